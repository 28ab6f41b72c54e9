/*
 * Saves a user's rating for either a vod or a class, picking the backend by the action info's type
 * string. saveProductRating returns a LiveData whose builder runs the save once it is observed.
 * Each branch lazily creates and caches the repository it needs, and onCleared drops both cached
 * repositories.
 */
package rating

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.calendar4.CalendarEventRepository
import app.ui4.CalendarEventService
import app.client.PermissionResultUtils
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.data.common.local.CommonStorage
import com.solnotor.lorlalia.v2.features.rating.model.ARatingActionInfo
import com.solnotor.lorlalia.v2.features.rating.model.ClassRatingActionInfo
import com.solnotor.lorlalia.v2.features.rating.model.VodRatingActionInfo
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.v2.utils.extension.orDefault
import app.common.CommonRepository
import constants.FacilityConstants
import kotlinx.coroutines.Dispatchers
import remote.IotEventClient

open class RatingViewModel : ViewModel() {


    private var ratingRepository: CommonRepository? = null

    private var calendarRepository: CalendarEventRepository? = null

    
    /**
     * Returns the cached repository, or builds one from an IotEventClient and CommonStorage, both
     * given the application context, and caches it for later calls.
     */
    protected fun getOrCreateRatingRepository(context: Context): CommonRepository {
        return ratingRepository ?: synchronized(this) {
            val retrofitClient = IotEventClient(
                context.applicationContext,
                FacilityConstants.SELECTED_FACILITY_ID,
                AppVersionConfig.DEFAULT
            )
            CommonRepository(
                retrofitClient,
                CommonStorage(context.applicationContext)
            ).also {
                ratingRepository = it
            }
        }
    }

    
    /**
     * Uses the same caching as above for the calendar repository, built from CalendarEventStorage
     * and CalendarEventService.
     */
    protected fun getOrCreateCalendarRepository(context: Context): CalendarEventRepository {
        return calendarRepository ?: synchronized(this) {
            val storage = CalendarEventStorage()
            val api =
                CalendarEventService(context.applicationContext, AppVersionConfig.DEFAULT)
            return CalendarEventRepository(storage, api).also {
                calendarRepository = it
            }
        }
    }

    private suspend fun postClassRating(
        context: Context,
        actionInfo: ClassRatingActionInfo,
        ratingClass: Int,
        ratingTrainer: Int
    ) {
        // The repository takes the trainer score before the class score, the reverse of this
        // method's parameters.
        getOrCreateCalendarRepository(context).saveRatingSuspend(actionInfo.eventId, actionInfo.partitionDate, ratingTrainer, ratingClass, "")
    }

    private suspend fun saveVodRating(context: Context, actionInfo: VodRatingActionInfo, ratingClass: Int, ratingTrainer: Int): Boolean {
        val saveVodRating = getOrCreateRatingRepository(context).saveVodRating(
            actionInfo.channelId,
            actionInfo.vodId,
            actionInfo.uuid,
            actionInfo.uuid,
            ratingClass,
            ratingTrainer,
        )
        // Returns true only when the result is a success and its data, after orDefault, is true.
        return PermissionResultUtils.isSuccess<Boolean>(saveVodRating) && PermissionResultUtils.getDataOrNull<Boolean>(
            saveVodRating
        ).orDefault()
    }

    override fun onCleared() {
        this.ratingRepository = null
        this.calendarRepository = null
    }

    /**
     * Nothing is saved until the returned LiveData is observed; the fragment does so with
     * observeForever.
     */
    fun saveProductRating(context: Context, actionInfo: ARatingActionInfo, ratingClass: Int, ratingTrainer: Int): LiveData<Boolean> {
        return liveData<Boolean>(Dispatchers.Main) {
            when (actionInfo.type) {
                "vod_rating_action_info" -> {
                    emit(saveVodRating(context, actionInfo as VodRatingActionInfo, ratingClass, ratingTrainer))
                }
                "class_rating_action_info" -> {
                    postClassRating(context, actionInfo as ClassRatingActionInfo, ratingClass, ratingTrainer)
                    // The class branch emits true once postClassRating returns; its save result is
                    // not checked here.
                    emit(true)
                }
                else -> {
                    // Any other type saves nothing and emits false.
                    emit(false)
                }
            }
        }
    }
}
