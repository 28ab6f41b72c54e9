package com.solnotor.lorlalia.v2.features.coach.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountHelper
import app.base.BaseActivity
import app.model.UserCoach
import app.network.ResourceObserver
import chat.items.HeaderFirstItem
import chat.items.LoadingHeaderItem
import chat.items.WrapperAdapter
import coach.CoachViewModel
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message
import messenger.grouping.MessageGrouper
import messenger3.Conversation
import messenger3.GetMessage

/**
 * The chat with a coach (a coach push with a conversation id, the coach profile's chat row):
 * the conversation's messages, oldest first and grouped by sender, older pages loaded when the
 * list is scrolled to its top, new messages as the real-time messenger brings them, and a box to
 * write and send one. Without a conversation id it opens the conversation with the coach it is
 * given (CoachViewModel.getCoaches starts it when there is none), else the member's first coach
 * conversation. Written from its callers (CoachNotificationFactory, openChatScreen) over CoachViewModel.
 */
class CoachChatActivity : BaseActivity() {

    companion object {
        private const val EXTRA_CONVERSATION_ID = "conversationId"
        private const val EXTRA_COACH_NAME = "coachName"
        private const val EXTRA_COACH_USER_ID = "coachUserId"
        private const val PAGE_SIZE = 20
        /** Messages of one sender this close together (minutes) share one bubble group. */
        private const val GROUP_WINDOW_MINUTES = 5

        fun createIntent(context: Context, conversationId: String, coachName: String, coachUserId: String = ""): Intent {
            return Intent(context, CoachChatActivity::class.java)
                .putExtra(EXTRA_CONVERSATION_ID, conversationId)
                .putExtra(EXTRA_COACH_NAME, coachName)
                .putExtra(EXTRA_COACH_USER_ID, coachUserId)
        }
    }

    private lateinit var coachViewModel: CoachViewModel
    private lateinit var grouper: MessageGrouper
    private lateinit var recyclerView: RecyclerView
    private lateinit var input: EditText
    private val itemAdapter = ItemAdapter<IItem<*, *>>()

    private var conversationId = ""
    private val messages = mutableListOf<Message>()
    private var totalCount = 0
    private var loading = false
    private var typing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_chat)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.title = intent.getStringExtra(EXTRA_COACH_NAME) ?: ""

        val userId = AccountHelper.getUserId(this, AccountHelper.getSavedAccount(this)) ?: ""
        grouper = MessageGrouper(userId, GROUP_WINDOW_MINUTES)
        coachViewModel = ViewModelProvider(this).get(CoachViewModel::class.java)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        recyclerView.adapter = WrapperAdapter<IItem<*, *>, RecyclerView.ViewHolder>()
            .withFastAdapter(FastAdapter.with<IItem<*, *>, ItemAdapter<IItem<*, *>>>(itemAdapter))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // At the top of the list, the next older page is fetched while there is one.
                if (!recyclerView.canScrollVertically(-1) && messages.size < totalCount) loadPage()
            }
        })

        input = findViewById(R.id.chatInput)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = setTyping(!s.isNullOrBlank())
        })
        findViewById<Button>(R.id.chatSend).setOnClickListener { send() }

        coachViewModel.getNewMessage().observe(this) { message -> message?.let { onNewMessage(it) } }
        // The messenger's connected flag: while disconnected a banner says the chat is connecting.
        coachViewModel.getErrorFlag().observe(this) { connected ->
            findViewById<View>(R.id.chatOffline).visibility = if (connected == false) View.VISIBLE else View.GONE
        }
        // The other side's typing state.
        coachViewModel.getConnectionState().observe(this) { typing ->
            findViewById<View>(R.id.chatTyping).visibility = if (typing == true) View.VISIBLE else View.GONE
        }

        val id = intent.getStringExtra(EXTRA_CONVERSATION_ID) ?: ""
        val coachUserId = intent.getStringExtra(EXTRA_COACH_USER_ID) ?: ""
        if (id.isBlank() && coachUserId.isNotBlank()) {
            openCoachConversation(coachUserId)
        } else if (id.isBlank()) {
            openFirstConversation()
        } else {
            openConversation(id)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_coach_chat, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStop() {
        // Leaving the chat marks the conversation read and ends the member's typing state.
        if (conversationId.isNotBlank()) {
            setTyping(false)
            coachViewModel.closeConversation(conversationId)
        }
        super.onStop()
    }

    /** The member's coach conversations; the first one is shown, none gives the empty view. */
    private fun openFirstConversation() {
        coachViewModel.getConversations(this, true).observe(this, object : ResourceObserver<List<Conversation>>() {
            override fun onSuccess(data: List<Conversation>) {
                val conversation = data.firstOrNull()
                if (conversation == null) {
                    findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
                } else if (conversationId.isBlank()) {
                    openConversation(conversation.id)
                }
            }

            override fun onError(data: List<Conversation>?, message: String) {
                data?.firstOrNull()?.let { onSuccess(data) } ?: showError()
            }
        })
    }

    /** The member's conversation with this coach, which the messenger starts when there is none. */
    private fun openCoachConversation(coachUserId: String) {
        coachViewModel.getUserSummary(this, coachUserId, false).observe(this, object : ResourceObserver<UserCoach>() {
            override fun onSuccess(data: UserCoach) {
                coachViewModel.getCoaches(this@CoachChatActivity, data).observe(this@CoachChatActivity, object : ResourceObserver<List<Conversation>>() {
                    override fun onSuccess(data: List<Conversation>) {
                        val conversation = data.firstOrNull { it.users.any { user -> user.id == coachUserId } }
                        if (conversation != null && conversationId.isBlank()) openConversation(conversation.id)
                    }

                    override fun onError(data: List<Conversation>?, message: String) = showError()
                })
            }

            override fun onError(data: UserCoach?, message: String) {
                data?.let { onSuccess(it) } ?: showError()
            }
        })
    }

    private fun openConversation(id: String) {
        conversationId = id
        coachViewModel.getConversation(this, id, true).observe(this, object : ResourceObserver<Conversation>() {
            override fun onSuccess(data: Conversation) {
                // The title names the other side of the conversation (the coach).
                if (supportActionBar?.title.isNullOrBlank()) {
                    val coach = data.users.firstOrNull { it.id != grouper.userId } ?: data.author
                    supportActionBar?.title = coach?.displayName ?: data.title
                }
            }
        })
        coachViewModel.initRealTimeMessenger(this, id)
        loadPage()
    }

    /** The next page of older messages (the service counts from the newest one). */
    private fun loadPage() {
        if (loading || conversationId.isBlank()) return
        loading = true
        val from = messages.size
        coachViewModel.getMessagePage(this, conversationId, from, from + PAGE_SIZE).observe(this, object : ResourceObserver<GetMessage>() {
            override fun onSuccess(data: GetMessage) {
                loading = false
                totalCount = data.totalCount
                val first = messages.isEmpty()
                data.items.forEach { addOrReplace(it) }
                showMessages()
                if (first) recyclerView.scrollToPosition(itemAdapter.adapterItemCount - 1)
            }

            override fun onError(data: GetMessage?, message: String) {
                loading = false
                showGenericError()
            }
        })
    }

    private fun onNewMessage(message: Message) {
        if (message.conversationId != conversationId) return
        if (addOrReplace(message)) totalCount++
        showMessages()
        recyclerView.scrollToPosition(itemAdapter.adapterItemCount - 1)
    }

    /** A message already shown (same id, or same local id while it is being sent) is replaced. */
    private fun addOrReplace(message: Message): Boolean {
        val index = messages.indexOfFirst { it.id == message.id || (message.localId.isNotBlank() && it.localId == message.localId) }
        if (index >= 0) messages[index] = message else messages.add(message)
        messages.sortBy { it.sentOn }
        return index < 0
    }

    private fun showMessages() {
        val items = mutableListOf<IItem<*, *>>()
        // The top row: more to load, or the start of the conversation.
        items.add(if (messages.size < totalCount) LoadingHeaderItem() else HeaderFirstItem())
        items.addAll(grouper.groupMessages(messages))
        itemAdapter.setNewList(items)
    }

    private fun send() {
        val text = input.text.toString()
        if (text.isBlank() || conversationId.isBlank()) return
        coachViewModel.sendMessage(text, conversationId)
        input.setText("")
    }

    private fun setTyping(nowTyping: Boolean) {
        if (nowTyping == typing || conversationId.isBlank()) return
        typing = nowTyping
        if (nowTyping) coachViewModel.startTyping(conversationId) else coachViewModel.stopTyping(conversationId)
    }
}
