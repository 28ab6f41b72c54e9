/*
 * Holds the state behind coach conversations: it lazily builds user, facility and messenger
 * repositories from the application context and mostly returns their LiveData results unchanged.
 * Real-time chat goes through the RealTimeMessenger singleton. initRealTimeMessenger must run
 * before incoming events reach newMessage, errorFlag and connectionState, and the send, typing and
 * read calls do nothing while no singleton exists. Each incoming message is resolved to its
 * LocalUser, stored through the messenger repository and only then published. getCoaches and
 * getUserSummaries use MediatorLiveData to start a second load once the first succeeds, and
 * onCleared resets the three LiveData and drops the repositories.
 */
package coach

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.AppExecutors
import app.network.Resource2
import app.network.ResourceObserver
import com.solnotor.lorlalia.sdk.android.core.model.Facility2
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.messenger.local.MessengerStorage
import com.solnotor.lorlalia.v2.data.messenger.local.model.Message
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.data.user.local.model.UserActionPlan
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.shared.messenger.realtime.RealTimeMessage
import com.solnotor.lorlalia.v2.features.shared.messenger.realtime.RealTimeMessenger
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import messenger3.Conversation
import messenger3.GetMessage
import messenger3.LocalUser
import app.facility.FacilityRepository
import app.facility3.FacilityService
import constants.FacilityConstants
import io.UserRepository
import messenger2.MessengerRepository
import app.messenger.MessengerApi
import messenger.RealTimeConfig
import messenger.RealTimeEvent
import app.facility2.FacilityStaff
import app.user.UserService
import app.model.UserActionPlanDay
import app.model.UserCoach
import java.util.Date

class CoachViewModel : ViewModel() {
    /**
     * The three repositories are built on first use by the matching get...Repository method and
     * set back to null in onCleared, so a call after clearing builds a fresh one.
     */
    private var userRepository: UserRepository? = null
    private var facilityRepository: FacilityRepository? = null
    private var messengerRepository: MessengerRepository? = null

    /**
     * Set from RealTimeEvent.ConnectionState to isConnected(), so it carries connection status
     * rather than an error state; null means no event has arrived since the last reset.
     */
    private val errorFlag = MutableLiveData<Boolean?>()
    private val newMessage = MutableLiveData<Message?>()
    /**
     * Set true on UserStartTyping and false on UserStopTyping events; null until the first such
     * event after a reset.
     */
    private val connectionState = MutableLiveData<Boolean?>()

    private fun getUserRepository(context: Context): UserRepository {
        // Returns the cached repository if present; otherwise builds it under the ViewModel's lock
        // and stores it through also, so later calls reuse the same instance.
        return userRepository ?: synchronized(this) {
            // Only the application context is handed on, so the repository does not keep the
            // passed Activity or other short-lived context alive.
            val applicationContext = context.applicationContext
            val dataStorage = DataStorage.create(applicationContext)
            val userStorage = UserStorage(applicationContext)
            val userService = UserService(
                applicationContext,
                AppVersionConfig
            )
            UserRepository(
                applicationContext,
                dataStorage,
                userStorage,
                userService
            ).also { userRepository = it }
        }
    }

    private fun getFacilityRepository(context: Context): FacilityRepository {
        return facilityRepository ?: synchronized(this) {
            val applicationContext = context.applicationContext
            val facilityService =
                FacilityService(applicationContext, AppVersionConfig)

            FacilityRepository(
                facilityService,
                FacilityStorage(applicationContext)
            ).also { facilityRepository = it }
        }
    }

    private fun getMessengerRepository(context: Context): MessengerRepository {
        // Unlike the other two repositories, the storage here is built without a context; only the
        // API gets the application context.
        return messengerRepository ?: synchronized(this) {
            val storage = MessengerStorage()
            val applicationContext = context.applicationContext
            val api = MessengerApi(applicationContext, AppVersionConfig)

            MessengerRepository(storage, api).also { messengerRepository = it }
        }
    }

    fun getErrorFlag(): LiveData<Boolean?> {
        return errorFlag
    }

    fun getNewMessage(): LiveData<Message?> {
        return newMessage
    }

    fun getConnectionState(): LiveData<Boolean?> {
        return connectionState
    }

    fun getFacilityProfile(context: Context): LiveData<Resource2<FacilityPublicProfile>> {
        return getFacilityRepository(context).getSelectedFacilityPublicProfile()
    }

    fun getConversationMessages(
        context: Context,
        id: String,
        conversationId: String
    ): LiveData<Resource2<LocalUser>> {
        // The fixed "Coach" role is passed with the user id and conversation id; the result
        // resolves to the LocalUser used to build stored messages.
        return getMessengerRepository(context).getConversationUser(
            id,
            conversationId,
            "Coach"
        )
    }

    fun sendImage(message: String, filePath: String, conversationId: String) {
        Log.d("CoachViewModel", "sendImage message: $message, filePath: $filePath, conversationId: $conversationId")
        // When no RealTimeMessenger instance exists, the safe call skips the send, and the logged
        // line is the only effect.
        RealTimeMessenger.getInstance()?.sendImage(message, filePath, conversationId)
    }

    fun sendMessage(message: String, conversationId: String) {
        RealTimeMessenger.getInstance()?.sendMessage(message, conversationId)
    }

    fun startTyping(conversationId: String) {
        RealTimeMessenger.getInstance()?.userStartTyping(conversationId)
    }

    fun stopTyping(conversationId: String) {
        RealTimeMessenger.getInstance()?.userStopTyping(conversationId)
    }

    fun getUserProfile(
        context: Context,
        allowConnectivityOnly: Boolean = false
    ): LiveData<Resource2<UserProfile>> {
        // allowConnectivityOnly is passed straight through; getCoaches calls the repository with
        // true, while this defaults to false.
        return getUserRepository(context).getUserProfile(allowConnectivityOnly)
    }

    fun getUserActionPlan(
        context: Context,
        id: String,
        date: Date,
        dayPercentage: Int
    ): LiveData<Resource2<UserActionPlan>> {
        // The work is done by the repository's markActionPlanHasDone with the plan id, date and
        // dayPercentage; the returned LiveData carries the resulting UserActionPlan.
        return getUserRepository(context).markActionPlanHasDone(id, date, dayPercentage)
    }

    fun initRealTimeMessenger(
        activity: AppCompatActivity,
        conversationId: String = ""
    ) {
        Log.d("CoachViewModel", "initRealTimeMessenger")
        // The resets use setValue, so this method must be called on the main thread; observers see
        // null until the next real-time event.
        newMessage.value = null
        errorFlag.value = null
        connectionState.value = null
        // Getting or creating the messenger runs on the network executor, and the lifecycle and
        // observer work is then handed back to the main thread.
        AppExecutors.networkIO().execute {
            val instance = RealTimeMessenger.getInstance() ?: RealTimeMessenger.getOrCreate(
                RealTimeConfig.create(activity)
            )
            instance.let {
                AppExecutors.mainThreadExecutor.execute{
                    val messenger =
                        RealTimeMessenger.getInstance()!!
                    messenger.attachToLifecycle(activity)
                    // Observing with the activity as lifecycle owner ties delivery to that
                    // activity's lifecycle, so events stop once it is destroyed.
                    messenger.getMessages().observe(activity) { realTimeData: RealTimeEvent ->
                        if (realTimeData is RealTimeEvent.MessageEvent) {
                            val realTimeMessage = realTimeData.message
                            // Any state other than Received marks the message as coming from the
                            // agent; for example a Received message yields fromAgent = false.
                            val fromAgent = realTimeData.message.state != RealTimeMessage.State.Received
                            // A blank conversationId means every incoming message is stored and
                            // published; otherwise only messages whose conversationId matches
                            // exactly are handled and the rest are ignored.
                            if (!conversationId.isNullOrBlank()) {
                                if (conversationId.equals(realTimeMessage.conversationId)) {
                                    val conversationUser = this.getConversationMessages(
                                        activity,
                                        realTimeMessage.userId,
                                        realTimeMessage.conversationId
                                    )
                                    // observeForever is not bound to a lifecycle, so the observer
                                    // removes itself on the first success or error to avoid
                                    // staying attached.
                                    conversationUser.observeForever(object : ResourceObserver<LocalUser>() {
                                        override fun onSuccess(data: LocalUser) {
                                            this.removeFrom()
                                            // The message is stored first, and newMessage only
                                            // gets the stored Message returned by the repository,
                                            // not the raw real-time message.
                                            getMessengerRepository(activity).addMessage(
                                                realTimeMessage.toMessage(
                                                    fromAgent,
                                                    data
                                                )
                                            ).observe(activity, object : ResourceObserver<Message>() {
                                                override fun onSuccess(data2: Message) {
                                                    newMessage.value = data2
                                                }
                                            })
                                        }

                                        override fun onError(data: LocalUser?, message: String) {
                                            this.removeFrom()
                                        }

                                        // Single-shot observer: detaches from the same source it was attached to
                                        private fun removeFrom() = conversationUser.removeObserver(this)
                                    })
                                }
                            } else {
                                // Same flow as the filtered branch above, applied to messages from
                                // any conversation.
                                val conversationUser = this.getConversationMessages(
                                    activity,
                                    realTimeMessage.userId,
                                    realTimeMessage.conversationId
                                )
                                conversationUser.observeForever(object : ResourceObserver<LocalUser>() {
                                    override fun onError(data: LocalUser?, message: String) {
                                        this.removeFrom()
                                    }

                                    override fun onSuccess(data: LocalUser) {
                                        this.removeFrom()
                                        getMessengerRepository(activity).addMessage(
                                            realTimeMessage.toMessage(
                                                fromAgent,
                                                data
                                            )
                                        ).observe(activity, object : ResourceObserver<Message>() {
                                            override fun onSuccess(data2: Message) {
                                                newMessage.value = data2
                                            }
                                        })
                                    }

                                    private fun removeFrom() = conversationUser.removeObserver(this)

                                })
                            }
                        } else if (realTimeData is RealTimeEvent.ConnectionState) {
                            // The connected state is written into errorFlag; for example a
                            // connected event sets errorFlag to true.
                            errorFlag.value = realTimeData.isConnected()
                        } else if (realTimeData is RealTimeEvent.UserStartTyping) {
                            connectionState.value = true
                        } else if (realTimeData is RealTimeEvent.UserStopTyping) {
                            connectionState.value = false
                        } else {
                            // Any other event type is only logged and changes no LiveData.
                            Log.e(
                                "CoachViewModel",
                                "RealTimeMessenger send a new RealTimeData object but the CoachViewModel can't manage. $realTimeData"
                            )
                        }
                    }
                }
            }
        }
    }

    fun closeConversation(conversationId: String) {
        // Marks the conversation read through the singleton; the call does nothing if no messenger
        // exists.
        RealTimeMessenger.getInstance()?.markAsRead(conversationId)
    }

    fun getCoaches(context: Context, userCoach: UserCoach): LiveData<Resource2<List<Conversation>>> {
        val coachesList = MediatorLiveData<Resource2<List<Conversation>>>()
        // Loading is shown until the user profile arrives, because the conversation load needs the
        // user's first and last name.
        coachesList.value = Resource2.loading()
        val userProfile: LiveData<Resource2<UserProfile>> = getUserRepository(context).getUserProfile(true)
        coachesList.addSource(userProfile, object : ResourceObserver<UserProfile>() {
            override fun onSuccess(data: UserProfile) {
                // The profile source is removed on success so later profile emissions do not start
                // a second conversation load. On error it stays attached, so a later successful
                // emission still proceeds.
                coachesList.removeSource(userProfile)
                val firstName = data.getFirstName()
                val lastName = data.getLastName()
                // The receivers list holds just the coach's userId, and the facility comes from
                // the same UserCoach.
                val conListSource = getMessengerRepository(context).loadReceiverConversations(
                    "Coach",
                    userCoach.facilityId,
                    firstName,
                    lastName,
                    listOf(userCoach.userId)
                )
                coachesList.addSource(conListSource) {
                        // postValue forwards every emission of the conversation source, including
                        // its loading and error states, unchanged.
                        list -> coachesList.postValue(list)
                }
            }

            override fun onError(data: UserProfile?, message: String) {
                // The error carries a fixed message and null data; the repository's own message is
                // not passed on.
                coachesList.postValue(Resource2.error("Unable to get the user profile", null))
            }
        })
        return coachesList
    }

    fun getConversation(context: Context, conversationId: String, otherUser: Boolean = false): LiveData<Resource2<Conversation>> {
        return getMessengerRepository(context).getConversation2(
            conversationId,
            "Coach",
            otherUser
        )
    }

    fun getConversations(context: Context, otherUser: Boolean): LiveData<Resource2<List<Conversation>>> {
        // facilityId is sent only when a facility is selected and no chain is. A selected chain
        // sends only chainId, and with neither selected both are null.
        val facilityId = if (FacilityConstants.isFacilitySelected() && !FacilityConstants.isChainSelected()) FacilityConstants.facilityId else null
        val chainId = if (FacilityConstants.isChainSelected()) FacilityConstants.chainId else null
        return getMessengerRepository(context).loadChannelConversations("Coach", facilityId, chainId, otherUser)
    }

    fun getUserSummary(context: Context, staffId: String, otherUser: Boolean): LiveData<Resource2<UserCoach>> {
        return getUserRepository(context).getUserSummary(staffId, otherUser)
    }

    fun getPagedEntries(context: Context, page: Int, size: Int): LiveData<Resource2<List<UserActionPlanDay>>> {
        return getUserRepository(context).getActionPlanDay(page, size)
    }

    fun getUserActionPlans(context: Context, date: Date, otherUser: Boolean): LiveData<Resource2<List<UserActionPlan>>> {
        return getUserRepository(context).getUserActionPlans(date, otherUser)
    }

    fun getUserSummaries(context: Context, otherUsers: Boolean = false): LiveData<Resource2<List<UserCoach>>> {
        // Despite its name, this value is the selected facility's id, and only when no chain is
        // selected; with a chain selected it is null and filtering happens in onSuccess instead.
        val chainId = if (FacilityConstants.isFacilitySelected() && FacilityConstants.isChainSelected().not()) FacilityConstants.facilityId else null
        val summaries = MediatorLiveData<Resource2<List<UserCoach>>>()
        summaries.value = Resource2.loading()
        val users = getUserRepository(context).getUserSummaries(otherUsers, chainId)
        summaries.addSource(users, object : ResourceObserver<List<UserCoach>>(){
            override fun onSuccess(data: List<UserCoach>) {
                // The chain check runs when the summaries arrive, not when the method is called,
                // so it reflects the selection at that moment.
                if (FacilityConstants.isChainSelected()) {
                    val selectedChainId = FacilityConstants.chainId
                    val geoFacilities = getFacilityRepository(context).getGeoFacilitiesByChain(selectedChainId)
                    summaries.addSource(geoFacilities, object : ResourceObserver<List<Facility2>>() {
                        override fun onSuccess(facilities: List<Facility2>) {
                            // Keep only the coaches working in a facility of the selected chain
                            val mutableList = mutableListOf<UserCoach>()
                            // The order of the summaries is kept. For example, summaries with
                            // facility ids A, B and C against chain facilities [A, C] give the A
                            // and C summaries, and an empty facility list gives an empty success.
                            data.forEach { userSummary ->
                                val facility = facilities.firstOrNull { facility ->
                                    facility.facilityId == userSummary.facilityId
                                }
                                if (facility != null) mutableList.add(userSummary)
                            }
                            summaries.value = Resource2.success(mutableList)
                        }

                        override fun onError(facilities: List<Facility2>?, message: String) {
                            // A failed facility load replaces any summaries with an error carrying
                            // the repository's message and null data.
                            summaries.value = Resource2.error(message, null)
                        }
                    })
                } else summaries.value = Resource2.success(data)
            }

            override fun onError(data: List<UserCoach>?, message: String) {
                summaries.value = Resource2.error(message, null)
            }
        })
        return summaries
    }

    fun getStaffDetails(context: Context, staffId: String, other: Boolean = false): LiveData<Resource2<FacilityStaff>> {
        return getFacilityRepository(context).getFacilityStaff2(staffId, other)
    }

    override fun onCleared() {
        Log.d("CoachViewModel", "onCleared")
        // postValue hands the nulls to the main thread, so observers see them after this method
        // returns rather than at once.
        newMessage.postValue(null)
        errorFlag.postValue(null)
        connectionState.postValue(null)
        userRepository = null
        facilityRepository = null
        messengerRepository = null
    }

    fun getMessagePage(
        context: Context,
        conversationId: String,
        page: Int,
        size: Int
    ): LiveData<Resource2<GetMessage>> {
        // page and size are passed unchanged; any paging bounds are enforced by the repository.
        return getMessengerRepository(context).loadMessages(conversationId, page, size)
    }

    fun getMessagesBetween(
        context: Context,
        conversationId: String,
        from: Date,
        to: Date,
        page: Int,
        size: Int
    ): LiveData<Resource2<GetMessage>> {
        // The from and to dates bound the messages returned, and page and size page within that
        // range, all handled by the repository.
        return getMessengerRepository(context).loadMessagesBetween(
            conversationId, from, to, page, size
        )
    }
}
