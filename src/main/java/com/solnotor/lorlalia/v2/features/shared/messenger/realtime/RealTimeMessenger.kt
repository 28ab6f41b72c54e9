/*
 * Keeps one SignalR hub connection for chat and publishes everything it receives or sends as
 * RealTimeEvent values on a single LiveData. A bound lifecycle owner drives it: starting opens the
 * connection or keeps the current one, and stopping closes it after a one-minute delay. Incoming
 * hub events go to handlers that post message, typing and connection-state events. Outgoing text,
 * image, typing and read calls run on background threads, and each message's local state
 * (Received, Sent or Failed) is posted to the same stream so the UI can show it. A main-thread
 * handler runs a 500 ms state poller and the delayed stop; a completed stop clears both the
 * connection and the companion's instance, so the next getOrCreate builds a new messenger.
 */
package com.solnotor.lorlalia.v2.features.shared.messenger.realtime

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.ApiErrorResponse
import app.network.ApiSuccessResponse
import app.network.AppExecutors
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import com.solnotor.lorlalia.v2.utils.ProgressRequestBody
import com.solnotor.lorlalia.v2.utils.extension.getImageDimensions
import com.solnotor.lorlalia.v2.utils.extension.splitTextIntoLines
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import messenger.RealTimeConfig
import messenger.RealTimeEvent
import messenger.RealTimeEvent.MessageFactory.createAttachmentMessage
import messenger.RealTimeEvent.MessageFactory.createTextMessage
import messenger.RealTimeEvent.MessageEvent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URI
import java.util.UUID

/**
 * realtime messenger singleton
 */
class RealTimeMessenger private constructor(private val config: RealTimeConfig) {

    private val TAG = "RealTimeMessenger"

    /**
     * Last state reported by the poller; it is compared with the hub state so ConnectionState is
     * posted only when the state changes.
     */
    private var connected = false
    /**
     * Null until openConnection runs and again after stopHubConnection; startConnection uses this
     * to decide whether to reuse the connection or build a new one.
     */
    private var connection: HubConnection? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Single stream for all events. Writers on background threads use postValue, so several posts
     * made before the main thread runs deliver only the last value.
     */
    private val messages = MutableLiveData<RealTimeEvent>()

    /**
     * Bound to the main looper, so both runnables below run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted 60 s after a stop. startConnection cancels it, so a short trip to the background
     * keeps the connection.
     */
    private val stopConnectionRunnable = Runnable { stopConnectionNow() }
    private val connectionCheckRunnable = Runnable { checkConnectionState() }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            startConnection()
        }

        override fun onStop(owner: LifecycleOwner) {
            stopConnection()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            removeLifecycleObserver()
        }
    }

    fun attachToLifecycle(newOwner: LifecycleOwner) {
        // Unregisters from the previous owner first, so only one owner drives start and stop.
        removeLifecycleObserver()
        newOwner.lifecycle.addObserver(lifecycleObserver)
        lifecycleOwner = newOwner
    }

    private fun removeLifecycleObserver() {
        lifecycleOwner?.let {
            it.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    fun getMessages(): LiveData<RealTimeEvent> {
        return messages
    }

    //--------------------------------------------------------------------------------------------
    // RECEIVE
    //--------------------------------------------------------------------------------------------
    fun startConnection() {
        // Reuses an existing connection by cancelling any pending delayed stop. Otherwise it
        // starts the poller and builds the connection on the network executor.
        logDebug("startConnection")
        connection?.let {
            logDebug("startConnection => connections is still up, remove stopConnectionRunnable")
            handler.removeCallbacks(stopConnectionRunnable)
            return
        } ?: run {
            logDebug("startConnection => connections is null, create a new hubConnection")
            // The poller starts before the connection opens, so ConnectionState events follow the
            // hub while it connects in the background.
            handler.postDelayed(connectionCheckRunnable, 500)
            AppExecutors.networkIO().execute {
                openConnection()
            }
        }
    }

    private fun openConnection() {
        val url = config.buildUrl()
        logDebug("URL: $url")

        // Skipping negotiate makes the client connect directly over WebSockets, so the URL must
        // accept that.
        connection = HubConnectionBuilder.create(url)
            .shouldSkipNegotiate(true)
            .build()

        // Each on() binds a hub method name to a handler and to the class the payload is
        // deserialized into.
        connection?.on("NewMessage", { message: RealTimeMessage ->
            onNewMessage(message)
        }, RealTimeMessage::class.java)

        connection?.on("StartTyping", { event: RealTimeEvent.UserStartTyping ->
            onStartTyping(event)
        }, RealTimeEvent.UserStartTyping::class.java)

        connection?.on("StopTyping", { event: RealTimeEvent.UserStopTyping  ->
            onStopTyping(event)
        }, RealTimeEvent.UserStopTyping::class.java)

        // The MarkAsRead payload is read as Any and is only logged.
        connection?.on("MarkAsRead", { event: Any  ->
            onMarkAsRead(event)
        }, Any::class.java)

        try {
            // start() is subscribed with an error callback; failures that happen later are logged
            // there and show up in the UI only through the 500 ms state poller.
            connection?.start()?.subscribe({ }, { e ->
                logError("Error start RealTimeMessenger", Exception(e))
            })
        } catch (e: Exception) {
            logError("Error start RealTimeMessenger", e)
        }
    }

    private fun onNewMessage(message: RealTimeMessage) {
        // Incoming messages are tagged Received before posting, so the UI can tell them from
        // messages sent locally.
        message.state = RealTimeMessage.State.Received
        logDebug("Received: newMessage $message")
        messages.postValue(MessageEvent(message))
    }

    private fun onStartTyping(event: RealTimeEvent.UserStartTyping) {
        logDebug("Received: startTyping $event")
        // Drops typing events from this account. If accountName is null, every event with a
        // non-null authorId is posted.
        if (event.authorId != config.service.accountName) {
            messages.postValue(event)
        }
    }

    private fun onStopTyping(event: RealTimeEvent.UserStopTyping) {
        logDebug("Received: stopTyping $event")
        if (event.authorId != config.service.accountName) {
            messages.postValue(event)
        }
    }

    private fun onMarkAsRead(event: Any) {
        logDebug("Received: markAsRead $event")
    }

    fun stopConnection() {
        logDebug("stopConnection")
        // The stop waits one minute (60000 ms); a startConnection within that time keeps the
        // connection.
        handler.postDelayed(stopConnectionRunnable, 60000)
    }

    private fun stopConnectionNow() {
        logDebug("stopConnectionNow")
        // Stops the poller and reports the disconnect at once, then closes the hub off the main
        // thread.
        handler.removeCallbacks(connectionCheckRunnable)
        connected = false
        messages.postValue(RealTimeEvent.ConnectionState(connected))

        AppExecutors.networkIO().execute {
            stopHubConnection()
        }
    }

    private fun stopHubConnection() {
        try {
            // stop() is called only when the hub reports CONNECTED; in any other state the
            // reference is simply dropped.
            if (isConnected()) {
                connection?.stop()
            }
        } catch (e: Exception) {
            logError("Error stopping the RealTimeMessenger", e)
        }
        // Clearing both fields means a later startConnection on this object builds a new
        // connection, while getOrCreate builds a new messenger.
        connection = null
        instance = null
    }

    //--------------------------------------------------------------------------------------------
    // EVENTS
    //--------------------------------------------------------------------------------------------
    fun sendImage(text: String, imagePath: String, conversationId: String) {
        // Four steps: post the local message, request an upload name, upload with progress, then
        // send through the hub. A failure in step two or three marks the message Failed.
        CoroutineScope(Dispatchers.IO).launch {
            val authorId = config.service.accountName ?: ""
            val file = File(URI.create(imagePath))

            logDebug("FASE 1: creo il messaggio locale da visualizzare sulla ui")
            // The size is file.length() truncated to Int.
            val attachment = RealTimeMessage.Attachment("image", imagePath, file.length().toInt())
            val dimensions = getImageDimensions(file)
            if (dimensions != null) {
                attachment.width = dimensions.first
                attachment.height = dimensions.second
            }
            val messageEvent = createAttachmentMessage(text, attachment, conversationId, authorId)
            messages.postValue(messageEvent)

            logDebug("FASE 2: richiamo il servizio per ottenere l'url tmp per il caricamento dell'immagine")
            val service = config.service
            val response = service.getAttachmentNames(conversationId, file.name)
            // Only the first returned entry is used. An error response, a null body or an empty
            // body marks the message Failed.
            if (response is ApiSuccessResponse && !response.body.isNullOrEmpty()) {
                logDebug("FASE 3: eseguo l'upload dell'immagine sull'url fornito dal servizio")
                val url = response.body[0]
                // Replaces the local path with the upload URL, so the hub message carries the
                // server location.
                messageEvent.message.attachments?.firstOrNull()?.url = url

                val requestBody = file.asRequestBody("image/jpg".toMediaType())
                val progressListener = object: ProgressRequestBody.ProgressListener {
                    override fun onProgress(bytesWritten: Long, contentLength: Long) {
                        // The multiplication comes first so that integer division does not give 0.
                        // For example, 512 of 2048 bytes gives 100*512/2048 = 25.
                        val progress = (100 * bytesWritten / contentLength).toInt()
                        logDebug("contentLength $contentLength, bytesWritten $bytesWritten, progress $progress")
                        messageEvent.message.attachments?.firstOrNull()?.progress = progress
                        // The same event object is changed and posted again for each progress
                        // step.
                        messages.postValue(messageEvent)
                    }
                }
                val r = service.uploadAttachment(url, MultipartBody.Part.createFormData("file", file.name, ProgressRequestBody(requestBody, progressListener, false)))
                // Any response that is not ApiErrorResponse counts as a successful upload.
                when (r) {
                    is ApiErrorResponse -> {
                        markAsFailed(messageEvent)
                    }
                    else -> {
                        logDebug("FASE 4: invio il messaggio tramite signalR")
                        sendNewMessage(messageEvent)
                    }
                }
            } else {
                markAsFailed(messageEvent)
            }
        }
    }

    fun sendMessage(text: String, conversationId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // This local list shadows the messages field inside the coroutine. sendNewMessage
            // still posts to the field.
            val messages = arrayListOf<String>()
            // The list is handed to the extension to fill. Each entry it holds afterwards becomes
            // a separate message.
            text.splitTextIntoLines(text, messages)
            val authorId = config.service.accountName ?: ""

            messages.forEach {
                // Each chunk is trimmed and sent in list order, each with its own
                // createTextMessage event.
                val messageEvent = createTextMessage(it.trim(), conversationId, authorId)
                sendNewMessage(messageEvent)
            }
        }
    }

    private fun sendNewMessage(event: MessageEvent) {
        logDebug("Send: newMessage $event")
        // Posts the event before sending. If the hub is not connected, or send throws (for example
        // when conversationId is not a valid UUID), the message is marked Failed.
        messages.postValue(event)
        try {
            if (isConnected()) {
                event.message.apply {
                    state = RealTimeMessage.State.Sent
                    // The arguments go in this order: message id, conversation UUID, text,
                    // attachments.
                    connection?.send(
                        "SendMessageWithAttachments",
                        id,
                        UUID.fromString(conversationId),
                        text,
                        attachments
                    )
                }
            } else {
                markAsFailed(event)
            }
        } catch (e: Exception) {
            logError("Error sending message with RealTimeMessenger", e)
            markAsFailed(event)
        }
    }

    private fun markAsFailed(event: MessageEvent) {
        // Changes the shared message object and posts it again, so observers holding the event see
        // the new state.
        event.message.state = RealTimeMessage.State.Failed
        messages.postValue(event)
    }

    fun userStartTyping(conversationId: String) {
        // Typing and read notifications are fire-and-forget: they are skipped silently when
        // disconnected, and errors are only logged.
        AppExecutors.networkIO().execute {
            sendUserStartTyping(conversationId)
        }
    }

    private fun sendUserStartTyping(conversationId: String) {
        logDebug("Send: userStartTyping $conversationId")
        try {
            if (isConnected()) {
                connection?.send("StartTyping", UUID.fromString(conversationId))
            }
        } catch (e: Exception) {
            logError("Error sending userStartTyping with RealTimeMessenger", e)
        }
    }

    fun userStopTyping(conversationId: String) {
        AppExecutors.networkIO().execute {
            sendUserStopTyping(conversationId)
        }
    }

    private fun sendUserStopTyping(conversationId: String) {
        logDebug("Send: userStopTyping $conversationId")
        try {
            if (isConnected()) {
                connection?.send("StopTyping", UUID.fromString(conversationId))
            }
        } catch (e: Exception) {
            logError("Error sending userStopTyping with RealTimeMessenger", e)
        }
    }

    fun markAsRead(conversationId: String) {
        AppExecutors.networkIO().execute {
            sendMarkAsRead(conversationId)
        }
    }

    private fun sendMarkAsRead(conversationId: String) {
        logDebug("Send: markMessageAsRead $conversationId")
        try {
            if (isConnected()) {
                connection?.send("MarkAsRead", UUID.fromString(conversationId))
            }
        } catch (e: Exception) {
            logError("Error sending markMessageAsRead with RealTimeMessenger", e)
        }
    }

    fun isConnected(): Boolean {
        // Reads the hub state directly, while the connected field can lag behind it by up to 500
        // ms.
        return HubConnectionState.CONNECTED == connection?.connectionState
    }

    private fun checkConnectionState() {
        val isConnected = HubConnectionState.CONNECTED == connection?.connectionState
        if (connected != isConnected) {
            logDebug("checkConnectionsState: CONNECTED $isConnected")
            connected = isConnected
            messages.postValue(RealTimeEvent.ConnectionState(connected))
        }
        // Schedules itself again on every run, so polling continues every 500 ms until
        // stopConnectionNow removes it.
        handler.postDelayed(connectionCheckRunnable, 500)
    }

    private fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    private fun logError(message: String, ex: Exception) {
        Log.e(TAG, message, ex)
    }

    companion object {

        /**
         * Volatile so that the reset to null in stopHubConnection, which runs on the network
         * executor, is seen by other threads.
         */
        @Volatile
        private var instance: RealTimeMessenger? = null

        fun getInstance(): RealTimeMessenger? = instance

        /**
         * Returns the existing instance if there is one; otherwise it creates and stores one
         * inside the lock. config is used only when a new instance is created.
         */
        fun getOrCreate(config: RealTimeConfig): RealTimeMessenger =
            getInstance() ?: synchronized(this) {
                RealTimeMessenger(config).also {
                    setInstance(it)
                }
            }

        /**
         * Public setter; passing null drops the singleton, so the next getOrCreate builds a new
         * one.
         */
        fun setInstance(realTimeMessenger: RealTimeMessenger?) {
            RealTimeMessenger.instance = realTimeMessenger
        }
    }
}
