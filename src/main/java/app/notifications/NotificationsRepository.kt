/*
 * Turns a raw notification payload string into values for screens, and keeps local notification
 * state in step with the server. Each payload method parses the object under
 * "notificationMessage", sets loading at once, then posts success or an error with an empty
 * message from a background executor. Read and delete actions update local storage first, call the
 * service, and mark rows as synced only when the server confirms. syncNotifications resends
 * whatever is still unsynced. Callers observe the returned LiveData, and because loading is set
 * with setValue, these methods must be called on the main thread.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.AccountHelper
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.AppExecutors
import app.network.NetworkBoundResource
import app.network.Resource2
import app.realm.model.NotificationRealm
import app.sync.DataSyncAdapter
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.Notification
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationList
import com.solnotor.lorlalia.sdk.android.apis.model.notifications.NotificationUnread
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordKind
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.notifications.local.NotificationsStorage
import notification.NotificationRepository
import org.json.JSONObject
import app.notifications.MoreItemsSource
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Holds no state of its own beyond the injected collaborators; mContext is used for storage
 * lookups, the saved account and the local broadcast.
 */
class NotificationsRepository constructor(private val mContext: Context, private val notificationsStorage: NotificationsStorage, private val notificationsService: MoreItemsSource) {

	companion object


	/**
	 * Returns the inner notificationMessage re-serialized, so {"notificationMessage":{"a":1}}
	 * yields the string {"a":1}; malformed JSON or a missing or non-object key gives an error.
	 */
	fun getNotificationJson(data: String): LiveData<Resource2<String>> {

		val result = MutableLiveData<Resource2<String>>()

		// setValue only works on the main thread, so the loading state is set here before the
		// worker starts, and the worker itself uses postValue.
		result.value = Resource2.loading()

		AppExecutors.diskIO.execute {

			val jObject = parseNotificationMessage(data)

			if (jObject == null) {
				result.postValue(Resource2.error("", null))
			} else {
				result.postValue(Resource2.success(jObject.toString()))
			}
		}

		return result
	}

	/**
	 * The success value is the participant record's id for the challenge, not the challenge id; a
	 * missing challengeId key becomes an empty string, which is then looked up like any other id.
	 */
	fun getChallengeIdFromData(data: String): LiveData<Resource2<String>> {

		val result = MutableLiveData<Resource2<String>>()

		result.value = Resource2.loading()

		AppExecutors.diskIO.execute {

			val jObject = parseNotificationMessage(data)

			if (jObject == null) {
				result.postValue(Resource2.error("", null))
			} else {

				val challengeId = jObject.getChallengeId()

				val participation = DataStorage.create(mContext).getChallengeParticipant(challengeId)

				if (participation != null) {

					result.postValue(Resource2.success(participation.id))

				} else {
					result.postValue(Resource2.error("", null))
				}
			}
		}

		return result
	}

	/**
	 * After the payload parses, no error branch is taken: the challenge and its prize flag are
	 * posted as they come back from NotificationRepository.
	 */
	fun getChallengeWithStatus(data: String): LiveData<Resource2<Pair<ChallengeEntry, Boolean>>> {

		val result = MutableLiveData<Resource2<Pair<ChallengeEntry, Boolean>>>()

		result.value = Resource2.loading()

		AppExecutors.diskIO.execute {

			val jObject = parseNotificationMessage(data)

			if (jObject == null) {
				result.postValue(Resource2.error("", null))
			} else {

				val challengeId = jObject.getChallengeId()

				val repository = NotificationRepository(mContext)

				val challenge = repository.getChallenge(challengeId)

				val prizeReceived = repository.hasPrizeReceived(challengeId)

				result.postValue(Resource2.success(Pair(challenge, prizeReceived)))

			}
		}

		return result
	}

	fun getEventIdAndCalendarDate(data: String): LiveData<Resource2<Pair<String, Int>>> {

		val result = MutableLiveData<Resource2<Pair<String, Int>>>()

		result.value = Resource2.loading()

		AppExecutors.diskIO.execute {

			val jObject = parseNotificationMessage(data)

			if (jObject == null) {
				result.postValue(Resource2.error("", null))
			} else {

				val eventId = jObject.getCalendarEventId()

				val calendarEventDate = jObject.readCalendarEventDate()

				// An error needs both the id to be empty and the date to be zero.
				if (eventId.isNullOrEmpty() && calendarEventDate == 0) {

					result.postValue(Resource2.error("", null))

				} else {

					// optString gives an empty string rather than null for a missing key, so the
					// !! does not throw when the key is absent.
					result.postValue(Resource2.success(Pair(eventId!!, calendarEventDate)))
				}
			}
		}

		return result
	}

	/**
	 * Same as getEventIdAndCalendarDate except that the date prefers partitionDate over
	 * calendarEventDate.
	 */
	fun getEventIdAndPartitionDate(data: String): LiveData<Resource2<Pair<String, Int>>> {

		val result = MutableLiveData<Resource2<Pair<String, Int>>>()

		result.value = Resource2.loading()

		AppExecutors.diskIO.execute {

			val jObject = parseNotificationMessage(data)

			if (jObject == null) {
				result.postValue(Resource2.error("", null))
			} else {

				val eventId = jObject.getCalendarEventId()

				val calendarEventDate = jObject.readPartitionDate()

				if (eventId.isNullOrEmpty() && calendarEventDate == 0) {

					result.postValue(Resource2.error("", null))

				} else {

					result.postValue(Resource2.success(Pair(eventId!!, calendarEventDate)))
				}
			}
		}

		return result
	}

	fun getNonEmptyChallengeId(data: String): LiveData<Resource2<String>> {

		val result = MutableLiveData<Resource2<String>>()

		result.value = Resource2.loading()

		AppExecutors.diskIO.execute {

			val jObject = parseNotificationMessage(data)

			if (jObject == null) {

				result.postValue(Resource2.error("", null))

			} else {

				val challengeId = jObject.getChallengeId()

				if (!challengeId.isNullOrBlank()) {
					result.postValue(Resource2.success(challengeId))
				} else {
					result.postValue(Resource2.error("", null))
				}
			}
		}

		return result
	}

	/**
	 * Example: "RecordKind":"FOO" with no matching enum constant makes parseRecordKind return
	 * null, so an error is posted.
	 */
	fun getRecordKind(data: String): LiveData<Resource2<RecordKind>> {

		val result = MutableLiveData<Resource2<RecordKind>>()

		result.value = Resource2.loading()

		AppExecutors.diskIO.execute {

			val jObject = parseNotificationMessage(data)

			if (jObject == null) {
				result.postValue(Resource2.error("", null))
			} else if (jObject.parseRecordKind() != null) {
				// The record kind is parsed a second time here; the first call only decided the
				// branch.
				result.postValue(Resource2.success(jObject.parseRecordKind()!!))
			} else {
				result.postValue(Resource2.error("", null))
			}
		}

		return result
	}

	/**
	 * Stricter than the id and date methods: both a non-empty id and a positive date are needed
	 * before the repository is queried, so a date of 0 or below is an error without any lookup.
	 */
	fun getRecordFromStorage(data: String): LiveData<Resource2<CalendarEvent2>> {

		val result = MutableLiveData<Resource2<CalendarEvent2>>()

		result.value = Resource2.loading()

		AppExecutors.diskIO.execute {

			val jObject = parseNotificationMessage(data)

			if (jObject == null) {
				result.postValue(Resource2.error("", null))
			} else {

				val eventId = jObject.getCalendarEventId()

				val calendarEventDate = jObject.readPartitionDate()

				val repository = NotificationRepository(mContext)

				val calendarEvent = if (eventId.isNullOrEmpty() || calendarEventDate <= 0) {
					null
				} else {
					repository.getCalendarEvent(eventId, calendarEventDate)
				}

				if (calendarEvent == null) {
					result.postValue(Resource2.error("", null))
				} else {
					result.postValue(Resource2.success(calendarEvent))
				}


			}
		}

		return result
	}

	/**
	 * Resolves the challenge from local storage and, if it is absent, triggers a closed-challenge
	 * sync for the saved account before looking again.
	 */
	fun getClosedChallengeId(data: String): LiveData<Resource2<String?>> {

		val result = MutableLiveData<Resource2<String?>>()

		result.value = Resource2.loading()

		AppExecutors.diskIO.execute {

			val jObject = parseNotificationMessage(data)

			if (jObject == null) {
				result.postValue(Resource2.error("", null))
			} else {

				val challengeId = jObject.getChallengeId()

				var closedChallenge = DataStorage.create(mContext).getChallengeById(challengeId)

				// Not stored locally yet: run a sync and look it up again
				if (closedChallenge == null) {
					val account = AccountHelper.getSavedAccount(mContext)
					DataSyncAdapter.operations.syncClosedChallenges(mContext, account)
				}

				// The second lookup only finds the challenge if the sync above has stored it by
				// the time it returns; otherwise an error is posted.
				if (closedChallenge == null) {
					closedChallenge = DataStorage.create(mContext).getChallengeById(challengeId)
				}


				if (closedChallenge == null) {
					result.postValue(Resource2.error("", null))
				} else {
					result.postValue(Resource2.success(closedChallenge.id))
				}

			}
		}

		return result
	}

	fun getEventIdAndDate(data: String): LiveData<Resource2<Pair<String, Int>>> {

		val result = MutableLiveData<Resource2<Pair<String, Int>>>()

		result.value = Resource2.loading()

		AppExecutors.diskIO.execute {

			val jObject = parseNotificationMessage(data)

			if (jObject == null) {
				result.postValue(Resource2.error("", null))
			} else {

				val eventId = jObject.getCalendarEventId()

				val calendarEventDate = jObject.readPartitionDate()

				if (eventId.isNullOrEmpty() && calendarEventDate == 0) {

					result.postValue(Resource2.error("", null))

				} else {

					result.postValue(Resource2.success(Pair(eventId!!, calendarEventDate)))
				}
			}
		}

		return result
	}

	/**
	 * Marks the row deleted locally before the request, so the UI and a later syncNotifications
	 * still see the deletion if the request fails; permanent is passed only to storage.
	 */
	fun deleteNotification(notificationId: String, permanent: Boolean) {

		AppExecutors.diskIO.execute {
			notificationsStorage.setNotificationAsDeleted(notificationId, permanent)

			val request = NotificationList()
			request.notificationIds = listOf(notificationId)

			val response = notificationsService.deleteNotifications(request)

			if (response is ApiSuccessResponse) {
				// Only an explicit true result removes the row and marks it synced; any other
				// response leaves it unsynced for syncNotifications to retry.
				if (response.body.data?.result == true) {

					notificationsStorage.deleteNotificationSync(mutableListOf(notificationId))
					notificationsStorage.setNotificationsAsSyncedSync(mutableListOf(notificationId))

				}
			}
		}

	}

	/**
	 * Same local-first pattern as deleteNotification: the read flag is saved at once and marked
	 * synced only after the server confirms.
	 */
	fun markNotificationRead(notificationId: String) {

		AppExecutors.diskIO.execute {

			notificationsStorage.setNotificationAsReadSync(notificationId)

			val request = NotificationList()
			request.notificationIds = listOf(notificationId)

			val response = notificationsService.updateNotifications(request)

			if (response is ApiSuccessResponse) {
				if (response.body.data?.result == true) {

					notificationsStorage.setNotificationsAsSyncedSync(mutableListOf(notificationId))
				}
			}
		}

	}

	/**
	 * Sends all pending local deletions and reads to the server in two batches, then broadcasts
	 * NOTIFICATIONS_SYNCED.
	 */
	fun syncNotifications(): LiveData<Resource2<Boolean>> {

		val result = MutableLiveData<Resource2<Boolean>>()

		result.value = Resource2.loading()

		AppExecutors.networkIO.execute {

			try {

				val unsyncedNotifications = notificationsStorage.getUnsyncedNotificationsSync()

				val dismissedNotifications = mutableListOf<String>()
				val readNotifications = mutableListOf<String>()

				for (notification in unsyncedNotifications) {

					// Deletion wins over read: a notification that is both deleted and read goes
					// only into the delete batch, and one that is neither is skipped.
					when {
						notification.isDeleted -> {
							dismissedNotifications.add(notification.id)
						}
						notification.isRead -> {
							readNotifications.add(notification.id)
						}
					}

				}

				// sync dismissed notifications
				if (dismissedNotifications.size > 0) {

					val request = NotificationList()
					request.notificationIds = dismissedNotifications

					val response = notificationsService.deleteNotifications(request)

					// A rejected batch leaves its rows unsynced but does not fail the sync; they
					// are sent again on the next run.
					if (response is ApiSuccessResponse) {
						if (response.body.data?.result == true) {

							notificationsStorage.deleteNotificationSync(dismissedNotifications)
							notificationsStorage.setNotificationsAsSyncedSync(dismissedNotifications)

						}
					}
				}

				// sync read notifications
				if (readNotifications.size > 0) {

					val request = NotificationList()
					request.notificationIds = readNotifications

					val response = notificationsService.updateNotifications(request)

					if (response is ApiSuccessResponse) {
						if (response.body.data?.result == true) {
							notificationsStorage.setNotificationsAsSyncedSync(readNotifications)

						}
					}
				}

				// Success is posted whether or not the server accepted the batches; only an
				// exception leads to the error result, and in that case no broadcast is sent.
				result.postValue(Resource2.success(true))

				LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("NOTIFICATIONS_SYNCED"))

			} catch (e: Exception) {
				e.printStackTrace()
				result.postValue(Resource2.error("", null))
			}


		}

		return result
	}

	/**
	 * Wraps the notification list in NetworkBoundResource with the base class's refresh flag; the
	 * fetched list replaces storage through setNotificationsSync, and reads return copies obtained
	 * through storage.
	 */
	fun getNotifications2(refresh: Boolean): LiveData<Resource2<List<NotificationRealm>>> {

		return object : NetworkBoundResource<List<NotificationRealm>, BaseResponse<List<Notification>>>(refresh) {

			override suspend fun createCall(): ApiResponse<BaseResponse<List<Notification>>> {

				return notificationsService.fetchNotifications()
			}

			override suspend fun loadFromDb(): List<NotificationRealm> {

				val notifications = notificationsStorage.getNotifications()

				return notificationsStorage.copyFromRealm(notifications)
			}

			override suspend fun saveCallResult(response: BaseResponse<List<Notification>>) {

				notificationsStorage.setNotificationsSync(response.data)

			}

			override suspend fun shouldFetch(data: List<NotificationRealm>?): Boolean {

				// Fetching is requested from here only when no local list was loaded; an empty but
				// non-null list does not trigger a fetch by itself.
				return data == null
			}

		}.asLiveData()
	}

	/**
	 * Stores the unread count locally before posting it, so storage holds the last server value; a
	 * non-success response or a missing data body gives an error.
	 */
	fun getUnreadCount(): LiveData<Resource2<NotificationUnread>> {

		val result = MutableLiveData<Resource2<NotificationUnread>>()

		result.value = Resource2.loading()

		AppExecutors.networkIO.execute {

			val response = notificationsService.unreadCount()

			if (response is ApiSuccessResponse) {

				val unread = response.body.data

				if (unread != null) {

					notificationsStorage.setNotificationCountSync(unread.unreadCount)

					result.postValue(Resource2.success(unread))

				} else {
					result.postValue(Resource2.error("", null))
				}

			} else {
				result.postValue(Resource2.error("", null))
			}
		}

		return result
	}

	/**
	 * Removes only rows already marked synced, so local reads and deletions not yet sent to the
	 * server survive until syncNotifications handles them.
	 */
	fun clearSyncedNotifications() {

		AppExecutors.diskIO.execute {

			notificationsStorage.deleteAllSyncedNotificationsSync()

		}
	}

	// Prefers the partition date, falls back to the calendar event date
	private fun JSONObject.readPartitionDate(): Int = when {
		// Key presence decides, not value validity: with
		// {"partitionDate":"x","calendarEventDate":7} optInt yields 0 and the calendar date is
		// never consulted.
		has("partitionDate") -> optInt("partitionDate")
		has("calendarEventDate") -> optInt("calendarEventDate")
		else -> 0
	}

	// Prefers the calendar event date, falls back to the partition date
	private fun JSONObject.readCalendarEventDate(): Int = when {
		// Mirror of readPartitionDate with the two keys swapped; 0 means neither key is present or
		// the value is not numeric.
		has("calendarEventDate") -> optInt("calendarEventDate")
		has("partitionDate") -> optInt("partitionDate")
		else -> 0
	}

	private fun JSONObject.parseRecordKind(): RecordKind? {
		return try {
			// getString throws when the key is missing, and valueOf throws when the value is not
			// an exact, case-sensitive constant name; both end in null.
			RecordKind.valueOf(getString("RecordKind"))
		} catch (e: Exception) {
			e.printStackTrace()
			null
		}
	}

	/**
	 * Returns an empty string when the key is missing, which callers test with isNullOrEmpty or
	 * isNullOrBlank.
	 */
	private fun JSONObject.getCalendarEventId() = optString("calendarEventId")

	private fun JSONObject.getChallengeId() = optString("challengeId")

	private fun parseNotificationMessage(data: String): JSONObject? {
		return try {
			// Malformed JSON is caught and becomes null, and optJSONObject also returns null for a
			// missing or non-object key, so every caller sees both cases as the same error.
			JSONObject(data).optJSONObject("notificationMessage")
		} catch (e: Exception) {
			null
		}
	}

}
