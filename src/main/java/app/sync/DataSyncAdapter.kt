package app.sync

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auth.AccountHelper
import app.challenges.UserChallengeService
import app.client.SdkInstance
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.ChallengeRankingInput
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.ExcludeChallengeInput
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.FacilityHistoryInput
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.FacilityRankingInput
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine
import com.solnotor.lorlalia.sdk.android.training.model.DeletedPositions
import com.solnotor.lorlalia.sdk.android.training.model.DeletedStatus
import com.solnotor.lorlalia.sdk.android.training.model.HrSample
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes
import com.solnotor.lorlalia.sdk.android.training.service.user.input.HeartRateUploadRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PartitionPositionsRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PerformedActivityRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PositionPartitionRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PartitionedIdRequest
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.sdk.btleheartrate.BleHeartRateManager
import app.format.FormatUtils
import heartrate.storage.HeartRatePathRepository
import app.data2.HrZoneStorage
import java.util.Calendar
import localchanges.LocalChangesManager
import app.request.RequestFactory

/**
 * Sync adapter that turns one sync request into a set of local and server operations. Each boolean
 * flag set in the request's extras bundle triggers one routine of the companion object. The same
 * routines can also be called directly without a sync request.
 */
class DataSyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    /**
     * The flags are checked in a fixed order, and any number of them may be set in one bundle;
     * each set flag runs its routine in turn. The Boolean each routine returns is not read here,
     * and syncResult is not touched, so a failed routine does not show up in the sync result.
     */
    override fun onPerformSync(account: Account?, extras: Bundle?, authority: String?,
                               provider: ContentProviderClient?, syncResult: SyncResult?) {
        // The work runs on the calling sync thread, so onPerformSync returns only after these
        // operations finish.
        run {
            // When extras, account or the adapter's context is null, the request is dropped and
            // nothing runs.
            if (extras != null && account != null && context != null) {
                // This local val shadows the context property, so the calls below get the value
                // returned by getContext().
                val context = getContext()
                if (extras.getBoolean("sync_tracking_activity_result", false)) {
                    // A missing args_id becomes an empty string. A missing date_millis reads as 0
                    // from the Bundle, which sets the calendar to the epoch instead of leaving the
                    // date unset.
                    operations.syncTrackingActivityResult(context, account, extras.getString("args_id") ?: "", Calendar.getInstance().also { c ->
                        c.timeInMillis = extras.getLong("date_millis")
                    })
                }
                if (extras.getBoolean("set_prize_received_for_my_closed_challenge", false)) {
                    // args_id is passed on as is, so it may be null here. This branch only changes
                    // local storage and makes no server call.
                    operations.updateClosedChallenges(context, extras.getString("args_id"))

                }
                if (extras.getBoolean("sync_personal_records", false)) {
                    operations.syncPersonalRecords(context, account)
                }
                if (extras.getBoolean("sync_hr_local_workout", false)) {
                    // Bundle.getInt returns 0 for a missing key, so an absent args_idcr reaches
                    // the upload as 0.
                    val idcr = extras.getInt("args_idcr")
                    operations.uploadLocalHeartRateWorkout(context, account, idcr)
                }
                if (extras.getBoolean("sync_hr_workout", false)) {
                    val idcr = extras.getInt("args_idcr")
                    // partition_date is an integer date key of the form FormatUtils.toDateInt
                    // produces. It is forwarded unchanged and used to look up the session on the
                    // server.
                    val partitionDate = extras.getInt("partition_date")
                    operations.syncHeartRateWorkout(context, account, idcr, partitionDate)
                }
                if (extras.getBoolean("DELETE_PERFORMED_WORKOUT", false)) {
                    val idcr = extras.getInt("args_idcr")
                    // The workout's positions are taken from local storage inside the routine, so
                    // only the id travels in the bundle.
                    operations.deletePerformedWorkout(context, idcr, account)
                }
                if (extras.getBoolean("DELETE_PERFORMED_PHYSICAL_ACTIVITY", false)) {
                    val idcr = extras.getInt("args_idcr")
                    val partitionDate = extras.getInt("partition_date")
                    // ARGS_POSITION is not used to choose what is deleted. It is echoed back in
                    // the result broadcast so receivers can tell which row the result belongs to.
                    val position = extras.getInt("ARGS_POSITION")
                    operations.deletePerformedPhysicalActivity(context, idcr, partitionDate, position, account)
                }
                if (extras.getBoolean("DELETE_PERFORMED_PHYSICAL_ACTIVITIES", false)) {
                    val idcr = extras.getInt("args_idcr")
                    val partitionDate = extras.getInt("partition_date")
                    val position = extras.getInt("ARGS_POSITION")
                    // ARGS_POSITIONS is a comma-separated list of integers. It defaults to an
                    // empty string, which parses to an empty list in
                    // deletePerformedPhysicalActivities.
                    val positions = extras.getString("ARGS_POSITIONS") ?: ""
                    operations.deletePerformedPhysicalActivities(context, idcr, partitionDate, positions, position, account)
                }
            }
        }
    }

    /**
     * Holds stateless routines that each take a Context. Every call resolves the user id and
     * builds its own request client, so nothing is cached between calls.
     */
    companion object operations {
        /**
         * Fetches the result details of one performed activity from the server, saves them locally
         * and notifies listeners. Returns false on response errors, on missing data and on any
         * exception; returns true only after the entry is saved and the broadcast is sent.
         */
        fun syncTrackingActivityResult(context: Context, account: Account?, performedActivityId: String, calendar: Calendar?): Boolean {
            val userId = AccountHelper.getUserId(context, account)
            val userClient = RequestFactory.getInstance(context).createUserRequest(userId, account)
            try {
                val request = PerformedActivityRequest().setWorkoutResult(false)
                        .setPerformedActivityId(performedActivityId)
                // With a null calendar the request is sent without a performed date.
                if (calendar != null) {
                    request.setPerformedDate(calendar.time)
                }
                val response = userClient.getTrackingActivityResultDetails(request)
                if (response.errors != null) {
                    // any error ends the sync, an invalid token included
                    for (error in response.errors) {
                        if (error.field == "TokenNotValid") {
                            break
                        }
                    }
                    return false
                } else if (response.data == null || response.data.trackingActivityResult == null) {
                    return false
                } else {
                    DataStorage.create(context).saveTrainingEntry(response.data.trackingActivityResult)
                    // The activity id is appended to the action name, so a receiver must register
                    // for one specific activity. For example, id 42 gives the action
                    // ACTION_UPDATE_TRACKING_ACTIVITY_RESULT42.
                    val intent = Intent("ACTION_UPDATE_TRACKING_ACTIVITY_RESULT" + response.data.trackingActivityResult.performedPhysicalActivityId)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
            } catch (e: Exception) {
                // The catch covers the network call, storage and broadcasting. Any exception is
                // logged and turned into false.
                e.printStackTrace()
                return false
            }

            return true
        }

        /**
         * Unlike the other fetches, this one uses the login request client. It asks for personal
         * records sorted by time, saves them, then broadcasts ACTION_UPDATE_PERSONAL_RECORDS.
         */
        fun syncPersonalRecords(context: Context, account: Account?): Boolean {
            val userId = AccountHelper.getUserId(context, account)
            val loginRequest = RequestFactory.getInstance(context).createLoginRequest(userId, account)
            try {
                val response = loginRequest.getMyPersonalRecords(
                        ChallengeRankingInput().setSortByTime(true))
                if (response.errors != null) {
                    // any error ends the sync, an invalid token included
                    for (error in response.errors) {
                        if (error.field == "TokenNotValid") {
                            break
                        }
                    }
                    return false
                } else if (response.data == null) {
                    return false
                } else {
                    DataStorage.create(context).saveRankings(response.data.records)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACTION_UPDATE_PERSONAL_RECORDS"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false

            }

            return true
        }

        /**
         * Sync entry point for closed challenges that always notifies the foreground.
         */
        fun syncClosedChallenges(context: Context, account: Account?): Boolean {
            return fetchClosedChallenges(context, account, true)
        }


        /**
         * Requires a selected facility. The !! on the facility lookup runs before the try block,
         * so with no selected facility a NullPointerException reaches the caller instead of a
         * false return.
         */
        fun fetchClosedChallenges(context: Context, account: Account?, notifyForeground: Boolean): Boolean {
            val storage = DataStorage.create(context)
            val userId = AccountHelper.getUserId(context, account)
            val storageFacility = FacilityStorage(context)
            val facilityId = storageFacility.getSelectedFacilityPublicProfileSync()!!.id
            val request = UserChallengeService(context, SdkInstance.getInstance(), null, userId, account)
            try {
                // Only items 1 to 5 of the user's closed challenges for that facility are
                // requested and stored.
                val response = request.getMyClosedChallenges(
                        FacilityRankingInput()
                                .setFacilityId(facilityId)
                                .setFrom(1)
                                .setTo(5))
                if (response.errors != null) {
                    // any error ends the sync, an invalid token included
                    for (error in response.errors) {
                        if (error.field == "TokenNotValid") {
                            break
                        }
                    }
                    return false
                } else if (response.data == null) {
                    return false
                } else {
                    storage.saveChallengeEntries(response.data.items)
                    // With notifyForeground false the entries are saved silently, which lets a
                    // caller refresh storage without waking the UI.
                    if (notifyForeground) {
                        val intent = Intent("ACTION_UPDATE_MY_CLOSED_CHALLENGES_FOR_FACILITY_AREA")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            return true
        }

        /**
         * Marks the prize of one challenge as received in local storage only, with no server call.
         * It then announces the same action both through LocalBroadcastManager and through
         * LocalChangesManager, and returns true.
         */
        fun updateClosedChallenges(context: Context, idChallenge: String?): Boolean {
            val storage = DataStorage.create(context)
            storage.markPrizeReceived(idChallenge)
            val intent = Intent("ACTION_UPDATE_MY_CLOSED_CHALLENGES_FOR_FACILITY_AREA")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            LocalChangesManager.sendChanges("ACTION_UPDATE_MY_CLOSED_CHALLENGES_FOR_FACILITY_AREA")
            return true
        }

        /**
         * Same flow as fetchClosedChallenges, including the facility precondition outside the try
         * block. It requests items 1 to 5 of the user's own challenges and always notifies on
         * success, with no notifyForeground switch.
         */
        fun syncMyChallenges(context: Context, account: Account?): Boolean {
            val storage = DataStorage.create(context)
            val userId = AccountHelper.getUserId(context, account)
            val storageFacility = FacilityStorage(context)
            val facilityId = storageFacility.getSelectedFacilityPublicProfileSync()!!.id
            val request = UserChallengeService(context, SdkInstance.getInstance(), null, userId, account)
            try {
                val response = request.getMyChallenges(
                        FacilityHistoryInput()
                                .setFacilityId(facilityId)
                                .setFrom(1)
                                .setTo(5))
                if (response.errors != null) {
                    // any error ends the sync, an invalid token included
                    for (error in response.errors) {
                        if (error.field == "TokenNotValid") {
                            break
                        }
                    }
                    return false
                } else if (response.data == null) {
                    return false
                } else {
                    storage.saveChallenges(response.data.items)
                    val intent = Intent("ACTION_UPDATE_MY_CHALLENGES_FOR_FACILITY_AREA")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    LocalChangesManager.sendChanges("ACTION_UPDATE_MY_CHALLENGES_FOR_FACILITY_AREA")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            return true
        }

        /**
         * Sync entry point for suggested challenges that always notifies the foreground.
         */
        fun syncSuggestedChallenges(context: Context, account: Account?): Boolean {
            return fetchSuggestedChallenges(context, account, true)
        }

        /**
         * Same flow as the other facility fetches, but it requests suggested challenges 1 to 10.
         * When notifyForeground is true it notifies through both LocalBroadcastManager and
         * LocalChangesManager.
         */
        fun fetchSuggestedChallenges(context: Context, account: Account?, notifyForeground: Boolean): Boolean {
            val storage = DataStorage.create(context)
            val userId = AccountHelper.getUserId(context, account)
            val storageFacility = FacilityStorage(context)
            val facilityId = storageFacility.getSelectedFacilityPublicProfileSync()!!.id
            val request = UserChallengeService(context, SdkInstance.getInstance(), null, userId, account)
            try {
                val response = request.getSuggestedChallenges(
                        ExcludeChallengeInput()
                                .setFacilityId(facilityId)
                                .setFrom(1)
                                .setTo(10))
                if (response.errors != null) {
                    // any error ends the sync, an invalid token included
                    for (error in response.errors) {
                        if (error.field == "TokenNotValid") {
                            break
                        }
                    }
                    return false
                } else if (response.data == null) {
                    return false
                } else {
                    storage.saveChallengeInfos(response.data.items)
                    if (notifyForeground) {
                        val intent = Intent("ACTION_UPDATE_SUGGESTED_CHALLENGES_FOR_FACILITY_AREA")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        LocalChangesManager.sendChanges("ACTION_UPDATE_SUGGESTED_CHALLENGES_FOR_FACILITY_AREA")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            return true
        }

        /**
         * Uploads the heart-rate points of the activity currently held by the BLE heart-rate
         * manager. On success it stores those points locally and then pulls the server's version
         * through syncHeartRateWorkout.
         */
        fun uploadLocalHeartRateWorkout(context: Context, account: Account?, idcr: Int?): Boolean {
            val client = BleHeartRateManager.getInstance(context)
            val activity = client.activity
            val repository = HeartRatePathRepository.getInstance(context)
            // Having no activity, or no path points, counts as success, because there is nothing
            // to upload.
            if (activity == null || activity.pathPoints == null) {
                return true
            }
            val userId = AccountHelper.getUserId(context, account)
            val userClient = RequestFactory.getInstance(context).createUserRequest(userId, account)
            try {
                val hrSamples = ArrayList<HrSample>()
                for (point in activity.pathPoints) {
                    hrSamples.add(HrSample()
                            .setHeartRate(point.heartRate)
                            .setTimestamp(point.timestamp))
                }
                // An activity with an empty point list also counts as success.
                if (hrSamples.size <= 0) {
                    return true
                }
                // The partition date comes from the first sample's timestamp, so one session is
                // filed under the date it started on.
                val partitionDate = FormatUtils.toDateInt(hrSamples[0].timestamp)
                // The idcr!! throws inside the try when idcr is null, which ends in false. The
                // session is marked as sync-disabled before the upload starts.
                repository.markSyncDisabled(idcr!!, partitionDate)
                val r = userClient.storeHrSession(HeartRateUploadRequest()
                        .setHrSamples(hrSamples)
                        .setIdCr(idcr)
                        .setCreateHRSession(true)
                        .setPartitionDate(partitionDate))
                // On server errors the points are not stored locally, and the sync-disabled mark
                // set above stays in place.
                if (UiUtils.isNotEmpty(r.errors)) {
                    return false;
                }
                repository.insertPathPoints(activity.pathPoints, idcr, partitionDate);
                // The result of the follow-up download is not checked, so this method returns true
                // once the upload and the local insert have succeeded.
                syncHeartRateWorkout(context, account, idcr, partitionDate)
                return true;
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only after an exception was caught.
            return false;
        }

        /**
         * Downloads one heart-rate session and replaces the local points with it. It then marks
         * the session synced, caches its heart-rate zones and broadcasts HR_WORKOUT_POINTS_UPDATED
         * carrying the idcr.
         */
        fun syncHeartRateWorkout(context: Context, account: Account?, idcr: Int?, partitionDate: Int): Boolean {
            try {
                val repository = HeartRatePathRepository.getInstance(context)
                val userId = AccountHelper.getUserId(context, account)
                val userClient = RequestFactory.getInstance(context).createUserRequest(userId, account)
                val r = userClient.getHrSession(PartitionedIdRequest()
                        .setIdCr(idcr)
                        .setPartitionDate(partitionDate))
                if (UiUtils.isNotEmpty(r.errors)) return false
                // When the server has no session, the call still returns true and local data is
                // left unchanged.
                if (r.data == null) {
                    return true;
                }
                // Old points are deleted under the server's partitionDate, while new points are
                // inserted under the caller's partitionDate. The two keys match when the server
                // echoes the requested date.
                repository.deletePathPoints(idcr!!, r.data.partitionDate!!)
                repository.insertTrainingPoints(r.data.hrSamples, idcr, partitionDate)
                // markSynced and the zone cache both key on the ids returned by the server. A null
                // idCr or partitionDate in the response throws and ends in false.
                repository.markSynced(r.data.idCr!!, r.data.partitionDate!!)
                val dataStorageTgWorkoutEngine = DataStorage.create(context)
                val hrDashboard = HrZoneStorage.fromModels(
                        r.data.idCr!!,
                        r.data.partitionDate!!,
                        r.data.hrZones);
                dataStorageTgWorkoutEngine.saveCachedSessions(hrDashboard);
                val intent = Intent("HR_WORKOUT_POINTS_UPDATED")
                intent.putExtra("args_idcr", idcr);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Deletes a whole performed workout on the server by deleting its executed exercise
         * positions in one request. The local lookup runs before the try block, so an exception
         * there reaches the caller.
         */
        fun deletePerformedWorkout(context: Context, idcr: Int, account: Account?): Boolean {
            val performedWorkout = DataStorageTgWorkoutEngine.create(context).getWorkoutDetailsById(idcr).workoutSession
            // only exercises that were actually executed are deleted on the server
            val executedPositions = ArrayList<Int>()
            for (physicalActivity in performedWorkout.exercises) {
                // Only these three statuses count; exercises in any other status are left out of
                // the request.
                if (PhysicalActivityStatusTypes.Added == physicalActivity.executionStatus || PhysicalActivityStatusTypes.DoneAsModified == physicalActivity.executionStatus || PhysicalActivityStatusTypes.Done == physicalActivity.executionStatus) {
                    executedPositions.add(physicalActivity.position)
                }
            }
            val response: ApiResponse<DeletedPositions>
            try {
                val userId = AccountHelper.getUserId(context, account)
                val userClient = RequestFactory.getInstance(context).createUserRequest(userId, account)
                val request = PartitionPositionsRequest()
                request.setIdCr(idcr)
                // The partition date is derived from the workout's performedOn with the same
                // conversion the heart-rate upload uses.
                request.setPartitionDate(FormatUtils.toDateInt(performedWorkout.performedOn))
                request.setPositions(executedPositions)
                // The token field is set to the user id.
                request.setToken(userId)
                response = userClient.deletePerformedPhysicalActivities(request)

            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            // Success needs both no errors and a full match between requested and deleted counts.
            // For example, 3 executed positions and 2 deleted on the server give false.
            // response.data is read outside the try block.
            val success = !UiUtils.isNotEmpty(response.errors) &&
                    response.data.deletedPositions.size == executedPositions.size
            val intent = Intent("ACTION_DELETE_PERFORMED_WORKOUT")
                    .putExtra("args_idcr", idcr)
                    .putExtra("ARGS_RESULT", success)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            // Returns true whenever the request completed. The real outcome travels only in the
            // ARGS_RESULT extra of the broadcast.
            return true
        }


        /**
         * Deletes one exercise position of a performed workout. It reports through
         * ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITY with the idcr, position and result.
         */
        fun deletePerformedPhysicalActivity(context: Context, idcr: Int, partitionDate: Int, position: Int, account: Account?): Boolean {
            val response: ApiResponse<DeletedStatus>?
            try {
                val userId = AccountHelper.getUserId(context, account)
                val userClient = RequestFactory.getInstance(context).createUserRequest(userId, account)
                val request = PositionPartitionRequest()
                request.setIdCr(idcr)
                request.setPosition(position)
                request.setPartitionDate(partitionDate)
                request.setToken(userId)
                response = userClient.deletePerformedPhysicalActivity(request)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            // Success requires no errors and a deleted flag of true. A null deleted flag throws
            // here, outside the try block.
            val success = !UiUtils.isNotEmpty(response!!.errors) && response.data.deleted!!
            val intent = Intent("ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITY")
                    .putExtra("args_idcr", idcr)
                    .putExtra("ARGS_POSITION", position)
                    .putExtra("ARGS_RESULT", success)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            return true
        }

        /**
         * Deletes several exercise positions in one request. The raw positions string and the
         * single position are echoed back in the broadcast so that receivers can match the result
         * to their request.
         */
        fun deletePerformedPhysicalActivities(context: Context, idcr: Int, partitionDate: Int, positionsStrings: String, position: Int, account: Account?): Boolean {
            val positionList = ArrayList<Int>()
            val response: ApiResponse<DeletedPositions>?
            try {
                // Trailing empty pieces are dropped: "3,5,7," becomes 3, 5 and 7, and "" becomes
                // an empty list. An empty piece in the middle, as in "3,,5", or any non-numeric
                // piece throws NumberFormatException, which is caught and returns false.
                val array = positionsStrings.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (item in array) {
                    positionList.add(Integer.parseInt(item))
                }
                val userId = AccountHelper.getUserId(context, account)
                val userClient = RequestFactory.getInstance(context).createUserRequest(userId, account)
                val request = PartitionPositionsRequest()
                request.setIdCr(idcr)
                request.setPositions(positionList)
                request.setPartitionDate(partitionDate)
                request.setToken(userId)
                response = userClient.deletePerformedPhysicalActivities(request)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            // Success needs no errors and the server's deleted count to equal the number of parsed
            // positions.
            val success = !UiUtils.isNotEmpty(response!!.errors) && response.data.deletedPositions.size == positionList.size
            val intent = Intent("ACTION_DELETE_PERFORMED_PHYSICAL_ACTIVITIES")
                    .putExtra("args_idcr", idcr)
                    .putExtra("ARGS_POSITION", position)
                    .putExtra("ARGS_POSITIONS", positionsStrings)
                    .putExtra("ARGS_RESULT", success)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            // As in the other delete routines, true only means the request completed; the
            // broadcast carries the outcome.
            return true
        }

    }
}
