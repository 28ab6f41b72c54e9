/*
 * Builds the Home screen's tile list for the selected facility and sends taps on those tiles to
 * other screens. loadFendaViaTiles asks the user repository for the facility's tiles and maps each
 * one through getFendaViaFragment into a fragment. It publishes both the raw tiles and the
 * fragment list through two MediatorLiveData fields, which callers observe via getFendaViaTiles
 * and getFendaViaTilesInfo. Repositories are created on first use and reused by this instance, and
 * the data getters key their requests on FacilityConstants.SELECTED_FACILITY_ID. Click handlers
 * log analytics events and start activities, and dismissing an instruction tile saves a flag and
 * reloads the tiles.
 */
package com.solnotor.lorlalia.v2.features.home.fendavia.data

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import app.base.BaseActivity
import app.ui4.CalendarEventService
import app.calendar4.CalendarEventRepository
import app.cms3.CmsRepository as CmsStorage
import app.cms.CmsService
import app.cms2.CmsRepository
import com.solnotor.lorlalia.core.local.CoreStorage
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeSummary
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramSummary
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.training.program.local.TrainingProgramStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.features.about.DiscoverActivity
import com.solnotor.lorlalia.v2.features.classes.timetable.CalendarEventsActivity
import com.solnotor.lorlalia.v2.features.facility.find.FindFacilityMapActivity
import com.solnotor.lorlalia.v2.features.facility.join.JoinFacilityActivity
import com.solnotor.lorlalia.v2.features.facility.locator.FacilityLocatorInfoActivity
import com.solnotor.lorlalia.v2.features.thirdparties.ThirdPartiesActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.WizardActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import app.service.core.CoreService
import app.core.CoreRepository
import app.ext.DateUtils2
import equipment.EquipmentCategory
import app.facility2.FeaturedClass
import app.facility2.Wod
import app.facility3.FacilityService
import app.facility.FacilityRepository
import app.fendavia.ui2.PictureInfoFragment
import app.fendavia.ui2.BarcodeTileFragment
import app.fendavia.ui2.BottomSpaceFragment
import app.fendavia.ui2.BuySolnotorTileFragment
import app.fendavia.ui2.ClassTimetableFragment
import app.fendavia.ui2.EquipmentAvailabilityFragment
import app.fendavia.ui2.InfoActionFragment
import app.fendavia.ui2.LeaderboardTileFragment
import app.fendavia.ui2.LinkTileFragment
import app.fendavia.ui2.PictureInfoFragment2
import app.fendavia.ui2.PictureInfoFragment3
import app.fendavia.ui2.PictureInfoFragment4
import app.fendavia.ui2.PromotionalPicturesFragment
import app.fendavia.ui2.RowInfoFragment
import app.fendavia.ui2.SubscriptionsTileFragment
import app.fendavia.ui2.SuggestedChallengesFragment
import app.fendavia.ui2.SuggestedClassesFragment
import app.fendavia.ui2.SuggestedProgramsFragment
import app.fendavia.ui2.SurveyFragment
import app.fendavia.ui2.VodTileFragment
import app.fendavia.ui2.WodFragment
import app.home2.BaseHomeFragment
import app.fendavia.base.BaseFragment
import app.model.FacilityTile
import app.model.LeaderboardSumUp
import constants.FacilityConstants
import io.UserRepository
import java.util.Date
import kotlinx.coroutines.Dispatchers
import app.dynamic.openOutdoor
import app.network.Resource2
import app.network.ResourceObserver
import app.result.Result
import app.training4.TrainingService
import app.training.program.TrainingProgramRepository
import app.user.UserService

/**
 * The class is open and its repository getters are protected, so a subclass can change tile
 * handling while sharing the same lazily built repositories.
 */
open class DefaultFendaVia :
    FendaViaInterface {
    /**
     * Each repository field starts null and is filled by its matching get...Repository method on
     * first use. Later calls return the stored instance even when a different Context is passed.
     */
    private var calendarRepository: CalendarEventRepository? = null
    private var cmsRepository: CmsRepository? = null
    private var coreRepository: CoreRepository? = null
    private var facilityRepository: FacilityRepository? = null
    private var trainingProgramRepository: TrainingProgramRepository? = null
    private var userRepository: UserRepository? = null
    /**
     * Holds the built fragments, not the raw tiles. It is fed only through loadFendaViaTiles.
     */
    private val fendaViaTilesData = MediatorLiveData<Resource2<List<BaseFragment<*>>>>()
    /**
     * Set in the same callbacks as fendaViaTilesData, always just before it, so an observer of the
     * fragment list finds the matching tiles already posted here. Only success and error values
     * are posted to it, never a loading state.
     */
    private val fendaViaTilesInfo = MediatorLiveData<Resource2<List<FacilityTile>>>()

    /**
     * Converts the [FacilityTile] retrieved from server into a [Fragment] displayed into the Home screen
     */
    @SuppressLint("WrongThread")
    override fun getFendaViaFragment(context: Context, tile: FacilityTile): BaseFragment<*>? {
        // Logs every tile that is converted, including types that end up in the else branch.
        Log.d("DefaultFendaVia", tile.toString())

        // The match is on the exact tile.type string, so spelling and case must agree with what
        // the server sends. A null result means "no fragment for this tile", and
        // buildTilesWithSpacers then skips the tile.
        @Suppress("IMPLICIT_CAST_TO_ANY") val fragment = when(tile.type) {
            "Challenges" -> SuggestedChallengesFragment()
            "AppLauncher" -> PictureInfoFragment.newInstance(
                tile.type,
                tile.header,
                tile.title,
                tile.description,
                tile.pictureUrl,
                tile.action
            )
            "SolnotorApp" -> PictureInfoFragment2.create(
                tile.header,
                tile.title,
                tile.description,
                tile.pictureUrl,
                tile.action
            )
            "ClassTimetable" -> ClassTimetableFragment.newInstance(
                tile.header,
                tile.title,
                tile.description,
                tile.pictureUrl
            )
            "Leaderboard" -> LeaderboardTileFragment()
            "Membership" -> SubscriptionsTileFragment.create(
                tile.header,
                tile.title,
                tile.description,
                tile.pictureUrl
            )
            "SuggestedClasses" -> SuggestedClassesFragment()
            "SuggestedPrograms" -> SuggestedProgramsFragment()
            "WorkoutOfTheDay" -> WodFragment.newInstance(tile.header)
            "PromotionalPictures" -> PromotionalPicturesFragment.newInstance(tile.promotionalPics)
            "HomeRevolution" -> BuySolnotorTileFragment.newInstance(
                tile.header,
                tile.title,
                tile.description,
                tile.pictureUrl,
                tile.action,
                tile.descriptionSharingPage
            )
            "VideoOnDemand" -> VodTileFragment.newInstance(
                tile.header,
                tile.title,
                tile.description,
                tile.pictureUrl,
                tile.action
            )
            "EquipmentAvailability" -> EquipmentAvailabilityFragment()
            "MovesInstructions" -> {
                // The tile is shown only until onInfoActionDismissClicked saves true under this
                // same key. After that, null is returned and the tile is dropped each time the
                // list is rebuilt.
                val storage = DataStorage.create(context)
                if (storage.getBoolean("MovesInstructions")) {
                    null
                } else {
                    // The tile type is passed as the first argument. onInfoActionClicked and
                    // onInfoActionDismissClicked match on the same "MovesInstructions" string.
                    InfoActionFragment.newInstance(
                        tile.type,
                        context.getString(R.string.moves_instruction_title_1),
                        context.getString(R.string.tutorial_fendavia_moves_message),
                        2131230848
                    )
                }
            }
            "MovergyInstructions" -> {
                // Same show-until-dismissed rule as MovesInstructions, but keyed on
                // "MovergyInstructions", so each instruction tile is dismissed on its own.
                val storage = DataStorage.create(context)
                if (storage.getBoolean("MovergyInstructions")) {
                    null
                } else {
                    InfoActionFragment.newInstance(
                        tile.type,
                        context.getString(R.string.tutorial_fendavia_movergy_title),
                        context.getString(R.string.tutorial_fendavia_movergy_message),
                        2131230847
                    )
                }
            }
            "Service" -> PictureInfoFragment4.newInstance(
                tile.header,
                tile.title,
                tile.description,
                tile.pictureUrl,
                tile.action.split(";")
            )
            "ThirdParties" -> RowInfoFragment.newInstance(
                tile.type,
                context.getString(R.string.fendavia_thirdParties_title),
                context.getString(R.string.fendavia_thirdParties_subtitle),
                R.drawable.ic_icon_connect
            )
            "Outdoor" -> RowInfoFragment.newInstance(
                tile.type,
                context.getString(R.string.fendavia_trackoutdoor_title),
                context.getString(R.string.fendavia_trackoutdoor_description),
                R.drawable.ic_icon_tracking
            )
            "BarcodeCheckIn" -> BarcodeTileFragment.newInstance(
                tile.title,
                tile.description,
                tile.action
            )
            "MemberPortal" -> {
                // Unlike Custom tiles, whose auth type depends on actionType, a MemberPortal link
                // always uses "TYPE_AUTH_SIMPLE".
                LinkTileFragment.create(
                    tile.type,
                    tile.action,
                    tile.header,
                    tile.title,
                    tile.description,
                    tile.pictureUrl,
                    "TYPE_AUTH_SIMPLE"
                )
            }
            "Custom" -> {
                // Custom tiles branch on actionType. Exactly "Survey" gives a survey tile, and any
                // other value gives a link tile built from tile.action.
                if ("Survey" == tile.actionType) {
                    SurveyFragment.create(tile.type, tile.header, tile.title, tile.description, tile.pictureUrl)
                } else {
                    // Example: actionType "MWAuthUrl" gives "TYPE_AUTH_SSO". "Survey" was handled
                    // above, and anything else, such as "Web", gives "TYPE_AUTH_NONE".
                    val authType = if ("MWAuthUrl" == tile.actionType) {
                        "TYPE_AUTH_SSO"
                    } else {
                        "TYPE_AUTH_NONE"
                    }
                    LinkTileFragment.create(tile.type, tile.action, tile.header, tile.title, tile.description, tile.pictureUrl, authType)
                }

            }
            "GetTrainingProgram" -> PictureInfoFragment3.newInstance(
                tile.type,
                context.getString(R.string.get_training_program),
                context.getString(R.string.get_training_program_description),
                2131231834,
                context.getString(R.string.get_training_program_action)
            )
            else -> {
                val error = "unable to convert the $tile into Fragment, please fix this error and don't come back to this point you fucker"
                // Unknown types are logged and return null, so one unrecognised tile is left out
                // while the rest of the list is still built.
                Log.e("FendaVia", error)
                null
            }
        }
        return fragment
    }

    /**
     * The storages and service get the application context, but UserRepository itself gets the
     * Context passed on the first call, and that instance is kept.
     */
    protected fun getUserRepository(context: Context): UserRepository {
        if (userRepository == null) {
            val dataStorage = DataStorage.create(context.applicationContext)
            val userStorage = UserStorage(context.applicationContext)
            val userService = UserService(context.applicationContext, AppVersionConfig)
            userRepository = UserRepository(context, dataStorage, userStorage, userService)
        }
        return userRepository!!
    }

    /**
     * Both parts get the application context, so keeping this repository in the field does not
     * hold the caller's Context.
     */
    protected fun getFacilityRepository(context: Context): FacilityRepository {
        if (facilityRepository == null) {
            val facilityService = FacilityService(context.applicationContext, AppVersionConfig)
            val facilityStorage = FacilityStorage(context.applicationContext)
            facilityRepository = FacilityRepository(facilityService, facilityStorage)
        }
        return facilityRepository!!
    }

    /**
     * Unlike most getters here, this one hands the passed Context straight to the storage and the
     * service. The first caller's Context is therefore what the kept repository uses.
     */
    protected fun getTrainingProgramRepository(context: Context): TrainingProgramRepository {
        if (trainingProgramRepository == null) {
            val trainingProgramStorage = TrainingProgramStorage(context)
            val trainingService = TrainingService(context, AppVersionConfig)
            trainingProgramRepository = TrainingProgramRepository(trainingProgramStorage, trainingService)
        }
        return trainingProgramRepository!!
    }

    /**
     * CoreStorage takes no Context. Only the service gets the one passed on the first call.
     */
    protected fun getCoreRepository(context: Context): CoreRepository {
        if (coreRepository == null) {
            val coreStorage = CoreStorage()
            val coreService = CoreService(context, AppVersionConfig)
            coreRepository = CoreRepository(coreStorage, coreService)
        }
        return coreRepository!!
    }

    /**
     * The passed Context goes to both the service and the storage. The cms3 CmsRepository is
     * imported under the alias CmsStorage and serves as the storage part of the cms2
     * CmsRepository.
     */
    protected fun getCmsRepository(context: Context): CmsRepository {
        if (cmsRepository == null) {
            val cmsService = CmsService(context, AppVersionConfig)
            val cmsStorage = CmsStorage(context)
            cmsRepository = CmsRepository(cmsService, cmsStorage)
        }
        return cmsRepository!!
    }

    /**
     * The storage takes no Context, and the service gets the application context.
     */
    protected fun getCalendarEventRepository(context: Context): CalendarEventRepository {
        if (calendarRepository == null) {
            val calendarEventStorage = CalendarEventStorage()
            val calendarEventService = CalendarEventService(context.applicationContext, AppVersionConfig)
            calendarRepository = CalendarEventRepository(calendarEventStorage, calendarEventService)
        }
        return calendarRepository!!
    }

    /**
     * Returns the list of [BaseFragment] to display into the Home screen.
     * Is the LiveData updated internally when next Facility's tiles are retrieved from server
     * This method doesn't start a connection to the server. To do that you have call [loadFendaViaTiles]
     */
    override fun getFendaViaTiles(): LiveData<Resource2<List<BaseFragment<*>>>> {
        return fendaViaTilesData
    }

    /**
     * Emits the raw tiles behind the fragment list. On error it carries the repository's message
     * and any tiles that came with the error.
     */
    override fun getFendaViaTilesInfo(): LiveData<Resource2<List<FacilityTile>>> {
        return fendaViaTilesInfo
    }

    override fun getWods(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<List<Wod>>> {
        // The facility id and Date() are read once, when this method is called. A LiveData
        // obtained earlier keeps the facility and day it was asked for.
        val facilityId = FacilityConstants.SELECTED_FACILITY_ID
        // Today's date is turned into a partition date by DateUtils2, so the facility repository
        // looks up the workout of the day for the current day.
        return getFacilityRepository(context).getWodForDate(
            facilityId,
            DateUtils2.toPartitionDate(Date()),
            forceFetch
        )
    }

    override fun getFeaturedClasses(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<List<FeaturedClass>>> {
        // The facility id is read when this method is called. If the selection changes later, a
        // new call is needed to get the new facility's classes.
        val facilityId = FacilityConstants.SELECTED_FACILITY_ID
        return getFacilityRepository(context).getFeaturedClasses2(
            facilityId,
            forceFetch
        )
    }

    override fun getSuggestedChallenges(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<List<ChallengeSummary>>> {
        val facilityId = FacilityConstants.SELECTED_FACILITY_ID
        // Challenges are fetched through the user repository, not the facility repository, keyed
        // on the selected facility.
        return getUserRepository(context).getFacilityChallenges(
            facilityId,
            forceFetch
        )
    }

    override fun getLeaderboard(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<LeaderboardSumUp>> {
        val facilityId = FacilityConstants.SELECTED_FACILITY_ID
        // Like the other getters, forceFetch is passed straight through, and the repository
        // decides whether to use its cache.
        return getUserRepository(context).getFacilityLeaderboard(
            facilityId,
            forceFetch
        )
    }

    override fun getSuggestedPrograms(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<List<TrainingProgramSummary>>> {
        val facilityId = FacilityConstants.SELECTED_FACILITY_ID
        // Suggested programs come from the training program repository, which is built with the
        // first caller's Context.
        return getTrainingProgramRepository(context).getSuggestedTrainingPrograms2(
            facilityId,
            forceFetch
        )
    }

    override fun getTgAppAccessLinkByFacility(context: Context): LiveData<Result<String>> {
        // The block runs once the returned LiveData gets an active observer, on the main
        // dispatcher. It emits a single Result for the facility selected at that moment.
        return liveData(Dispatchers.Main) {
            emit(
                getCoreRepository(context).getTgAppAccessLinkByFacility(FacilityConstants.SELECTED_FACILITY_ID)
            )
        }
    }

    override fun getEquipmentAvailabilities(
        context: Context,
        forceFetch: Boolean
    ): LiveData<Resource2<List<EquipmentCategory>>> {
        // The CMS id comes from a string resource, not from the selected facility. Both values are
        // passed to the repository together.
        val cmsId = context.getString(R.string.lorlalia_facility_url)

        val facilityId = FacilityConstants.SELECTED_FACILITY_ID
        return getCmsRepository(context).getEquipmentAvailabilities(
            facilityId,
            cmsId,
            forceFetch
        )
    }

    @SuppressLint("StaticFieldLeak")
    override fun onInfoFragmentClicked(fragmentActivity: FragmentActivity, id: String) {
        // The ids are the tile types passed as the first argument to RowInfoFragment and
        // PictureInfoFragment3. Any other id does nothing. For GetTrainingProgram, the
        // user-actions check is observed with the activity as lifecycle owner, and WizardCallback
        // acts on the result.
        when (id) {
            "Outdoor" -> {
                // The analytics event is logged before the outdoor screen opens, so it is recorded
                // even if opening fails.
                AnalyticsTracker.requireInstance().logEvent("trackOutdoor")
                fragmentActivity.openOutdoor()
            }
            "ThirdParties" -> {
                AnalyticsTracker.requireInstance().logEvent("viewThirdParty")
                ThirdPartiesActivity.start(fragmentActivity)
            }
            "GetTrainingProgram" -> getUserRepository(fragmentActivity)
                    .hasFacilityUserActions(FacilityConstants.SELECTED_FACILITY_ID)
                    .observe(fragmentActivity, WizardCallback(fragmentActivity))
        }
    }

    /**
     * Only onSuccess is overridden, so the wizard decision is made only when the repository
     * reports success.
     */
    class WizardCallback(private val activity: FragmentActivity) : ResourceObserver<Boolean>() {
        public override fun onSuccess(data: Boolean) {
            openWizard(data)
        }

        /**
         * When shouldOpen is true, the wizard activity starts. When it is false,
         * setSelectedFacilityId is called instead. That needs the activity to be a BaseActivity,
         * or the cast throws.
         */
        fun openWizard(shouldOpen: Boolean) {
            if (shouldOpen) {
                activity.startActivity(Intent(activity, WizardActivity::class.java))
            } else {
                FacilityConstants.setSelectedFacilityId(activity as BaseActivity, "")
            }
        }
    }

    override fun onClassTimetableClicked(
        activity: FragmentActivity,
        title: String?,
        subtitle: String?
    ) {
        // A null title is passed on as an empty string. The subtitle is not used.
        activity.startActivity(CalendarEventsActivity.newInstance(activity, title ?: ""))
    }

    /**
     * The ids match the InfoActionFragment tile types. Each recognised id logs its own event and
     * opens the matching Discover screen, and other ids do nothing.
     */
    override fun onInfoActionClicked(context: Context, id: String) {
        if ("MovergyInstructions" == id) {
            AnalyticsTracker.requireInstance().logEvent("viewMovergyMeaning")
            context.startActivity(
                DiscoverActivity.createIntent(
                    context,
                    R.string.discover_movergy_title,
                    R.string.discover_movergy_message,
                    2131231642,
                    "Movergy"
                )
            )
        } else if ("MovesInstructions" == id) {
            AnalyticsTracker.requireInstance().logEvent("viewMovesMeaning")
            context.startActivity(
                DiscoverActivity.createIntent(
                    context,
                    R.string.discover_moves_title,
                    R.string.discover_moves_message,
                    2131231643,
                    "Moves"
                )
            )
        }
    }

    /**
     * The tiles are reloaded for any id, even one that matched neither branch.
     */
    override fun onInfoActionDismissClicked(context: Context, id: String) {
        if ("MovergyInstructions" == id) {
            AnalyticsTracker.requireInstance().logEvent("closeMovergyMeaning")
            val storage = DataStorage.create(context)
            // The key must match the tile type checked in getFendaViaFragment, or the tile
            // keeps coming back.
            storage.saveBoolean("MovergyInstructions", true)
        } else if ("MovesInstructions" == id) {
            AnalyticsTracker.requireInstance().logEvent("closeMovesMeaning")
            val storage = DataStorage.create(context)
            storage.saveBoolean("MovesInstructions", true)
        }
        // The reload is needed because getFendaViaFragment reads the dismissed flag only while it
        // builds the list. The list already posted still holds the dismissed fragment until this
        // reload replaces it.
        loadFendaViaTiles(context)
    }

    /**
     * The image argument is not used. Tapping any promotional picture opens the same facility info
     * screen as the info button.
     */
    override fun onPromotionalPicturesClicked(context: Context, image: String) {
        context.startActivity(
            FacilityLocatorInfoActivity.createIntent(
                context,
                FacilityConstants.SELECTED_FACILITY_ID
            )
        )
    }

    /**
     * Opens facility info for whatever facility is selected when the tap happens.
     */
    override fun onPromotionalPicturesInfoClicked(context: Context) {
        context.startActivity(
            FacilityLocatorInfoActivity.createIntent(
                context,
                FacilityConstants.SELECTED_FACILITY_ID
            )
        )
    }

    override fun onRefresh(context: Context) {
    }

    /**
     * Acts only when the link carries a facilityId query parameter. For example, ...?facilityId=42
     * opens JoinFacilityActivity for "42", while a link without it is ignored.
     */
    override fun onDynamicLinkAvailable(context: Context, uri: Uri) {
        uri.getQueryParameter("facilityId")?.let { extractedFacilityId ->
            context.startActivity(
                JoinFacilityActivity
                    .createIntent(
                        context = context,
                        facilityId = extractedFacilityId,
                        closeResource = R.drawable.ic_round_close
                    )
            )
        }
    }

    override fun onCreate(context: Context) {
    }

    override fun onFacilityTitleClicked(context: Context) {
        // The event is logged on every tap, before the code decides which screen to open.
        AnalyticsTracker.requireInstance().logEvent("tappedOnFacilitySelector")
        if (FacilityConstants.isFacilitySelected() && !FacilityConstants.isThirdPartyDomain()) { // show the selected facility
            context.startActivity(FacilityLocatorInfoActivity.createIntent(context, FacilityConstants.SELECTED_FACILITY_ID))
        } else { // pick another facility
            context.startActivity(FindFacilityMapActivity.newInstance(context, false))
        }
    }

    /**
     * Each call attaches a new source and a new observer to fendaViaTilesData. If the repository
     * returns a LiveData instance that is still attached from an earlier call,
     * MediatorLiveData.addSource throws, because the observer object differs.
     */
    override fun loadFendaViaTiles(context: Context, forceFetch: Boolean) {
        // The facility id is read once here. resourceTiles is captured by the observer, so
        // removeSource later detaches exactly this call's source.
        val facilityId = FacilityConstants.SELECTED_FACILITY_ID
        val resourceTiles = getUserRepository(context)
            .getFacilityTiles2(facilityId, FacilityConstants.cacheFirst, forceFetch)

        fendaViaTilesData.addSource(resourceTiles, object : ResourceObserver<List<FacilityTile>>() {
            public override fun onLoading() {
                // Only the fragment list receives the loading state. fendaViaTilesInfo keeps its
                // last value until success or error.
                fendaViaTilesData.value = Resource2.loading()
            }

            public override fun onSuccess(data: List<FacilityTile>) {
                // Runs on the thread that delivers the source's values. Setting .value here
                // assumes the main thread, which is where MediatorLiveData delivers source
                // changes.
                onTilesLoaded(data)
            }

            public override fun onError(data: List<FacilityTile>?, message: String) {
                onTilesResult(data, message)
            }

            private fun onTilesLoaded(data: List<FacilityTile>) {
                // The source is detached on the first success, so later emissions from the same
                // repository LiveData are ignored. Each call to loadFendaViaTiles attaches a
                // fresh source. Loading states do not detach it.
                fendaViaTilesData.removeSource(resourceTiles)
                // The raw tiles are posted before the fragment list, so anything observing the
                // list can already read the matching tiles.
                fendaViaTilesInfo.value = Resource2.success(data)
                // fendaViaTilesInfo gets the raw tiles, and fendaViaTilesData gets the
                // built fragments, spacers included.
                fendaViaTilesData.value = Resource2.success(buildTilesWithSpacers(data))
            }

            private fun onTilesResult(data: List<FacilityTile>?, message: String) {
                // Errors also detach the source, so a failed load only recovers through another
                // loadFendaViaTiles call.
                fendaViaTilesData.removeSource(resourceTiles)
                fendaViaTilesInfo.value = Resource2.error(message, data)
                // The fragment list carries an empty message while the real message goes to
                // fendaViaTilesInfo. If no cached tiles came with the error, the list is empty
                // rather than null.
                fendaViaTilesData.value = Resource2.error(
                    "",
                    if (data != null) buildTilesWithSpacers(data) else ArrayList()
                )
            }

            // Runs during each success or error that has data, and builds new fragment instances
            // every time. Context is the one given to loadFendaViaTiles.
            private fun buildTilesWithSpacers(data: List<FacilityTile>): List<BaseFragment<*>> {
                val fragments: MutableList<BaseFragment<*>> = ArrayList()
                // firstTile tracks the first fragment actually added, not the first tile in data.
                // If data[0] is an unknown type that gives null, the fragment for data[1] is the
                // one with refresh disabled.
                var firstTile = true
                data.forEach { facilityTile ->
                    // transforms a tile model into a fragment
                    val tileFragment = this@DefaultFendaVia.getFendaViaFragment(context, facilityTile)

                    // if we got a fragment we add it the the tiles list
                    tileFragment?.let {tile ->
                        // pull2refresh is disabled on the first tile only
                        if(firstTile) {
                            tile.isRefreshEnabled = false
                            firstTile = false
                        }
                        fragments.add(tile)
                    }
                }

                // Only the first PromotionalPicturesFragment is looked at. indexOfFirst gives -1
                // when there is none.
                val promSlider = fragments.indexOfFirst {
                    it is PromotionalPicturesFragment
                }
                // The check is > 0, not >= 0, so a slider at index 0 gets no spacer after it.
                // Example: [A, Promo, B] has Promo at 1, a spacer goes in at 2, and the final list
                // is [A, Promo, Spacer, B, Spacer].
                if (promSlider > 0)
                    fragments.add(promSlider + 1, BottomSpaceFragment())
                // A trailing spacer is always added, so empty data still gives a one-item list.
                // The error path with null data uses a bare ArrayList instead and gets no spacer.
                fragments.add(BottomSpaceFragment())
                return fragments
            }

        })

    }
}
