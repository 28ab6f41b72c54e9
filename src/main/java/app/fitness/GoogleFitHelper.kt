/*
 * Reads step totals from the Google Fit history since the last stored sync time, turns each day's
 * steps into walking activities with estimated distance, duration, calories and moves, and uploads
 * them. requestFitAccess is the entry point: when permissions are missing it requests them with
 * code 125, and onRequestResult then starts the read. readStepsSinceLastSync sets status to true,
 * asks for day buckets and, once the read completes, processes them on a background coroutine.
 * saveStepsAsCalories does the conversion and upload, and each successful upload advances the
 * stored sync time.
 */
package app.fitness

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.ApiSuccessResponse
import app.user.UserService
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.solnotor.lorlalia.sdk.android.training.model.CaloriesTrackerSourceTypes
import com.solnotor.lorlalia.sdk.android.training.model.TrackedActivityInput
import com.solnotor.lorlalia.sdk.android.training.model.TrackedActivityType
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.MathUtils
import app.util.NumberUtils
import java.text.DateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class GoogleFitHelper(private val activity: Activity) :PermissionResultListener {

    /**
     * Set to true when a read starts and to false only when the permission callback finds no
     * signed-in account. Nothing here resets it after a read finishes, fails or is skipped.
     */
    private val syncStatus: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Handles only code 125, the code requestFitAccess passes to requestPermissions; any other
     * code is ignored.
     */
    override fun onRequestResult(requestCode: Int) {
        when(requestCode){
            // request code of the Google Fit permission request
            125 -> {
                val account = GoogleSignIn.getLastSignedInAccount(activity)
                if (account == null) {
                    syncStatus.value = false
                } else {
                    readStepsSinceLastSync(account)
                }
            }
        }
    }

    /**
     * Asks for read access to step count deltas and their aggregate. If the permissions are
     * already held, the read starts here instead of waiting for onRequestResult.
     */
    fun requestFitAccess() {
        val fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .build()

        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(activity), fitnessOptions)) {
            GoogleSignIn.requestPermissions(activity, 125, GoogleSignIn.getLastSignedInAccount(activity), fitnessOptions)
        } else {
            val account: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(activity)

            readStepsSinceLastSync(account!!)
        }
    }

    val status: LiveData<Boolean>
        get() = syncStatus

    /**
     * The read covers the stored last sync time up to now. If the stored time is not earlier than
     * now, nothing is read and status still stays true.
     */
    @Suppress("SameParameterValue")
    private fun readStepsSinceLastSync(account: GoogleSignInAccount) {
        syncStatus.value = true
        val userStorage = UserStorage(activity)
        val syncedSince = userStorage.getLastGoogleFitSync()
        val syncedUntil = Calendar.getInstance().timeInMillis

        if (syncedUntil > syncedSince) {

            // Aggregates step deltas into one bucket per day, so a range that touches three
            // calendar days gives about three buckets, each holding an aggregated data set.
            val dataReadRequest: DataReadRequest = DataReadRequest.Builder()
                    .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .bucketByTime(1, TimeUnit.DAYS)
                    .setTimeRange(syncedSince, syncedUntil, TimeUnit.MILLISECONDS)
                    .build()

            val helperInstance = this
            Fitness.getHistoryClient(activity, account)
                    .readData(dataReadRequest)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Log.d("GoogleFitHelper","task successful")
                            val readDataResult = task.result
                            if (readDataResult != null) {

                                // Exceptions in the coroutine, including those from the upload,
                                // are only printed. The sync time stays wherever the last
                                // successful upload left it.
                                val handler = CoroutineExceptionHandler { _, exception ->
                                    exception.printStackTrace()
                                }
                                // The profile read and the uploads run on the Default dispatcher,
                                // off the main thread where the task listener runs.
                                val coroutineScope = CoroutineScope(Dispatchers.Default)
                                coroutineScope.launch(handler) {

                                    val profile = userStorage.getUserProfile()
                                    // Falls back to 70.0 when there is no profile or no weight, so
                                    // the calorie and moves maths always gets a value.
                                    val weight = profile?.weight?.value?:70.0

                                    // A bucketed read fills buckets. The flat dataSets branch
                                    // below runs only when no buckets came back.
                                    if (readDataResult.buckets.size > 0) {
                                        Log.d("GoogleFitHelper","Number of returned buckets of DataSets is: ${readDataResult.buckets.size}")
                                        bucketLoop@ for (bucket in readDataResult.buckets) {
                                            val dataSets = bucket.dataSets
                                            for (dataSet in dataSets) {
                                                helperInstance.logDataSet(dataSet)
                                                // minOf caps the stored time at syncedUntil, because
                                                // the bucket for the current day ends after the read
                                                // time.
                                                if (helperInstance.saveStepsAsCalories(dataSet, weight)) {
                                                    // The last sync moves to the end of this bucket, so
                                                    // it only passes days whose upload succeeded.
                                                    userStorage.setLastGoogleFitSync(Date(minOf(bucket.getEndTime(TimeUnit.MILLISECONDS), syncedUntil)))
                                                } else if (dataSet.dataPoints.isNotEmpty()) {
                                                    // A non-empty day whose upload failed stops all
                                                    // later days, so no gap is left behind the stored
                                                    // time. Empty data sets neither advance it nor stop
                                                    // the loop. For example, if days 1 and 2 upload and
                                                    // day 3 fails, the store holds the end of day 2 and
                                                    // day 3 onward is read again next time.
                                                    break@bucketLoop
                                                }
                                            }
                                        }
                                    } else if (readDataResult.dataSets.size > 0) {
                                        Log.d("GoogleFitHelper","Number of returned DataSets is: ${readDataResult.dataSets.size}")
                                        for (dataSet in readDataResult.dataSets) {
                                            helperInstance.logDataSet(dataSet)
                                            if (helperInstance.saveStepsAsCalories(dataSet, weight)) {
                                                // On this path a failure does not stop the loop, and
                                                // any success moves the sync time to syncedUntil.
                                                userStorage.setLastGoogleFitSync(Date(syncedUntil))
                                            }
                                        }
                                    } else {
                                        Log.d("GoogleFitHelper","No Data to sync")
                                    }

                                }

                            }
                        } else {
                            // On failure or cancellation the error is only logged. The sync time
                            // is unchanged and status stays true.
                            Log.e("GoogleFitHelper","task error or canceled",task.exception)
                        }
                    }
        }
    }

    /**
     * Writes each data point's type, start, end and field values to the info log. Nothing else
     * reads its output.
     */
    @Suppress("SameParameterValue")
    private fun logDataSet(dataSet: DataSet) {
        Log.i("GoogleFitHelper", "Data returned for Data type: ${dataSet.dataType.name}")
        // This is a time-only format, so logged start and end values show no date.
        val dateFormat: DateFormat = DateFormat.getTimeInstance()
        for (dp in dataSet.dataPoints) {
            Log.i("GoogleFitHelper", "Data point:")
            Log.i("GoogleFitHelper", "\tType: ${dp.dataType.name}")
            Log.i("GoogleFitHelper", "\tStart: ${dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS))}")
            Log.i("GoogleFitHelper", "\tEnd: ${dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS))}")
            for (field in dp.dataType.fields) {
                Log.i("GoogleFitHelper", "\tField: ${field.name} Value: ${dp.getValue(field)}")
            }
        }
    }

    /**
     * Builds one walking activity per data point and uploads them all in one call. It returns true
     * only for an ApiSuccessResponse whose body is true, and false for an empty data set, any
     * other response, or a false body.
     */
    @Suppress("SameParameterValue")
    private fun saveStepsAsCalories(dataSet: DataSet, weight: Double): Boolean {
        val dataPoints = dataSet.dataPoints
        val activities: MutableList<TrackedActivityInput> = ArrayList()

        for (dp in dataPoints) {
            val field = Field.FIELD_STEPS
            val steps = dp.getValue(field).asInt()

            // Worked example: 1000 steps gives 780 distance. Divided by the 1.39 speed, that is
            // 561.15, which truncates to a duration of 561.
            val distance = steps * AVG_STRIDE_LENGTH
            val speed = AVG_WALKING_CADENCE
            val mets = NumberUtils.atLeast(MathUtils.metsForSpeed(speed.toDouble()), 0.0)
            val adjustedSpeed = if (speed > 0) speed else 1.4f
            val adjustedDistance = if (distance > 0) distance else steps * AVG_STEP_LENGTH
            val startTime = Date(dp.getStartTime(TimeUnit.MILLISECONDS))
            val duration = (adjustedDistance / adjustedSpeed).toInt()
            val fc = MathUtils.normalizeMets(mets)
            var calories = MathUtils.caloriesFor(fc,duration, weight)
            // Raised to at least 1 so that no uploaded activity carries zero calories.
            if(calories == 0.0f){
                calories = 1.0f
            }
            // Moves come from calories and weight and are truncated to an Int.
            val moves = MathUtils.movesFromCalories(calories, weight).toInt()

            // Each activity gets a fresh random id, so uploading the same day again produces new
            // ids.
            val activity: TrackedActivityInput = TrackedActivityInput().setActivityId(UUID.randomUUID().toString())
                    .setSourceType(CaloriesTrackerSourceTypes.GoogleFit)
                    .setActivityType(TrackedActivityType.Walking)
                    .setStartTime(startTime)
                    .setDuration(duration)
                    .setCalories(calories.roundToInt())
                    .setMoves(moves)
                    .setSteps(steps)
                    .setDistance(adjustedDistance.roundToInt())
                    .setMets(fc)
            activities.add(activity)
        }

        // With no data points nothing is uploaded and the method returns false.
        if (!activities.isEmpty()) {
            val userService = UserService(activity, AppVersionConfig.SERVER)
            when (val response = userService.uploadGoogleFitActivities(activities)) {
                is ApiSuccessResponse -> {
                    if (response.body) {
                        Log.d("GoogleFitHelper", "fetchData, saved")
                        return true
                    }
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * AVG_WALKING_CADENCE is the speed that distance is divided by, AVG_STRIDE_LENGTH turns steps
     * into distance, and AVG_STEP_LENGTH is the multiplier used when that distance is not
     * positive.
     */
    companion object{
        private const val AVG_WALKING_CADENCE = 1.39f
        private const val AVG_STRIDE_LENGTH = 0.78f
        private const val AVG_STEP_LENGTH = 0.7f
    }
}
