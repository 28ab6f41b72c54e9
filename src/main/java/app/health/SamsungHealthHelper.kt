/*
 * Connects to the Samsung Health data store, makes sure read access to step counts is granted,
 * then reads step records newer than the stored sync time. Each record becomes a walking activity,
 * and the whole batch is uploaded through UserService. connect creates the HealthDataStore and
 * puts it in the shared store field, which fetchData, the permission helpers and the disconnect
 * calls all use, so connect must run first. The returned LiveData reports the connection outcome
 * once, while the read and upload carry on in an IO coroutine. ConnectResult.Error can later show
 * a dialog explaining a failure.
 */
package app.health

import android.app.Activity
import android.database.Cursor
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ext.logError
import app.ext.showAlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import app.network.ApiSuccessResponse
import app.user.UserService
import app.util.MathUtils
import app.util.NumberUtils
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.samsung.android.sdk.healthdata.HealthResultHolder
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.CaloriesTrackerSourceTypes
import com.solnotor.lorlalia.sdk.android.training.model.TrackedActivityInput
import com.solnotor.lorlalia.sdk.android.training.model.TrackedActivityType
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SamsungHealthHelper(val activity: Activity) {

    companion object {
        private const val LOG_TAG = "SamsungHealthHelper"
        /**
         * This data type name is used both in the read request and in the single read permission,
         * so both cover the same records.
         */
        private const val TYPE_STEP = "com.samsung.health.step_count"
    }

    /**
     * Only connect assigns this field; any other method that reads it before connect has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var store: HealthDataStore

    /**
     * Starts an asynchronous read of step records whose start_time is greater than the last sync
     * value, in ascending order, and handles the result off the main thread. The success,
     * non-success and setup-error paths each disconnect the store.
     */
    private fun fetchData() {
        val us = UserStorage(activity)
        val lastSync = us.getLastSHealthSync()

        val request = HealthDataResolver.ReadRequest.Builder()
            .setDataType(TYPE_STEP)
            .setFilter(HealthDataResolver.Filter.greaterThan("start_time", lastSync))
            .setSort("start_time", HealthDataResolver.SortOrder.ASC)
            .build()

        try {
            // read hands back a holder whose listener gets the result later. The catch below only
            // covers errors from building the resolver or issuing the read, not errors raised
            // inside the listener.
            HealthDataResolver(store, null).read(request).setResultListener { result ->
                val perform = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
                // Parsing and the network upload run on Dispatchers.IO in a new scope that nothing
                // keeps or cancels. Uncaught errors there only reach the handler, which prints the
                // stack trace.
                CoroutineScope(Dispatchers.IO).launch(perform) {
                    Log.d(LOG_TAG, "fetchData, success ${result.status == HealthResultHolder.BaseResult.STATUS_SUCCESSFUL}")
                    if (result.status == HealthResultHolder.BaseResult.STATUS_SUCCESSFUL) {
                        // Body weight feeds the calories-to-moves conversion; 70.0 is used when
                        // there is no profile or no weight value.
                        val weight = us.getUserProfile()?.weight?.value ?: 70.0
                        var c: Cursor? = null

                        try {
                            c = result.resultCursor
                            // On an empty cursor, moveToFirst leaves it after the last row, so the
                            // loop does not run and nothing is uploaded.
                            c.moveToFirst()
                            val activities = arrayListOf<TrackedActivityInput>()

                            while (!c.isAfterLast) {
                                val count = c.getInt(c.getColumnIndex("count"))
                                var speed = c.getFloat(c.getColumnIndex("speed"))
                                var distance = c.getFloat(c.getColumnIndex("distance"))
                                var calories = c.getFloat(c.getColumnIndex("calorie"))
                                val startTime = Date(c.getLong(c.getColumnIndex("start_time")))

                                // Fallback values when the record leaves them empty
                                if (calories == 0f) calories = 1f
                                // Missing speed and distance are filled in: speed becomes 1.4 and
                                // distance 0.7 per step. For example, 1000 steps with neither
                                // value give distance 700 and speed 1.4.
                                if (speed <= 0) speed = 1.4f
                                if (distance <= 0) distance = count * 0.7f
                                // Duration is distance over speed. For the example, 700 / 1.4 =
                                // 500, which becomes 500000 ms and is then set as 500 seconds.
                                val duration = distance / speed
                                val translatedDuration = (duration * 1000).toLong()
                                // METs are derived from speed, and atLeast clamps negative values
                                // to zero before rounding.
                                val mets = MathUtils.round(NumberUtils.atLeast(MathUtils.speedToMets(speed.toDouble()), 0.0))
                                val moves = MathUtils.caloriesToMoves(calories, weight).toInt()
                                // Each record gets a new random id, so reading the same record
                                // again on a later sync produces a different id.
                                val activity = TrackedActivityInput()
                                    .setActivityId(UUID.randomUUID().toString())
                                    .setSourceType(CaloriesTrackerSourceTypes.SHealth)
                                    .setActivityType(TrackedActivityType.Walking)
                                    .setStartTime(startTime)
                                    .setDuration(TimeUnit.MILLISECONDS.toSeconds(translatedDuration).toInt())
                                    .setCalories(calories.roundToInt())
                                    .setMoves(moves)
                                    .setSteps(count)
                                    .setDistance(distance.roundToInt())
                                    .setMets(mets)

                                activities.add(activity)
                                c.moveToNext()
                            }

                            // The batch goes up in one call. The sync time moves forward only when
                            // the response is a success whose body is true; otherwise the filter
                            // stays the same and the same records are read next time.
                            if (activities.isNotEmpty()) {
                                val r = UserService(activity, AppVersionConfig.DEFAULT).uploadSHealthActivities(activities)

                                if (r is ApiSuccessResponse && r.body == true) {
                                    Log.d(LOG_TAG, "fetchData, saved")
                                    // The new sync mark is the current time, not the start time of
                                    // the last record read.
                                    val d = Calendar.getInstance().time
                                    us.setLastSHealthSync(d)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e(LOG_TAG, "fetchData while parsing the data", e)
                        } finally {
                            // The cursor is closed and the store disconnected whether parsing
                            // succeeded or threw. c stays null if resultCursor threw, hence the
                            // safe call.
                            c?.close()
                            store.disconnectService()
                        }
                    } else {
                        store.disconnectService()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "fetchData error init HealthDataResolver", e)
            store.disconnectService()
        }
    }

    private fun requiredPermissions(): Set<HealthPermissionManager.PermissionKey> = hashSetOf(
        HealthPermissionManager.PermissionKey(TYPE_STEP, HealthPermissionManager.PermissionType.READ)
    )

    /**
     * Every requested key must be granted: a false value in the returned map, or any exception,
     * counts as no permission.
     */
    private fun hasPermissions(store: HealthDataStore): Boolean = try {
        !HealthPermissionManager(store).isPermissionAcquired(requiredPermissions()).containsValue(false)
    } catch (e: Exception) {
        logError("isPermissionAcquired fails. $e")
        false
    }

    /**
     * Returns true once the permission request has been issued, and the listener later receives
     * the user's answer. false means the request could not be made, and the caller treats that as
     * an error.
     */
    private fun requestPermission(activity: Activity,
                                  store: HealthDataStore,
                                  listener: HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>): Boolean =
        try {
            HealthPermissionManager(store).requestPermissions(requiredPermissions(), activity).setResultListener(listener)
            true
        } catch (e: Exception) {
            logError("requestPermission fails. $e")
            false
        }

    /**
     * Creates a new store, registers the connection listener and starts connecting. The LiveData
     * gets Success once fetchData has been started, or Error when the connection or the permission
     * fails. Values are assigned with value, so these callbacks must arrive on the main thread.
     */
    fun connect(): LiveData<ConnectResult> {
        val resultLiveData = MutableLiveData<ConnectResult>()

        store = HealthDataStore(activity, object : HealthDataStore.ConnectionListener {
            override fun onConnected() {
                Log.d(LOG_TAG, "connect, onConnected")
                // If permission is already held, the read starts at once; otherwise the user is
                // asked, and the listener below decides.
                when (hasPermissions(store)) {
                    true -> {
                        fetchData()
                        resultLiveData.value = ConnectResult.Success
                    }
                    false -> {
                        val listener = HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> {
                            Log.d(LOG_TAG, "HealthResultHolder.ResultListener $it")

                            // Any denied key counts as a refusal. Error is then built without a
                            // connection cause, so resolve shows the generic dialog.
                            when (it.resultMap.values.contains(false)) {
                                true -> {
                                    resultLiveData.value = ConnectResult.Error()
                                    store.disconnectService()
                                }
                                false -> {
                                    fetchData()
                                    resultLiveData.value = ConnectResult.Success
                                }
                            }
                        }

                        when (requestPermission(activity, store, listener)) {
                            true -> Unit
                            false -> {
                                resultLiveData.value = ConnectResult.Error()
                                store.disconnectService()
                            }
                        }
                    }
                }

                // The service is disconnected by fetchData once the read has finished, or on the
                // error paths above.
            }

            override fun onConnectionFailed(result: HealthConnectionErrorResult) {
                Log.d(LOG_TAG, "connect, onConnectionFailed $result")
                resultLiveData.value = ConnectResult.Error(result)
                store.disconnectService()
            }

            override fun onDisconnected() {
                Log.d(LOG_TAG, "connect, onDisconnected")
                store.disconnectService()
            }
        })

        store.connectService()

        return resultLiveData
    }

    sealed class ConnectResult {
        object Success : ConnectResult()

        /**
         * errorResult is null for permission failures and holds the connection error passed from
         * onConnectionFailed.
         */
        class Error(private val errorResult: HealthConnectionErrorResult? = null) : ConnectResult() {
            fun resolve(activity: Activity, listener: (MaterialDialog.() -> Unit)? = null) {
                // With no errorResult, the null branch makes this when yield null, so the elvis
                // fallback shows the generic error dialog with an OK button and passes the
                // listener through unchanged.
                when (errorResult) {
                    null -> null
                    else -> {
                        // Four known error codes get their own message; any other code falls back
                        // to the generic error text.
                        val errorMessage = when (errorResult.errorCode) {
                            HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED -> R.string.samsung_health_not_installed
                            HealthConnectionErrorResult.OLD_VERSION_PLATFORM -> R.string.samsung_health_old
                            HealthConnectionErrorResult.PLATFORM_DISABLED -> R.string.samsung_health_disabled
                            HealthConnectionErrorResult.USER_AGREEMENT_NEEDED -> R.string.samsung_health_policy
                            else -> R.string.samsung_health_error
                        }

                        // The positive button first starts the SDK's own resolution when the error
                        // offers one, then calls the caller's listener with the dialog as
                        // receiver.
                        showAlertDialog(activity, messageRes = errorMessage, positiveRes = R.string.common_resolve, it = {
                            if (errorResult.hasResolution()) {
                                errorResult.resolve(activity)
                            }
                            listener?.invoke(this)
                        })
                    }
                } ?: showAlertDialog(activity, messageRes = R.string.samsung_health_error, positiveRes = R.string.common_ok, it = listener)
            }
        }
    }
}
