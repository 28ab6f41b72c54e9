package com.solnotor.lorlalia.lifecycle

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner

@RunWith(AppTestRunner::class)
class CreateActivityObserverTest {

    @Test
    fun theCallbackRunsOnceWhenTheActivityIsCreated() {
        var runs = 0
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().lifecycle.addObserver(CreateActivityObserver { runs++ })
        controller.setup().pause().stop().destroy()
        assertEquals(1, runs)
    }
}
