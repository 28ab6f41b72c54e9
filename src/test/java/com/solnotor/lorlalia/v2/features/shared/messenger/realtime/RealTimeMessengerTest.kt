package com.solnotor.lorlalia.v2.features.shared.messenger.realtime

import messenger.RealTimeConfig
import messenger.RealTimeEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember

/**
 * What the chat's sending rests on: while the hub is not connected a message written is still
 * handed to the chat (trimmed, by the member) but marked failed rather than lost.
 */
@RunWith(AppTestRunner::class)
class RealTimeMessengerTest {

    @After
    fun drop() {
        RealTimeMessenger.setInstance(null)
    }

    @Test
    fun aMessageWrittenWhileTheHubIsNotConnectedIsMarkedFailed() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)
        val messenger = RealTimeMessenger.getOrCreate(RealTimeConfig.create(app))
        val seen = mutableListOf<RealTimeMessage>()
        messenger.getMessages().observeForever { event ->
            if (event is RealTimeEvent.MessageEvent && seen.none { it === event.message }) seen.add(event.message)
        }

        messenger.sendMessage("  See you at 9  ", "0b6c3c3e-2f4a-4f7e-9a55-000000000001")

        Backend.await("the failed message") { seen.size == 1 && seen[0].state == RealTimeMessage.State.Failed }
        assertEquals("See you at 9", seen[0].text)
        assertEquals(SignedInMember.USER_ID, seen[0].userId)
    }
}
