/*
 * Exposes notification, challenge, calendar and facility lookups to the UI as LiveData backed by
 * the notifications, facility and calendar-event repositories. Most search methods follow one
 * pattern: wrap a repository LiveData in a new MediatorLiveData, wait for its first success or
 * error, detach it, and publish the outcome into one of the shared result fields rather than into
 * the returned mediator. Because a MediatorLiveData only observes its sources while it has active
 * observers, callers must observe the returned LiveData for the repository work to be delivered at
 * all. Read and delete actions also broadcast a count-change event through LocalChangesManager.
 */
package app.notifications2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.network.Resource2
import app.network.ResourceObserver
import app.realm.model.NotificationRealm
import app.ui.BaseViewModel
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationUnread
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordKind
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import constants.FacilityConstants
import localchanges.LocalChangesManager

internal class DashboardViewModel : BaseViewModel() {
    /**
     * Mediator rather than plain mutable data so refreshUnreadNotifications can attach and detach
     * its two repository sources on it; it moves from loading to a success holding the list or to
     * an error with no data.
     */
    val notifications = MediatorLiveData<Resource2<List<NotificationRealm>>>()
    /**
     * Filled only by searchChallenges, carrying the entry together with the Boolean that
     * getChallengeWithStatus returns beside it.
     */
    val challengeResult = MutableLiveData<Resource2<Pair<ChallengeEntry,Boolean>>>()
    val textResult = MutableLiveData<Resource2<String>>()
    val profileResult = MutableLiveData<Resource2<CalendarEvent2>>()
    val nameResult = MutableLiveData<Resource2<String>>()
    val stringResult = MutableLiveData<Resource2<String>>()
    val calendarEventResult = MutableLiveData<Resource2<CalendarEvent>>()
    /**
     * Filled by searchCounts from getEventIdAndPartitionDate; the id side of the pair may be null.
     */
    val countResult = MutableLiveData<Resource2<Pair<String?, Int>>>()

    /**
     * Same shape as countResult but filled by searchCountList from getEventIdAndDate.
     */
    val countListResult = MutableLiveData<Resource2<Pair<String?, Int>>>()
    val recordKindResult = MutableLiveData<Resource2<RecordKind>>()
    /**
     * Written only by searchFacilityNames, on both its success and its error path.
     */
    val idResult = MutableLiveData<Resource2<String>>()


    /**
     * Passes the refresh flag straight to the facility repository and returns its LiveData
     * unchanged, with no mediator in between.
     */
    fun loadFacilityProfile(context: Context, refresh: Boolean = false): LiveData<Resource2<FacilityPublicProfile>> {
        return getFacilityRepository(context).getSelectedFacilityPublicProfile(refresh)
    }


    fun searchFacilityNames(
        context: Context,
        data: String
    ): LiveData<Resource2<String>> {
        val result = MediatorLiveData<Resource2<String>>()
        val source = getNotificationsRepository(context).getNotificationJson(data)
        // The observer handles only the first terminal result: it detaches the source and then
        // publishes, so later emissions from the same repository LiveData are not forwarded again.
        result.addSource(source, object : ResourceObserver<String>() {
            override fun onError(data: String?, error: String) {
                result.removeSource(source)
                // The error path uses postValue, which hands the value to the main thread later,
                // while the success path sets value directly and so must run on the main thread.
                idResult.postValue(Resource2.error(error,data))
            }

            override fun onSuccess(data: String) {
                result.removeSource(source)
                idResult.value = Resource2.success(data)
            }
        })


        return result
    }

    fun searchFacilityIds(
        context: Context,
        data: String
    ): LiveData<Resource2<String>> {
        val result = MediatorLiveData<Resource2<String>>()
        val source = getNotificationsRepository(context).getChallengeIdFromData(data)
        // Only onSuccess is overridden, so the stringResult field is written only when
        // getChallengeIdFromData succeeds.
        result.addSource(source, object : ResourceObserver<String>() {

            override fun onSuccess(data: String) {
                result.removeSource(source)
                stringResult.value = Resource2.success(data)
            }
        })


        return result
    }

    fun searchChallenges(
        context: Context,
        data: String,
    ): LiveData<Resource2<Pair<ChallengeEntry,Boolean>>> {
        val result = MediatorLiveData<Resource2<Pair<ChallengeEntry,Boolean>>>()
        val source = getNotificationsRepository(context).getChallengeWithStatus(data)
        // The Pair is forwarded as a whole; nothing here reads or changes its Boolean.
        result.addSource(source, object : ResourceObserver<Pair<ChallengeEntry,Boolean>>() {
            override fun onSuccess(data: Pair<ChallengeEntry,Boolean>) {
                result.removeSource(source)
                challengeResult.value = Resource2.success(data)
            }
        })


        return result
    }

    fun searchFacilityCounts(
        context: Context,
        data: String,
    ): LiveData<Resource2<Pair<String?, Int>>> {
        val result = MediatorLiveData<Resource2<Pair<String?,Int>>>()
        // Resolve the event id and date first, then load the matching calendar event
        result.addSource(getNotificationsRepository(context).getEventIdAndCalendarDate(data), object : ResourceObserver<Pair<String?,Int>>() {
            // The second lookup starts only after the first source succeeds, so a failed id and
            // date lookup never queries the calendar repository.
            override fun onSuccess(data: Pair<String?,Int>) {
                // Uses the fixed SELECTED_FACILITY_ID; a null event id is passed on as an empty
                // string, the Int is passed through unchanged and false is the last argument. The
                // loaded event goes to calendarEventResult, not to the returned mediator or to
                // countResult.
                result.addSource(getCalendarEventRepository(context).getCalendarEvent(FacilityConstants.SELECTED_FACILITY_ID,data.first ?: "",data.second,false),object :ResourceObserver<CalendarEvent>(){
                    override fun onSuccess(data: CalendarEvent) {
                        calendarEventResult.value = Resource2.success(data)
                    }

                })
            }
        })


        return result
    }

    fun searchCounts(
        context: Context,
        data: String,
    ): LiveData<Resource2<Pair<String?, Int>>> {
        val result = MediatorLiveData<Resource2<Pair<String?,Int>>>()
        val source = getNotificationsRepository(context).getEventIdAndPartitionDate(data)
        result.addSource(source, object : ResourceObserver<Pair<String?,Int>>() {
            override fun onSuccess(data: Pair<String?,Int>) {
                result.removeSource(source)

                countResult.value = Resource2.success(data)
            }
            // On error the repository's partial pair, which may be null, is kept in the error
            // resource so observers can still read it.
            override fun onError(data: Pair<String?,Int>?, error: String) {
                result.removeSource(source)
                countResult.postValue(Resource2.error(error,data))
            }

        })


        return result
    }

    fun searchValues(
        context: Context,
        data: String,
    ): LiveData<Resource2<String>> {
        val result = MediatorLiveData<Resource2<String>>()
        // The repository's non-empty challenge id is published into textResult.
        val source = getNotificationsRepository(context).getNonEmptyChallengeId(data)
        result.addSource(source, object : ResourceObserver<String>() {
            override fun onSuccess(data: String) {
                result.removeSource(source)
                textResult.value = Resource2.success(data)
            }
        })


        return result
    }

    fun searchRecordKinds(
        context: Context,
        data: String,
    ): LiveData<Resource2<RecordKind>> {
        val result = MediatorLiveData<Resource2<RecordKind>>()
        val source = getNotificationsRepository(context).getRecordKind(data)
        result.addSource(source, object : ResourceObserver<RecordKind>() {

            override fun onSuccess(data: RecordKind) {
                result.removeSource(source)
                // Both paths use postValue, so recordKindResult is updated on a later main-thread
                // pass, not at once.
                recordKindResult.postValue(Resource2.success(data))
            }

            override fun onError(data: RecordKind?, error: String) {
                result.removeSource(source)
                recordKindResult.postValue(Resource2.error(error,data))
            }
        })


        return result
    }

       fun loadProfile(context: Context,data: String): LiveData<Resource2<CalendarEvent2>> {
        val result = MediatorLiveData<Resource2<CalendarEvent2>>()
        // Reads the record from local storage and publishes it into profileResult; the storage
        // LiveData is attached inline, so there is no handle here to detach it.
        result.addSource(getNotificationsRepository(context).getRecordFromStorage(data),object :ResourceObserver<CalendarEvent2>(){
            override fun onSuccess(data: CalendarEvent2) {
                profileResult.value = Resource2.success(data)
            }
        })


        return result
    }


    fun searchNames(context: Context,data: String): LiveData<Resource2<String>> {
        val result = MediatorLiveData<Resource2<String>>()

        // The closed challenge id from the repository lands in nameResult.
        val source = getNotificationsRepository(context).getClosedChallengeId(data)
        result.addSource(source, object : ResourceObserver<String>() {
            override fun onSuccess(data: String) {
                result.removeSource(source)
                nameResult.value = Resource2.success(data)
            }
        })

        return result
    }

    fun searchCountList(
        context: Context,
        data: String,
    ): LiveData<Resource2<Pair<String?, Int>>> {
        val result = MediatorLiveData<Resource2<Pair<String?,Int>>>()
        val source = getNotificationsRepository(context).getEventIdAndDate(data)
        result.addSource(source, object : ResourceObserver<Pair<String?,Int>>() {
            override fun onSuccess(data: Pair<String?,Int>) {
                result.removeSource(source)

                countListResult.value = Resource2.success(data)
            }
            override fun onError(data: Pair<String?,Int>?, error: String) {
                result.removeSource(source)
                // As in searchCounts, the error keeps any partial pair the repository supplied.
                countListResult.postValue(Resource2.error(error,data))
            }

        })


        return result
    }

    fun setNotificationRead(context: Context, notificationId: String, synced: Boolean) {
        // Calls the repository's deleteNotification with the synced flag, then broadcasts the same
        // count-change event as deleteNotification below.
        getNotificationsRepository(context).deleteNotification(notificationId, synced)
        // Listeners for this key are told that the notification count has changed, so they can
        // reload it.
        LocalChangesManager.sendChanges("change_notification_count")
    }

    fun deleteNotification(context: Context,notificationId: String) {
        // Calls markNotificationRead on the repository; the broadcast afterwards is identical.
        getNotificationsRepository(context).markNotificationRead(notificationId)
        LocalChangesManager.sendChanges("change_notification_count")
    }

    fun syncNotifications(context: Context): LiveData<Resource2<Boolean>> {
        // Returned directly; no result field is updated.
        return getNotificationsRepository(context).syncNotifications()
    }


    /**
     * Runs in two stages: first the unread summary, then the notification list, each attached to
     * notifications and detached after its first result.
     */
    fun refreshUnreadNotifications(context: Context, userTriggered: Boolean) {
        val unreadLiveData = getNotificationsRepository(context).getUnreadCount()
        // Loading is posted before the sources are attached, so observers see a loading state
        // while both stages run.
        notifications.postValue(Resource2.loading())
        notifications.addSource(unreadLiveData, object : ResourceObserver<NotificationUnread>() {
            override fun onError(data: NotificationUnread?, error: String) {
                notifications.removeSource(unreadLiveData)
                // A failed unread lookup ends the refresh with an error, and the list is never
                // requested.
                notifications.value = Resource2.error(error, null)
            }

            override fun onSuccess(data: NotificationUnread) {
                notifications.removeSource(unreadLiveData)
                // For example, a summary whose mostRecentTimestamp is null first clears the synced
                // notifications, so the list loaded next starts without them.
                if (data.mostRecentTimestamp == null) {
                    getNotificationsRepository(context).clearSyncedNotifications()
                }
                // userTriggered is passed through to getNotifications2 unchanged.
                val listLiveData = getNotificationsRepository(context).getNotifications2(userTriggered)
                notifications.addSource(listLiveData, object : ResourceObserver<List<NotificationRealm>>() {
                    override fun onSuccess(data: List<NotificationRealm>) {
                        notifications.removeSource(listLiveData)
                        // Replaces the loading state with the loaded list; either outcome ends the
                        // refresh.
                        notifications.value = Resource2.success(data)
                    }

                    override fun onError(data: List<NotificationRealm>?, error: String) {
                        notifications.removeSource(listLiveData)
                        notifications.value = Resource2.error(error, null)
                    }
                })
            }
        })
    }

}
