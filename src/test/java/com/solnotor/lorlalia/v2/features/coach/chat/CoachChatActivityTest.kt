package com.solnotor.lorlalia.v2.features.coach.chat

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.messenger.MessengerApi
import app.network.ApiSuccessResponse
import chat.items.BaseMessageItem
import chat.items.CoachMessageItem
import chat.items.UserMessageItem
import chat.items.WrapperAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.shared.messenger.realtime.RealTimeMessenger
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import java.time.Duration

/**
 * Job #107, chat with my coach: the chat a coach push opens (CoachChatActivity.createIntent with
 * the conversation id) connects to the messenger hub, sends what the member writes (the server
 * keeps it in the conversation) and shows the coach's answer as it comes in; a picture the coach sent
 * shows and opens the image screen.
 */
@RunWith(AppTestRunner::class)
class CoachChatActivityTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var conversationId: String

    @Before
    fun signInWithACoachConversation() {
        SignedInMember.signIn(app)
        val created = MessengerApi(app, AppVersionConfig).createConversation("Coach", "f-100", "Alex", "Member", receiverId = listOf("u-9001"))
        conversationId = (created as ApiSuccessResponse).body.single().id
    }

    @After
    fun dropTheMessenger() {
        RealTimeMessenger.setInstance(null)
    }

    private fun shownMessages(list: RecyclerView): List<BaseMessageItem> {
        val adapter = list.adapter as WrapperAdapter<*, *>
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? BaseMessageItem }
    }

    @Test
    fun theMemberWritesToTheCoachAndSeesTheAnswer() {
        val chat = Robolectric.buildActivity(CoachChatActivity::class.java, CoachChatActivity.createIntent(app, conversationId, "")).setup().get()
        Backend.await("the hub connection") { RealTimeMessenger.getInstance()?.isConnected() == true }

        chat.requireViewById<EditText>(R.id.chatInput).setText("Can we move the Friday session?")
        chat.requireViewById<Button>(R.id.chatSend).performClick()

        val list = chat.requireViewById<RecyclerView>(R.id.recyclerView)
        Backend.await("the message kept by the server") { backend.server().dump("conversations").contains("Can we move the Friday session?") }
        Backend.await("the member's message in the chat") {
            shownMessages(list).any { it is UserMessageItem && it.message.text == "Can we move the Friday session?" }
        }

        backend.server().hubMessage("u-9001", conversationId, "Sure, Saturday at 10?")
        Backend.await("the coach's answer in the chat") {
            shownMessages(list).any { it is CoachMessageItem && it.message.text == "Sure, Saturday at 10?" }
        }
        assertTrue(chat.requireViewById<EditText>(R.id.chatInput).text.isEmpty())
    }

    @Test
    fun aPictureTheCoachSentShowsAndOpensTheImageScreen() {
        // the seed's conversation of Jordan with Marco, whose message is a picture
        SignedInMember.signIn(app, "jordan@example.com", "Secret789")
        val chat = Robolectric.buildActivity(CoachChatActivity::class.java,
            CoachChatActivity.createIntent(app, "6f1c2a9e-3b7d-4c55-9a0e-2d8b41f7c301", "")).setup().get()
        val list = chat.requireViewById<RecyclerView>(R.id.recyclerView)
        Backend.await("the coach's picture") { shownMessages(list).any { it is CoachMessageItem && it.message.attachments.isNotEmpty() } }

        fun picture(): ImageView? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ImageView>(R.id.image) }.singleOrNull { it.visibility == View.VISIBLE }
        }
        // The image loader hands loaded pictures to their views in batches after 200 ms: the clock runs while waiting.
        Backend.await("the picture from the server") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); picture()?.drawable != null }
        val picture = picture()!!
        picture.performClick()
        val opened = org.robolectric.Shadows.shadowOf(chat).nextStartedActivity
        assertEquals(ImageActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun withoutAConversationTheChatOpensTheMembersFirstCoachConversationOrSaysThereIsNone() {
        val chat = Robolectric.buildActivity(CoachChatActivity::class.java, CoachChatActivity.createIntent(app, "", "")).setup().get()
        Backend.await("the member's coach conversation") { RealTimeMessenger.getInstance() != null }
        assertEquals(View.GONE, chat.requireViewById<View>(R.id.emptyView).visibility)

        SignedInMember.signIn(app, "sam@example.com", "Secret456")
        val none = Robolectric.buildActivity(CoachChatActivity::class.java, CoachChatActivity.createIntent(app, "", "")).setup().get()
        Backend.await("the empty view") { none.requireViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
    }
}
