/*
 * Moves fitness and profile data between remote SDK services and the local UserProfileStorage, and
 * announces each stored change with a LocalBroadcastManager intent. onPerformSync reads boolean
 * flags from the sync extras and calls the companion functions, which take Context and SyncResult
 * as parameters and so can also be called without an adapter instance. Most functions follow one
 * path: get the account's user id, build a service, send a request, record any failure in the
 * shared SyncResult counters and return false, otherwise write the data to storage, broadcast, and
 * return true. syncUserProfile also uploads local changes before it downloads the profile.
 */
package app.usersync

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.util.Log
import app.accounts.ServiceProvider
import app.auth.AccountHelper
import app.convert.AppUtils
import app.convert.SdkModelMapper
import app.data.AppConstants
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.lorlalia.service.RemoteApplicationService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.HeightMeasurementRequest
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.WeightMeasurementRequest
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse
import com.solnotor.lorlalia.sdk.android.common.model.GraphRequestContentTypes
import com.solnotor.lorlalia.sdk.android.common.model.TrendsTypes
import com.solnotor.lorlalia.sdk.android.core.model.Role
import com.solnotor.lorlalia.sdk.android.core.model.SocialProfiles
import com.solnotor.lorlalia.sdk.android.core.model.StaffRoles
import com.solnotor.lorlalia.sdk.android.core.model.UserProfile3
import com.solnotor.lorlalia.sdk.android.core.service.application.input.EmptyRequest
import com.solnotor.lorlalia.sdk.android.core.service.application.input.PlainRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.AppFilterDeleteRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.AppFilterRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.BrandedFacilityRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FacilityStatusRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.PictureUploadRequest
import com.solnotor.lorlalia.sdk.android.core.service.user.input.UserProfileRequest
import com.solnotor.lorlalia.sdk.android.tg_user_profile.model.TGUserProfile
import com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage.UserProfileStorage
import com.solnotor.lorlalia.sdk.android.training.model.ActivityStats
import com.solnotor.lorlalia.sdk.android.training.model.DailyActivitySummary
import com.solnotor.lorlalia.sdk.android.training.model.DayPlan
import com.solnotor.lorlalia.sdk.android.training.model.DayPlanEntries
import com.solnotor.lorlalia.sdk.android.training.model.DistanceTypes
import com.solnotor.lorlalia.sdk.android.training.model.MovergyScore
import com.solnotor.lorlalia.sdk.android.training.model.StatisticsSeries
import com.solnotor.lorlalia.sdk.android.training.model.TrendStatistics
import com.solnotor.lorlalia.sdk.android.training.service.user.input.AccessTokenRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayIndexRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayRangeRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayRangeWorkoutsRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.SessionTokenRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrendsGraphRangeRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrendsGraphRequest
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrendsRequest
import java.io.ByteArrayOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import logbook.LogbookEntry
import org.apache.commons.lang3.time.DateUtils

/**
 * AbstractThreadedSyncAdapter calls onPerformSync on its own worker thread, so the blocking
 * network, image and storage calls in the companion functions run off the main thread.
 */
class CloudSyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    /**
     * Every function here gets all its state through parameters and keeps none between calls, so
     * callers may run them in any order and with their own SyncResult.
     */
    companion object {
        /**
         * Downloads the workouts for an inclusive day range and rewrites the local logbook one day
         * at a time. A network or response failure returns false with a counter set; a storage
         * failure after a good response still returns true.
         */
        fun syncActivitiesByDates(context: Context, account: Account?, fromDay: Date, toDay: Date, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync activity by dates from: $fromDay to: $toDay")

            val accountId = AccountHelper.getUserId(context, account)
            val service = ServiceProvider.getInstance(context).createTertiaryService(account, accountId)

            // Turns a Date into a yyyyMMdd integer in the default time zone, e.g. 17 Dec 2016
            // becomes "20161217" and then 20161217. Locale.US keeps the digits ASCII so toInt can
            // parse them, and a new formatter is built per call.
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            val startDay = dateFormat.format(fromDay).toInt()
            val endDay = dateFormat.format(toDay).toInt()

            val request = DayRangeWorkoutsRequest()
                    .setStartDay(startDay)
                    .setEndDay(endDay)

            // Declared outside the try so the storage block can read it; every catch and error
            // branch returns, so the compiler knows it is assigned after the try.
            val response: ApiResponse<DayPlan>
            try {
                response = service.getActivitiesByDates(request, AppConstants.schemaVersion)

                // When the server reports errors, a single error whose field is "TokenNotValid"
                // makes the failure an auth failure; any other error list counts as a parse
                // failure. SyncResult treats auth and parse counts as hard errors and IO counts as
                // soft errors that the sync manager may retry.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }

                // A response with neither errors nor data is also counted as a parse failure,
                // because the cast below needs data.
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }
            } catch (e: Exception) {
                // Any exception from the service call, such as a network failure, is counted as
                // IO, the soft error kind.
                syncResult.stats.numIoExceptions++
                return false
            }

            // Failures from here on are only printed and the method still returns true, so days
            // written before the failure stay stored and no broadcast is sent.
            try {
                val dayPlan: DayPlan = response.data as DayPlan

                val userProfileStorage = UserProfileStorage.create(context)

                // Parses each loop day back into a Date so storage can delete that day's entries.
                val calendarFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

                // Only year, month and day are set below; the time of day stays at the moment of
                // the call.
                var cal = Calendar.getInstance()

                // 20161217
                // ^ ^-^-
                // | | | +-- Day
                // | | +---- Month
                // | +------ Year
                // +--------- Century

                val day = dayPlan.dayFrom!!.rem(100)
                // The dayFrom integer is split by division and remainder, e.g. 20161217: day is
                // 20161217 % 100 = 17, month is 201612 % 100 = 12, year is 2016 % 10000 = 2016.
                val month = Math.floor(dayPlan.dayFrom!!.div(100).toDouble()).toInt().rem(100)
                val year = Math.floor(Math.floor(dayPlan.dayFrom!!.div(100).toDouble()).div(100).toDouble()).toInt().rem(10000)

                cal.set(Calendar.YEAR, year)
                // Calendar months start at zero, so month 12 is stored as 11.
                cal.set(Calendar.MONTH, month - 1)
                cal.set(Calendar.DAY_OF_MONTH, day)

                // day2 and cal start on the same day and are advanced together, so day2 always
                // holds cal's date as a yyyyMMdd integer.
                var day2 = dayPlan.dayFrom!!
                // The range is inclusive of dayTo; if dayFrom is after dayTo nothing is written
                // but the broadcast is still sent.
                while (day2 <= dayPlan.dayTo!!) {
                    // The days map is keyed by the yyyyMMdd number as a decimal string; a day
                    // missing from it yields a null logbook.
                    val logbook = dayPlan.days[day2.toString()]

                    //delete logbook for given day
                    userProfileStorage.deleteLogbookItemsOn(calendarFormat.parse(day2.toString()))

                    //add a actual workouts
                    val items = SdkModelMapper.toLogbookItems(logbook)
                    // The day's old entries are already deleted above, so when the mapper returns
                    // null the day is left empty locally.
                    if (items != null) {
                        for (item in items) {
                            userProfileStorage.addLogbookItem(item)
                        }
                    }

                    //next day
                    cal.add(Calendar.DAY_OF_YEAR, 1)
                    // Recomputing from the calendar handles month and year ends, e.g. 20161231
                    // plus one day gives 20170101, where adding 1 to the integer would give the
                    // invalid 20161232.
                    day2 = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH)
                }

                //broadcast update
                val intent = createDateRangeIntent("com.solnotor.lorlalia.sdk.android.tg_user_profile.ACTIVITIES_BY_DATES_UPDATED", fromDay, toDay)
                // Receivers read the requested range from the date_from and date_to extras set by
                // createDateRangeIntent.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            } catch (e: Exception) {
                // Any exception here, including a null dayFrom or dayTo hit by the !! operator,
                // lands in this catch.
                e.printStackTrace()
                // storage error, no sync error
            }

            // True means the network step succeeded, even if storage then failed.
            return true
        }

        /**
         * Downloads one summary per day in the range, stores each day's activity overview and
         * replaces that day's logbook entries with the ones in the summary.
         */
        fun syncActivityOverviewByDates(context: Context, account: Account?, fromDay: Date, toDay: Date, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync activities overview from: $fromDay - to: $toDay")

            val accountId = AccountHelper.getUserId(context, account)
            val service = ServiceProvider.getInstance(context).createTertiaryService(account, accountId)

            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            // Same yyyyMMdd integer encoding as in syncActivitiesByDates, e.g. 1 Mar 2017 becomes
            // 20170301.
            val startDay = dateFormat.format(fromDay).toInt()
            val endDay = dateFormat.format(toDay).toInt()

            val request = DayRangeRequest().setStartDay(startDay).setEndDay(endDay)

            val response: ApiResponse<DayPlanEntries>
            try {
                response = service.getActivityOverviewByDates(request, AppConstants.schemaVersion)
                // Same failure classification as syncActivitiesByDates: TokenNotValid is auth,
                // other errors or missing data are parse, exceptions are IO.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }
            } catch (e: Exception) {
                syncResult.stats.numIoExceptions++
                return false
            }

            try {
                // Only days present in the response are touched; days of the range absent from
                // plans.days keep their old local entries.
                val plans: DayPlanEntries = response.data as DayPlanEntries
                val userProfileStorage = UserProfileStorage.create(context)

                //add actual daily activities
                for (plan: DailyActivitySummary in plans.days) {
                    // update daily activity overviews
                    val overview = SdkModelMapper.toDailyActivityOverview(plan)
                    // The overview is stored before the day's workouts are replaced, so a failure
                    // in the workout step leaves a new overview with old or partial workouts.
                    userProfileStorage.addDailyActivityOverview(overview)

                    // delete old workouts
                    val workouts = userProfileStorage.getLogbookItemsForDay(SimpleDateFormat("yyyyMMdd", Locale.US).parse(plan.day.toString()))
                    // The summary's integer day is formatted back into a Date to find the existing
                    // entries; each one is removed by id before the new ones are added, so a
                    // repeated sync does not duplicate workouts.
                    for (workout: LogbookEntry in workouts) {
                        userProfileStorage.deletePhysicallyLogbookItem(workout.id)
                    }

                    //add new workouts
                    val items = SdkModelMapper.toLogbookItems(plan.logbook)
                    // Unlike syncActivitiesByDates, the mapper result is iterated without a null
                    // check.
                    for (item: LogbookEntry in items) {
                        userProfileStorage.addLogbookItem(item)
                    }
                }

                //broadcast update
                val intent = Intent("com.solnotor.lorlalia.sdk.android.tg_user_profile.RANGE_ACTIVITY_OVERVIEW_UPDATED")
                // Same action-independent extras as createDateRangeIntent, built inline here.
                intent.putExtra("date_from", fromDay)
                intent.putExtra("date_to", toDay)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            } catch (e: ParseException) {
                // Only ParseException is caught here; any other exception from storage or the
                // mapper leaves this method uncaught.
                e.printStackTrace()
                // storage error, no sync error
            }

            // Reached after a good response unless a non-ParseException escaped above.
            return true
        }

        /**
         * Downloads calorie values with their trend for the date range and hands the series to
         * storage.
         */
        fun syncCaloriesTrendsByDates(context: Context, account: Account?, from: Date, to: Date, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync colories trends by dates")

            val accountId = AccountHelper.getUserId(context, account)
            val service = ServiceProvider.getInstance(context).createTertiaryService(account, accountId)

            // The range goes into the request as Date objects here, not as yyyyMMdd integers.
            val request = TrendsGraphRequest()
                    .setContentType(GraphRequestContentTypes.ValuesAndTrend)
                    .setTrends(TrendsTypes.Dates)
                    .setStartDay(from)
                    .setEndDay(to)

            val response: ApiResponse<StatisticsSeries>
            try {
                response = service.getCaloriesTrends(request, AppConstants.schemaVersion)
                // Same TokenNotValid, parse and IO classification as the other sync functions.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }
            } catch (e: Exception) {
                syncResult.stats.numIoExceptions++
                return false
            }

            // The storage step has no try, so an exception from updateDayPoints propagates out of
            // this method and no broadcast is sent.
            val series = response.data as StatisticsSeries
            val storage = UserProfileStorage.create(context)
            // Uses updateDayPoints, while syncMoveTrendsByDates stores its series with
            // addDayPoints.
            storage.updateDayPoints(series)

            //broadcast update
            val intent = createDateRangeIntent("CALORIES_VALUES_AND_TRENDS_BY_DATES", from, to)
            // This action has no package prefix, so receivers must register for exactly this
            // string.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            return true
        }

        /**
         * Downloads the summary for a single day, updates the stored movergy index when that day
         * is today, stores the overview and replaces the day's logbook entries.
         */
        fun syncDailyActivityOverview(context: Context, account: Account?, day: Date, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync daily activity overview")

            val accountId = AccountHelper.getUserId(context, account)
            val service = ServiceProvider.getInstance(context).createTertiaryService(account, accountId)

            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            // One yyyyMMdd integer for the requested day, e.g. 5 Jan 2018 becomes 20180105.
            val currentDate = dateFormat.format(day).toInt()

            val request = DayIndexRequest().setDay(currentDate)

            val response: ApiResponse<DailyActivitySummary>
            try {
                response = service.getDailyActivityOverview(request, AppConstants.schemaVersion)
                // Same TokenNotValid, parse and IO classification as the other sync functions.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }
            } catch (e: Exception) {
                syncResult.stats.numIoExceptions++
                return false
            }

            // Nothing after this point is inside a try, so a storage or mapper exception
            // propagates to the caller and no broadcast is sent.
            val summary = response.data as DailyActivitySummary
            val storage = UserProfileStorage.create(context)

            //update movergy index for today
            val today = Calendar.getInstance()
            val dailyActivityDay = Calendar.getInstance()
            dailyActivityDay.time = day

            // Both calendars use the default time zone, so "today" is the device's local date; for
            // any other day the stored index is left as it was.
            if(today.get(Calendar.YEAR) == dailyActivityDay.get(Calendar.YEAR) &&
                    today.get(Calendar.MONTH) == dailyActivityDay.get(Calendar.MONTH) &&
                    today.get(Calendar.DAY_OF_MONTH) == dailyActivityDay.get(Calendar.DAY_OF_MONTH)) {
                val moverg = summary.movergyIndex!!
                storage.saveMovergyIndex(moverg)
            }

            val overview = SdkModelMapper.toDailyActivityOverview(summary)
            // The overview is written before the old workouts are deleted, matching the order in
            // syncActivityOverviewByDates.
            storage.addDailyActivityOverview(overview)

            //delete old workouts
            val workouts = storage.getLogbookItemsForDay(day)
            // Removes every stored entry of the requested day by id so the list below replaces
            // them instead of adding duplicates.
            for (workout: LogbookEntry in workouts) {
                storage.deletePhysicallyLogbookItem(workout.id)
            }

            //add new workouts
            val storage2 = UserProfileStorage.create(context)
            // The new entries come from the summary's logbook and are written through a second
            // storage instance.
            val items = SdkModelMapper.toLogbookItems(summary.logbook)
            for (item: LogbookEntry in items) {
                storage2.addLogbookItem(item)
            }

            //broadcast update
            val intent = Intent("com.solnotor.lorlalia.sdk.android.tg_user_profile.DAILY_ACTIVITY_OVERVIEW_UPDATED")
            // Carries no date extras; receivers learn only that some daily overview changed.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            return true
        }

        /**
         * Downloads values and trend for one distance type over the date range and stores them
         * under that type.
         */
        fun syncDistanceTypeByDates(context: Context, account: Account?, from: Date, to: Date, type: DistanceTypes, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync distance type by dates")
            // compile parameters

            val accountId = AccountHelper.getUserId(context, account)
            val service = ServiceProvider.getInstance(context).createTertiaryService(account, accountId)

            val request = TrendsRequest()
                    .setDistanceType(type)
                    .setContentType(GraphRequestContentTypes.ValuesAndTrend)
                    .setTrends(TrendsTypes.Dates)
                    .setStartDay(from)
                    .setEndDay(to)

            // invoke sdk
            val response: ApiResponse<TrendStatistics>
            try {
                response = service.getDistanceTypeTrends(request, AppConstants.schemaVersion)
                // Same TokenNotValid, parse and IO classification as the other sync functions.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }
            } catch (e: Exception) {
                syncResult.stats.numIoExceptions++
                return false
            }

            // No try guards the storage step, so a saveDistancePoints exception propagates out of
            // this method.
            val trends = response.data as TrendStatistics
            val storage = UserProfileStorage.create(context)
            // Points are stored for any type, but only Cycling and Running are broadcast below;
            // other types are saved with no broadcast.
            storage.saveDistancePoints(trends, type)

            //broadcast update
            if (DistanceTypes.Cycling == type) {
                // The action strings carry no package prefix, like the calories and move trend
                // broadcasts.
                val intent = createDateRangeIntent("CYCLING_VALUES_AND_TRENDS_BY_DATES", from, to)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
            if (DistanceTypes.Running == type) {
                val intent = createDateRangeIntent("RUNNING_VALUES_AND_TRENDS_BY_DATES", from, to)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            return true
        }

        /**
         * Downloads the list of available languages through RemoteApplicationService and replaces
         * the stored list.
         */
        fun syncLanguages(context: Context, applicationId: String?, account: Account?, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync Languages")

            // invoke sdk
            try {
                // The server address comes from a string resource rather than from
                // ServiceProvider, and applicationId and account are passed straight to the
                // service.
                val baseUrl = context.getString(R.string.baseUrl)
                val service = RemoteApplicationService(context, BaseHttpClient(), baseUrl, applicationId, account)

                // Everything from the request through the storage write and broadcast sits in one
                // try, so a storage failure is counted as an IO exception too.
                val response = service.getLanguages(EmptyRequest())
                // Same TokenNotValid and parse classification as the other sync functions.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }

                //update the database
                val storage = UserProfileStorage.create(context)
                // Stores the response data through replaceDailyItems.
                storage.replaceDailyItems(response.data)

                //broadcast update
                val intent = Intent("com.solnotor.lorlalia.sdk.android.tg_user_profile.LANGUAGES_AVAILABLE_UPDATED")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                return true
            } catch (e: Exception) {
                // Any exception, whether from the network, the resource lookup or storage, is
                // counted as IO and returns false.
                syncResult.stats.numIoExceptions++
                return false
            }
        }

        /**
         * Requests move trends for the ten days up to now; its result is the result of
         * syncMoveTrendsByDates.
         */
        fun syncMoveTrendsForLastTenDays(context: Context, account: Account?, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync move trends for last ten days")

            val currentDate = java.util.Date()

            //broadcast update
            val intent = Intent("com.solnotor.lorlalia.sdk.android.tg_user_profile.MOVE_TRENDS_FOR_LAST_TEN_DAYS_UPDATED")
            // This broadcast is sent before the range sync below; syncMoveTrendsByDates sends its
            // own MOVE_VALUES_AND_TRENDS_BY_DATES broadcast after it stores data.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

            //sync
            val tenDaysAgo = DateUtils.addDays(currentDate, -10)
            // DateUtils.addDays returns a new Date ten days earlier with the same time of day,
            // e.g. now on the 20th gives a range from the 10th to the 20th.
            return syncMoveTrendsByDates(context, account, tenDaysAgo, currentDate, syncResult)
        }

        /**
         * Downloads move values and trend for the date range and adds them to the stored day
         * points.
         */
        fun syncMoveTrendsByDates(context: Context, account: Account?, from: Date, to: Date, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync move trends by dates")

            val accountId = AccountHelper.getUserId(context, account)
            val service = ServiceProvider.getInstance(context).createTertiaryService(account, accountId)

            val request = TrendsGraphRangeRequest()
                    .setContentType(GraphRequestContentTypes.ValuesAndTrend)
                    .setTrends(TrendsTypes.Dates)
                    .setStartDay(from)
                    .setEndDay(to)

            val response: ApiResponse<StatisticsSeries>
            try {
                response = service.getMoveTrends(request, AppConstants.schemaVersion)
                // Same TokenNotValid, parse and IO classification as the other sync functions.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }
            } catch (e: Exception) {
                syncResult.stats.numIoExceptions++
                return false
            }
            //success, update the database
            val series = response.data as StatisticsSeries
            val storage = UserProfileStorage.create(context)
            // No try guards this call, so a storage exception propagates out and the broadcast
            // below is skipped.
            storage.addDayPoints(series)

            //broadcast update
            val intent = createDateRangeIntent("MOVE_VALUES_AND_TRENDS_BY_DATES", from, to)
            // Receivers read the range from date_from and date_to.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            return true
        }

        /**
         * Downloads the user's current movergy score and stores it as the movergy index.
         */
        fun syncMovergyIndex(context: Context, account: Account?, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync my movergy index")

            // compile parameters
            val accountId = AccountHelper.getUserId(context, account)
            val service = ServiceProvider.getInstance(context).createTertiaryService(account, accountId)
            // This request is built with no fields set, and the call below passes no schema
            // version, unlike the other tertiary service calls.
            val request = AccessTokenRequest()

            // launch request to movergy api
            val response: ApiResponse<MovergyScore>
            try {
                response = service.getMyMovergy(request)
                // Same TokenNotValid, parse and IO classification as the other sync functions.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }
            } catch (e: Exception) {
                syncResult.stats.numIoExceptions++
                return false
            }

            // retrieve answer
            try {
                // A null movergy value makes the !! below throw, which the catch handles like any
                // storage failure.
                val score = (response.data as MovergyScore).movergy
                val storage = UserProfileStorage.create(context)
                storage.saveMovergyIndex(score!!)

                //broadcast update
                val intent = Intent("com.solnotor.lorlalia.sdk.android.tg_user_profile.MOVERGY_INDEX_UPDATED")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } catch (e: Exception) {
                // Storage failures are only printed, so the method still returns true and no
                // broadcast is sent.
                e.printStackTrace()
            }

            return true
        }

        /**
         * Downloads the available time zones through RemoteApplicationService and replaces the
         * stored list, with the same structure as syncLanguages.
         */
        fun syncTimezones(context: Context, applicationId: String?, account: Account?, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync timezones")

            // invoke sdk
            try {
                val baseUrl = context.getString(R.string.baseUrl)
                val service = RemoteApplicationService(context, BaseHttpClient(), baseUrl, applicationId, account)

                // One try covers the request, the storage write and the broadcast, so any
                // exception among them counts as IO.
                val response = service.getTimeZones(PlainRequest())
                // Same TokenNotValid and parse classification as the other sync functions.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }

                //update the database
                val storage = UserProfileStorage.create(context)
                // Stores the response data through replaceGroupItems.
                storage.replaceGroupItems(response.data)

                //broadcast update
                val intent = Intent("com.solnotor.lorlalia.sdk.android.tg_user_profile.TIMEZONES_AVAILABLE_UPDATED")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                return true
            } catch (e: Exception) {
                syncResult.stats.numIoExceptions++
                return false
            }
        }

        /**
         * Downloads the user's activity counters, maps them to the local counter model and stores
         * them.
         */
        fun syncUserCounter(context: Context, account: Account?, syncResult: SyncResult): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync user counter")
            // compile parameters
            val accountId = AccountHelper.getUserId(context, account)
            val service = ServiceProvider.getInstance(context).createTertiaryService(account, accountId)

            // invoke sdk
            val response: ApiResponse<ActivityStats>
            try {
                val request = SessionTokenRequest()
                response = service.getCounters(request, AppConstants.schemaVersion)
                // Same TokenNotValid, parse and IO classification as the other sync functions.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }
            } catch (e: Exception) {
                syncResult.stats.numIoExceptions++
                return false
            }

            //update the database
            try {
                // Unlike most other functions, a mapping or storage failure here is counted as a
                // parse exception and returns false.
                val counter = response.data as ActivityStats
                val storage = UserProfileStorage.create(context)
                storage.saveUserCounter(SdkModelMapper.toUserCounter(counter))

                //broadcast update
                val intent = Intent("com.solnotor.lorlalia.sdk.android.tg_user_profile.USER_COUNTER_UPDATED")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } catch (e: Exception) {
                syncResult.stats.numParseExceptions++
                return false
            }

            return true

        }

        /**
         * Uploads a pending local profile picture, then either pushes the locally active profile
         * or downloads the server profile, downloads the extended profile settings, stores the
         * merged result and finally refreshes the staff context. Any failure before the storage
         * step returns false at once, so later steps are skipped; a staff context failure does not
         * change the result.
         */
        fun syncUserProfile(context: Context, account: Account?, syncResult: SyncResult, customNotify: Boolean, chainId: String?): Boolean {
            Log.d("TgUserProfile", "[CloudSyncAdapter] -> sync user profile")

            // compile parameters
            val accountId = AccountHelper.getUserId(context, account)
            // One storage instance is shared by the picture, profile, settings and staff steps
            // below.
            val storage = UserProfileStorage.create(context)

            // The secondary service handles the picture, extended data, profile and staff calls;
            // only weight and height use the primary service.
            val service = ServiceProvider.getInstance(context).createSecondaryService(account, accountId)

            // upload picture
            val path = storage.getLocalProfilePicture()
            // A stored path means a picture chosen locally that has not been uploaded yet; it is
            // removed from storage only after the whole profile has been saved below.
            if (path != null) {
                var base64picture: String? = null
                try {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // Picasso's get() loads synchronously, which works here because the sync runs
                    // on a worker thread. The image is scaled to 400 by 400 and written as JPEG at
                    // quality 100.
                    Picasso.with(context).load(path).resize(400, 400).get().compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                    // Base64.DEFAULT inserts line breaks into the encoded text; any load or encode
                    // failure leaves base64picture null and the upload is skipped without a
                    // counter.
                    base64picture = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
                } catch (e: Exception) {
                    // nothing
                }

                // A failed upload returns false, so the profile is neither pushed nor downloaded
                // in this run.
                if (base64picture != null) {

                    val pictureRequest = PictureUploadRequest().setPictureContent(base64picture)
                    val response: ApiResponse<*>
                    try {
                        response = service.uploadPhoto(pictureRequest)
                        // Same TokenNotValid, parse and IO classification as the other sync
                        // functions.
                        if (response.errors != null) {
                            //check token error
                            for (apiError: ApiError in response.errors) {
                                if (apiError.field == "TokenNotValid") {
                                    syncResult.stats.numAuthExceptions++
                                    return false
                                }
                            }

                            syncResult.stats.numParseExceptions++
                            return false
                        }
                        if (response.data == null) {
                            syncResult.stats.numParseExceptions++
                            return false
                        }
                    } catch (e: Exception) {
                        syncResult.stats.numIoExceptions++
                        return false
                    }//success, no need to stored anything for the pictures
                    //nothing to do
                }
            }

            //save the user profile
            val user: UserProfile3?
            var profile: TGUserProfile?
            profile = storage.userProfile
            // Only a stored profile whose active flag is exactly true is pushed; a null flag,
            // false, or no stored profile leads to the download branch.
            if (profile != null && profile.active == true) {

                //save other user informations
                val biometricsService = ServiceProvider.getInstance(context).createPrimaryService(account, accountId)

                //save weight
                val physicalProfile = profile.physicalProfile
                // Weight is sent with the physical profile's value and unit and stamped with the
                // current time.
                if (physicalProfile != null) {
                    val weightRequest = WeightMeasurementRequest()
                            .setWeight(physicalProfile.value)
                            .setMeasurementDate(java.util.Date())
                            .setMeasurementUnit(physicalProfile.unitOfMeasure)

                    val response: ApiResponse<*>
                    try {
                        response = biometricsService.saveWeight(weightRequest)
                        // Same TokenNotValid, parse and IO classification as the other sync
                        // functions.
                        if (response.errors != null) {
                            //check token error
                            for (apiError: ApiError in response.errors) {
                                if (apiError.field == "TokenNotValid") {
                                    syncResult.stats.numAuthExceptions++
                                    return false
                                }
                            }

                            syncResult.stats.numParseExceptions++
                            return false
                        }
                        if (response.data == null) {
                            syncResult.stats.numParseExceptions++
                            return false
                        }
                    } catch (e: Exception) {
                        syncResult.stats.numIoExceptions++
                        return false
                    }//success, no need to stored anything for the weight
                    //nothing to do
                }

                //save height
                val activityProfile = profile.activityProfile
                // Height is sent the same way from the activity profile's value and unit.
                if (activityProfile != null) {
                    val heightRequest = HeightMeasurementRequest()
                            .setHeight(activityProfile.value)
                            .setMeasurementDate(java.util.Date())
                            .setMeasurementUnit(activityProfile.unitOfMeasure)

                    val response: ApiResponse<*>
                    try {
                        response = biometricsService.saveHeight(heightRequest)
                        // Same TokenNotValid, parse and IO classification as the other sync
                        // functions.
                        if (response.errors != null) {
                            //check token error
                            for (apiError: ApiError in response.errors) {
                                if (apiError.field == "TokenNotValid") {
                                    syncResult.stats.numAuthExceptions++
                                    return false
                                }
                            }

                            syncResult.stats.numParseExceptions++
                            return false
                        }
                        if (response.data == null) {
                            syncResult.stats.numParseExceptions++
                            return false
                        }
                    } catch (e: Exception) {
                        syncResult.stats.numIoExceptions++
                        return false
                    }//success, no need to stored anything for the height
                    //nothing to do
                }

                // The whole extended-data step, including building the map, is in one try, so any
                // exception in it counts as IO.
                try {
                    // Every value is sent as a string under a fixed key; the server keys and their
                    // source fields are used as written.
                    val data: MutableMap<String, String> = HashMap<String, String>()
                    // A missing marketingOptIn is sent as "true", while missing termsAccepted and
                    // privacyAccepted are sent as "false".
                    data.put("mwc_marketing_activities", (profile.marketingOptIn ?: true).toString())
                    data.put("mwc_shealth", (profile.termsAccepted ?: false).toString())
                    data.put("mwc_googlefit", (profile.privacyAccepted ?: false).toString())

                    //user color
                    val c = UserProfileStorage.loadColor(context)
                    // The stored color is turned into hex text by AppUtils.toHexColor.
                    data.put("mwc_user_color", AppUtils.toHexColor(c))

                    //save bthr
                    data.put("mwc_bthrband", profile.firstName)
                    data.put("mwc_bthrband_name", profile.lastName)

                    //save headphones
                    data.put("mwc_headphones", profile.nickname)
                    data.put("mwc_headphones_name", profile.middleName)

                    //save coaches push notification options
                    profile.emailVerified?.let {
                        // These optional keys are added only when the source field is non-null;
                        // otherwise the key is left out of the request.
                        data.put("mwc_pushnotification_coaches", it.toString())
                    }

                    //partners
                    profile.accessLevel?.let {
                        // The value is converted to an integer before becoming text, so it is sent
                        // as a whole number string.
                        data.put("zwf_connected", it.toInt().toString())
                    }
                    profile.recordVersion?.let {
                        data.put("rwy_connected", it.toInt().toString())
                    }
                    // An empty visibility is sent as "visible".
                    data.put("mwc_privacy_visibility", profile.visibility.takeIf { it.isNotEmpty() } ?: "visible")

                    val dataRequest = AppFilterDeleteRequest().setData(data)
                    val response: ApiResponse<Boolean?> = service.saveExtendedData(dataRequest)
                    // Only the error list is checked here; a null data field is not treated as a
                    // failure, unlike the other calls.
                    if (response.errors != null) {
                        //check token error
                        for (apiError: ApiError in response.errors) {
                            if (apiError.field == "TokenNotValid") {
                                syncResult.stats.numAuthExceptions++
                                return false
                            }
                        }

                        syncResult.stats.numParseExceptions++
                        return false
                    }
                } catch (e: Exception) {
                    // Any exception from building or sending the map counts as IO and stops the
                    // sync before the profile is saved.
                    syncResult.stats.numIoExceptions++
                    return false
                }

                //save profile
                val userProfileRequest = UserProfileRequest()
                        .setEmail(profile.city)
                        .setLanguageId(profile.sessionCount)
                        .setTimeZoneId(profile.height)
                        .setFirstName(profile.username)
                        .setLastName(profile.surname)
                        .setNickName(profile.phone)
                        .setBirthDate(profile.birthDate)
                        .setGender(profile.gender)
                        .setPhoneNumber(profile.company)
                        .setMeasurementSystem(profile.measurementSystem)

                val response: ApiResponse<UserProfile3?>
                try {
                    // The request fields are copied from the stored profile as shown above; the
                    // server's saved profile is returned and used below as user.
                    response = service.saveUserProfile(userProfileRequest)
                    // Same TokenNotValid, parse and IO classification as the other sync functions.
                    if (response.errors != null) {
                        //check token error
                        for (apiError: ApiError in response.errors) {
                            if (apiError.field == "TokenNotValid") {
                                syncResult.stats.numAuthExceptions++
                                return false
                            }
                        }

                        syncResult.stats.numParseExceptions++
                        return false
                    }
                    if (response.data == null) {
                        syncResult.stats.numParseExceptions++
                        return false
                    }
                } catch (e: Exception) {
                    syncResult.stats.numIoExceptions++
                    return false
                }

                // user holds the server's response to the push, so the storage step below stores
                // what the server accepted.
                user = response.data
            } else {

                //get user profile
                val userRequest = BrandedFacilityRequest()
                // A null or blank chainId is not sent, so the request goes out without a chain.
                if (chainId != null && !chainId.isBlank()) {
                    userRequest.setChainId(chainId)
                }
                val response: ApiResponse<UserProfile3?>
                try {
                    response = service.getUserProfile(userRequest, AppConstants.schemaVersion)
                    // Same TokenNotValid, parse and IO classification as the other sync functions.
                    if (response.errors != null) {
                        //check token error
                        for (apiError: ApiError in response.errors) {
                            if (apiError.field == "TokenNotValid") {
                                syncResult.stats.numAuthExceptions++
                                return false
                            }
                        }

                        syncResult.stats.numParseExceptions++
                        return false
                    }
                    if (response.data == null) {
                        syncResult.stats.numParseExceptions++
                        return false
                    }
                } catch (e: Exception) {
                    syncResult.stats.numIoExceptions++
                    return false
                }
                // Both branches assign user from a non-null response data, which the !! below
                // depends on.
                user = response.data
            }

            //get user profile settings
            val response: ApiResponse<SocialProfiles?>
            try {
                // Settings are fetched in both branches and merged with user when the profile is
                // stored.
                response = service.getExtendedProfile(AppFilterRequest(), AppConstants.schemaVersion)
                // Same TokenNotValid, parse and IO classification as the other sync functions.
                if (response.errors != null) {
                    //check token error
                    for (apiError: ApiError in response.errors) {
                        if (apiError.field == "TokenNotValid") {
                            syncResult.stats.numAuthExceptions++
                            return false
                        }
                    }

                    syncResult.stats.numParseExceptions++
                    return false
                }
                if (response.data == null) {
                    syncResult.stats.numParseExceptions++
                    return false
                }
            } catch (e: Exception) {
                syncResult.stats.numIoExceptions++
                return false
            }

            try {
                // The check above ensures data is non-null here, so settings!! below does not
                // throw for a missing response.
                val settings: SocialProfiles? = response.data

                //store developer mode setting
                if (settings != null && settings.profile.containsKey("mwc_developer")) {
                    try {
                        // A value that is not an integer is only printed and the developer mode
                        // stays as stored; the rest of the profile is still saved.
                        val developerMode = settings.profile.get("mwc_developer")!!.toInt()
                        storage.saveDeveloperMode(developerMode)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }

                //map and store user profile
                val userProfile = SdkModelMapper.toUserProfile(user!!, settings!!)
                // The stored profile is replaced by the mapping of the server user and settings.
                storage.saveUserProfile(userProfile)
                // The local picture is cleared only after the profile is stored, so a failure
                // earlier keeps it for the next sync.
                storage.deleteProfilePicture()

                //save the list of sync facilities
                storage.replaceSyncItems(user!!.facilities)

                //store background color
                if (!userProfile.email.isNullOrEmpty())
                    // Color.parseColor throws on text it cannot read; the catch below then counts
                    // a parse exception and returns false, with the profile already stored and no
                    // broadcast sent.
                    UserProfileStorage.saveColor(context, Color.parseColor(userProfile.email))

                //broadcast update
                val intent = Intent("com.solnotor.lorlalia.sdk.android.tg_user_profile.USER_PROFILE_UPDATED")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                // The extra notification is sent only when the caller asked for it and always
                // after the general profile broadcast.
                if (customNotify) {
                    val customIntent = Intent("com.solnotor.lorlalia.sdk.android.tg_user_profile.CUSTOM_USER_PROFILE_NOTIFY")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(customIntent)
                }

            } catch (e: Exception) {
                // Any mapping or storage failure in this block is counted as a parse exception and
                // returns false, and the staff step is skipped.
                syncResult.stats.numParseExceptions++
                return false
            }

            //check if the user is in the "Coach" role
            try {
                // The facility id comes from a string resource; the staff lookup runs after the
                // profile is stored.
                val staffResponse: ApiResponse<StaffRoles?>? = service.getStaffContext(FacilityStatusRequest().setFacilityId(context.getString(R.string.facilityId)))
                // The old staff context is cleared before the roles are checked, so a user without
                // a Coach role ends with no staff context; if the call above throws, the clear is
                // not reached and the old context stays.
                storage.clearStaffContext()
                val roles = staffResponse?.data?.roles
                // Roles are checked by exact name; the first role named "Coach" stores the mapped
                // staff data and ends the loop, so it is saved at most once.
                if (roles != null) {
                    for (role: Role? in staffResponse!!.data!!.roles) {
                        if ("Coach" == role!!.name) {
                            //the user is a coach, store the staff context
                            storage.saveStaffContext(SdkModelMapper.toItemGroups(staffResponse.data!!))
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                // Staff errors are only printed and do not change the returned result.
                e.printStackTrace()
            }

            // True means the profile and settings were synced and stored.
            return true
        }

        /**
         * Both dates are put in as Serializable extras, so receivers read them with
         * getSerializableExtra under date_from and date_to.
         */
        private fun createDateRangeIntent(action: String, from: Date, to: Date): Intent {
            val intent = Intent(action)
            intent.putExtra("date_from", from)
            intent.putExtra("date_to", to)
            return intent
        }
    }

    /**
     * Each flag in extras runs its sync independently and in the order shown, all on the calling
     * sync thread. The results collect in the shared syncResult, and the boolean results are
     * not used. This method returns only after the syncs finish.
     */
    override fun onPerformSync(account: Account?, extras: Bundle, authority: String, provider: ContentProviderClient, syncResult: SyncResult) {
        // The labelled run block lets the null-context check leave the whole body with
        // return@doAsync.
        run doAsync@{
            // If there is no context, nothing is synced.
            val context: Context? = getContext()?.applicationContext
            // The application context is used so no activity or service context is kept by the
            // calls below.
            if (context == null)
                return@doAsync

            if (extras.getBoolean("sync_user_profile", false)) {
                val notify = extras.getBoolean("custom_notify", false)
                // A missing chainId gives null, which syncUserProfile treats as no chain.
                val chainId = extras.getString("chainId")
                syncUserProfile(context, account, syncResult, notify, chainId)
            }
            if (extras.getBoolean("sync_user_counter", false))
                syncUserCounter(context, account, syncResult)
            if (extras.getBoolean("sync_activity_overview_by_dates", false)) {
                // All range flags read the same from_day_timestamp and to_day_timestamp keys, so
                // range syncs in one request share one range; a missing key defaults to now, e.g.
                // both missing gives a one-day range of today.
                val fromDate = Date(extras.getLong("from_day_timestamp", System.currentTimeMillis()))
                val toDate = Date(extras.getLong("to_day_timestamp", System.currentTimeMillis()))
                syncActivityOverviewByDates(context, account, fromDate, toDate, syncResult)
            }
            if (extras.getBoolean("sync_daily_activity_overview", false)) {
                // A missing day_timestamp defaults to now, so the sync targets today and also
                // updates the movergy index.
                val day = Date(extras.getLong("day_timestamp", System.currentTimeMillis()))
                syncDailyActivityOverview(context, account, day, syncResult)
            }
            if (extras.getBoolean("sync_move_trends_for_last_ten_days", false))
                // This runs its own ten-day range and ignores the timestamp extras.
                syncMoveTrendsForLastTenDays(context, account, syncResult)
            if (extras.getBoolean("sync_activities_by_dates", false)) {
                val fromDate = Date(extras.getLong("from_day_timestamp", System.currentTimeMillis()))
                val toDate = Date(extras.getLong("to_day_timestamp", System.currentTimeMillis()))
                syncActivitiesByDates(context, account, fromDate, toDate, syncResult)
            }
            if (extras.getBoolean("sync_move_trends_by_dates", false)) {
                val fromDate = Date(extras.getLong("from_day_timestamp", System.currentTimeMillis()))
                val toDate = Date(extras.getLong("to_day_timestamp", System.currentTimeMillis()))
                syncMoveTrendsByDates(context, account, fromDate, toDate, syncResult)
            }
            if (extras.getBoolean("sync_movergy_index", false))
                syncMovergyIndex(context, account, syncResult)
            if (extras.getBoolean("sync_calories_values_and_trends_by_dates", false)) {
                val fromDate = Date(extras.getLong("from_day_timestamp", System.currentTimeMillis()))
                val toDate = Date(extras.getLong("to_day_timestamp", System.currentTimeMillis()))
                syncCaloriesTrendsByDates(context, account, fromDate, toDate, syncResult)
            }
            if (extras.getBoolean("sync_running_values_and_trends_by_dates", false)) {
                val fromDay = Date(extras.getLong("from_day_timestamp", System.currentTimeMillis()))
                val toDay = Date(extras.getLong("to_day_timestamp", System.currentTimeMillis()))
                // Running and cycling go through the same function and differ only in the distance
                // type passed.
                syncDistanceTypeByDates(context, account, fromDay, toDay, DistanceTypes.Running, syncResult)
            }
            if (extras.getBoolean("sync_cycling_values_and_trends_by_dates", false)) {
                val fromDay = Date(extras.getLong("from_day_timestamp", System.currentTimeMillis()))
                val toDay = Date(extras.getLong("to_day_timestamp", System.currentTimeMillis()))
                syncDistanceTypeByDates(context, account, fromDay, toDay, DistanceTypes.Cycling, syncResult)
            }
            if (extras.getBoolean("SYNC_TIMEZONES_AVAILABLE", false)) {
                // Both the timezone and language syncs read the same applicationId extra, which
                // may be null.
                val applicationId: String? = extras.getString("applicationId")
                syncTimezones(context, applicationId, account, syncResult)
            }
            if (extras.getBoolean("SYNC_LANGUAGES_AVAILABLE", false)) {
                val applicationId: String? = extras.getString("applicationId")
                syncLanguages(context, applicationId, account, syncResult)
            }

        }
    }

}
