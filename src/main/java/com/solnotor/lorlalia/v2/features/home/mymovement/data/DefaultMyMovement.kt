/*
 * Supplies the home movement screen with its tiles, toolbar icons, upcoming sections and click
 * handling, built from fragments and from repository LiveData streams. loadMyMovementTiles builds
 * tiles in a fixed order through the getMyMovementFragment factory and publishes them on one
 * MediatorLiveData, which getMyMovementTiles returns. getUpcomingSections zips four repository
 * streams: booked classes, waiting-list classes, services and tasks. On success it syncs device
 * calendar entries, caches the tasks and works out which section ids to show;
 * getUpcomingSectionFragment maps those ids back to fragments. The user, calendar and messenger
 * repositories are created lazily from the application context on first use and then reused.
 */
package com.solnotor.lorlalia.v2.features.home.mymovement.data

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import app.calendar4.CalendarEventRepository
import app.ui4.CalendarEventService
import app.model.UserCoach
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UserTask
import com.solnotor.lorlalia.sdk.android.apis.model.messenger.UnreadMessage
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry
import com.solnotor.lorlalia.sdk.android.challenges.model.JoinedChallenge
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.calendar.local.CalendarEventStorage
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.messenger.local.MessengerStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils
import com.solnotor.lorlalia.v2.features.user.activity.ActivitiesActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.workout.activity.add.AddExerciseActivity
import com.solnotor.lorlalia.workout.activity.workout.CurrentWorkoutSessionActivity
import app.dialogs2.OpenWorkoutConfirmationDialog
import app.ext.isCustomLoginDomain
import constants.FacilityConstants
import app.facility3.FacilityService
import mymovement.base.BaseListFragment
import app.client.Quadruple
import app.client.zipResources4
import calendar.mapping.toFacility2
import messenger2.MessengerRepository
import app.messenger.MessengerApi
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.AppExecutors
import app.network.Resource2
import app.network.ResourceObserver
import app.bridge.CloseWorkoutSessionOp
import asyncop.ActivityPresenter
import asyncop.AsyncResultListener
import schedule.ScheduleEvents
import app.home.coach.CoachesFragment
import app.home.coach.InfoRowFragment
import app.home.coach.MyMovementChallengesFragment
import app.home.coach.SpacerFragment
import app.home.coach.TrainingProgramsFragment
import app.home.upcoming.NextEventFragment
import app.home.upcoming.NextEventFragment2
import upcoming.NextTasksFragment
import app.home.upcoming.UpcomingFragment
import io.UserRepository
import app.user.UserService
import java.util.ArrayList
import java.util.Date
import java.util.MissingFormatArgumentException

/**
 * Being open, this class lets subclasses override its members and reuse the protected repository
 * getters. Its state (the repositories, the tile stream and the cached tasks) lives per instance.
 */
open class DefaultMyMovement : MyMovementInterface {
    /**
     * One tile stream shared across reloads. Each loadMyMovementTiles call first sets loading and
     * then success on this same object, so observers of getMyMovementTiles see both states.
     */
    private val myMovementTilesData = MediatorLiveData<Resource2<List<BaseListFragment<*>>>>()
    /**
     * Stays null until getUserRepository first runs. It is read only through that getter, never
     * directly.
     */
    private var userRepository: UserRepository? = null
    /**
     * Stays null until getCalendarEventRepository first runs. Every schedule and task query in
     * this class goes through that single instance.
     */
    private var calendarRepository: CalendarEventRepository? = null
    /**
     * Stays null until getMessengerRepository first runs. It is used only for unread message
     * counts.
     */
    private var messengerRepository: MessengerRepository? = null

    @JvmField
    var tasks: List<UserTask>? = null

    /**
     * No setup is done here. All repositories are built on demand by the getters below instead.
     */
    override fun onCreate(context: Context) {
    }

    /*
    * Updating toolbar items
    */
    override fun getMyMovementToolbarIcon(): List<Pair<Int, Int>> {
        // In each pair, the first value is a drawable resource and the second is an id resource.
        // The list is rebuilt on every call.
        val items: MutableList<Pair<Int, Int>> = ArrayList()
        items.add(Pair(R.drawable.ic_qr_code, R.id.scan_qr))
        items.add(
            Pair(
                R.drawable.ic_actions_bookmarks,
                R.id.toolbar_action_vods_bookmarked
            )
        )
        return items
    }

    /**
     * Clicks on the two toolbar items above are not handled by this class.
     */
    override fun onMyMovementToolbarIconClicked(id: Int) {
    }

    /*
    * LOAD TILES
    */
    override fun loadMyMovementTiles(context: Context) {
        // setValue delivers at once and must run on the main thread, so this method has to be
        // called from the main thread.
        myMovementTilesData.setValue(Resource2.loading<List<BaseListFragment<*>>>())

        // Tiles are appended in a fixed sequence and published in that sequence.
        val fragmentsAvailable = ArrayList<BaseListFragment<*>>()
        var fragment: BaseListFragment<*>

        //Training programs tile
        fragment = getMyMovementFragment(context, "trainingPrograms")
        // The training programs tile is the only one whose title is hidden; every other tile keeps
        // the fragment default.
        fragment.setShowTitle(false)
        fragmentsAvailable.add(fragment)

        //Next classes tile
        fragment = getMyMovementFragment(context, "nextClasses")
        fragmentsAvailable.add(fragment)

        //Coach tile
        fragment = getMyMovementFragment(context, "coach")
        fragmentsAvailable.add(fragment)

        //Challenges tile
        fragment = getMyMovementFragment(context, "challenges")
        fragmentsAvailable.add(fragment)

        //Do it yourself tile
        fragment = getMyMovementFragment(context, "diy")
        fragmentsAvailable.add(fragment)

        //Add results tile
        fragment = getMyMovementFragment(context, "addResults")
        fragmentsAvailable.add(fragment)

        // The spacer tile is added last, after the add-results tile.
        fragment = getMyMovementFragment(context, "space")
        fragmentsAvailable.add(fragment)

        // An unknown key makes getMyMovementFragment throw before this point. In that case the
        // stream stays in the loading state set above and never reaches success.
        myMovementTilesData.setValue(
            Resource2.success(
                fragmentsAvailable.filterNotNull()
            )
        )
    }

    /**
     * The same stream instance is returned on every call. New content arrives only when
     * loadMyMovementTiles runs again.
     */
    override fun getMyMovementTiles(): LiveData<Resource2<List<BaseListFragment<*>>>> {
        return myMovementTilesData
    }

    /*
    * UPCOMING TILES
    */
    override fun getUpcomingSectionChanges(): List<String> {
        // A new two-item list of action names is returned on every call. Nothing inside this class
        // reads these names.
        return listOf<String>(
            "ACTION_BOOK_REMIND_CLASS",
            "ACTION_BOOK_REMIND_SERVICE"
        )
    }

    /**
     * Each call builds four fresh source streams and a new mediator, so callers get an independent
     * stream per call. The same forceFetch value is passed to all four sources.
     */
    override fun getUpcomingSections(
        context: Context,
        forceFetch: Boolean,
    ): LiveData<Resource2<List<MyMovementInterface.UpcomingSection>>> {
        val abstractSourceClasses: LiveData<Resource2<ScheduleEvents>> =
            getNextClasses(context, forceFetch)
        val abstractSourcesWLClasses: LiveData<Resource2<ScheduleEvents>> =
            getNextClassesInWaitingList(context, forceFetch)
        val abstractSourcesServices: LiveData<Resource2<ScheduleEvents>> =
            getNextServices(context, forceFetch)
        val abstractSourcesTasks: LiveData<Resource2<List<UserTask>>> =
            getNextTasks(context, forceFetch)

        // The Quadruple slots follow the argument order: first holds classes, second waiting-list
        // classes, third services and fourth tasks.
        val upcomingSectionsLiveData: LiveData<Resource2<Quadruple<ScheduleEvents, ScheduleEvents, ScheduleEvents, List<UserTask>>>> =
            zipResources4(
                abstractSourceClasses,
                abstractSourcesWLClasses,
                abstractSourcesServices,
                abstractSourcesTasks
            )
        val upcomingSectionsData: MediatorLiveData<Resource2<List<MyMovementInterface.UpcomingSection>>> =
            MediatorLiveData<Resource2<List<MyMovementInterface.UpcomingSection>>>()
        // Callers see loading until the zipped source reports success or error.
        upcomingSectionsData.setValue(Resource2.loading<List<MyMovementInterface.UpcomingSection>>())
        upcomingSectionsData.addSource(upcomingSectionsLiveData,
            object :
                ResourceObserver<Quadruple<ScheduleEvents, ScheduleEvents, ScheduleEvents, List<UserTask>>>() {
                // Besides building the section list, success has two side effects: it caches the
                // tasks for getNextTasks and it writes to or removes entries from the device
                // calendar.
                override fun onSuccess(data: Quadruple<ScheduleEvents, ScheduleEvents, ScheduleEvents, List<UserTask>>) {
                    val classData: ScheduleEvents = data.first
                    val classDataWaitingList: ScheduleEvents = data.second
                    val servicesData: ScheduleEvents = data.third
                    // Storing the tasks here lets a later getNextTasks(forceFetch = false) reuse
                    // this list.
                    tasks = data.fourth
                    // For both classes and services, pendingEvents are saved to the device
                    // calendar and events are removed from it. Waiting-list events are left
                    // untouched.
                    for (event: CalendarEvent in classData.pendingEvents) {
                        DeviceCalendarUtils.saveEvent(context, event)
                    }
                    for (event: CalendarEvent in classData.events) {
                        DeviceCalendarUtils.removeEvent(context, event)
                    }
                    for (event: CalendarEvent in servicesData.pendingEvents) {
                        DeviceCalendarUtils.saveEvent(context, event)
                    }
                    for (event: CalendarEvent in servicesData.events) {
                        DeviceCalendarUtils.removeEvent(context, event)
                    }
                    val sections = ArrayList<MyMovementInterface.UpcomingSection>()
                    // A single waiting-list event is enough to add the classes section. For
                    // example, with 0 booked classes and 1 waiting-list class, "classes" is still
                    // added.
                    if (classData.events.isNotEmpty() || classDataWaitingList.events.isNotEmpty()) {
                        sections.add(
                            MyMovementInterface.UpcomingSection(
                                "classes",
                                context.getString(R.string.common_classes)
                            )
                        )
                    }

                    // Sections are appended in the order classes, services, tasks. A type with
                    // nothing to show gets no section at all.
                    if (servicesData.events.isNotEmpty()) {
                        sections.add(
                            MyMovementInterface.UpcomingSection(
                                "services",
                                context.getString(R.string.common_services)
                            )
                        )
                    }
                    // A null or empty task list adds no tasks section. For example, an empty list
                    // leaves only the class and service sections, if those have events.
                    if (!tasks.isNullOrEmpty()) {
                        sections.add(
                            MyMovementInterface.UpcomingSection(
                                "tasks",
                                context.getString(R.string.task)
                            )
                        )
                    }
                    // postValue hands delivery to the main thread, so success arrives
                    // asynchronously. The error branch uses setValue, which applies at once on the
                    // calling thread.
                    upcomingSectionsData.postValue(
                        Resource2.success<List<MyMovementInterface.UpcomingSection>>(
                            sections
                        )
                    )
                }

                override fun onError(
                    data: Quadruple<ScheduleEvents, ScheduleEvents, ScheduleEvents, List<UserTask>>?,
                    message: String,
                ) {
                    // The error keeps only the message; any partial data in the Quadruple is
                    // dropped.
                    upcomingSectionsData.setValue(Resource2.error<List<MyMovementInterface.UpcomingSection>>(
                        message))
                }
            })
        return upcomingSectionsData
    }

    /*
     * NEXT CLASSES TILE
     */
    override fun getNextClasses(
        context: Context,
        forceFetch: Boolean,
    ): LiveData<Resource2<ScheduleEvents>> {
        // On a custom login domain, the user's facilities are loaded once and passed to the
        // calendar repository through setFacilities. The booked-events query below is returned
        // without waiting for that hand-off.
        if (isCustomLoginDomain(context)) {
            val mainLiveData: LiveData<Resource2<List<FacilityItem>>> =
                getUserRepository(context).getUserFacilities()
            val observer =
                object : ResourceObserver<List<FacilityItem>>() {
                    override fun onSuccess(data: List<FacilityItem>) {
                        // Removing itself first makes the observer run only once, even if the
                        // source emits again.
                        mainLiveData.removeObserver(this)
                        // Each FacilityItem is converted with toFacility2 into the type that
                        // setFacilities accepts.
                        val facilityItems = data.map { it.toFacility2() }
                        getCalendarEventRepository(context).setFacilities(facilityItems)
                    }

                    override fun onError(data: List<FacilityItem>?, message: String) {
                        mainLiveData.removeObserver(this)
                        // An error that still carries data is treated as a success. An error with
                        // null data leaves the repository's facilities unchanged.
                        if (data != null) {
                            onSuccess(data)
                        }
                    }
                }
            // observeForever has no lifecycle owner, so removal depends on one of the two
            // callbacks above running.
            mainLiveData.observeForever(observer)
        } else if (FacilityConstants.isCustomFacility()) {
            // Non-custom Login domain. Prefill calendarEvent repository and preload next events
            getCalendarEventRepository(context)
                .getFacilities(FacilityConstants.SELECTED_CHAIN_ID ?: "")
                .observeForever {
                    // Observed only to trigger the loading
                }
        }
        // Returns booked events from now on, limited to classes. getNextClassesInWaitingList makes
        // the same call with true as the second argument.
        return getCalendarEventRepository(context).getBookedCalendarEvents(Date(),
            false,
            forceFetch,
            arrayOf(CalendarEvent.EventType.Class))
    }

    override fun getNextClassesInWaitingList(
        context: Context,
        forceFetch: Boolean,
    ): LiveData<Resource2<ScheduleEvents>> {
        // Unlike getNextClasses, this passes no event-type filter and does no facility preloading.
        return getCalendarEventRepository(context).getBookedCalendarEvents(Date(), true, forceFetch)
    }

    /**
     * Returns the cached tasks as a one-shot success when forceFetch is false and a cached list
     * exists. Otherwise it asks the repository. For example, the first call with tasks still null
     * goes to the repository, while a call made after an upcoming-sections success reuses that
     * list.
     */
    override fun getNextTasks(context: Context, forceFetch: Boolean): LiveData<Resource2<List<UserTask>>> {
        val taskliveData: LiveData<Resource2<List<UserTask>>>
        if (!forceFetch && tasks != null) {
            taskliveData = liveData {
                // If we have already loaded the list, then reuse it.
                emit(
                    Resource2.success<List<UserTask>>(tasks!!),
                )
            }
        } else {
            // The fetched list is not stored here; the tasks field is updated only by
            // getUpcomingSections.
            taskliveData = getCalendarEventRepository(context).getMyTasks(FacilityConstants.SELECTED_FACILITY_ID)
        }
        return  taskliveData
    }

    /*
 *  NEXT SERVICES TILE
 */
    override fun getNextServices(
        context: Context,
        forceFetch: Boolean,
    ): LiveData<Resource2<ScheduleEvents>> {
        // Does the same facility preloading as getNextClasses; the only difference is the Service
        // event type in the final query.
        if (isCustomLoginDomain(context)) {
            val mainLiveData: LiveData<Resource2<List<FacilityItem>>> =
                getUserRepository(context).getUserFacilities()
            val observer =
                object : ResourceObserver<List<FacilityItem>>() {
                    // Removes itself before handing the converted facilities to the calendar
                    // repository, so the hand-off happens once per call.
                    override fun onSuccess(data: List<FacilityItem>) {
                        mainLiveData.removeObserver(this)
                        val facilityItems = data.map { it.toFacility2() }
                        getCalendarEventRepository(context).setFacilities(facilityItems)
                    }

                    // As in getNextClasses, an error that carries data still updates the
                    // facilities, and a null payload is ignored.
                    override fun onError(data: List<FacilityItem>?, message: String) {
                        mainLiveData.removeObserver(this)
                        if (data != null) {
                            onSuccess(data)
                        }
                    }
                }
            mainLiveData.observeForever(observer)
        } else if (FacilityConstants.isCustomFacility()) {
            // Non-custom Login domain. Prefill calendarEvent repository and preload next events
            getCalendarEventRepository(context)
                .getFacilities(FacilityConstants.SELECTED_CHAIN_ID ?: "")
                .observeForever {
                    // Observed only to trigger the loading
                }
        }
        // Returns booked service events from now on; waiting-list entries are excluded through the
        // false flag.
        return getCalendarEventRepository(context).getBookedCalendarEvents(Date(),
                false,
                forceFetch,
                arrayOf(CalendarEvent.EventType.Service))
    }

    /*
    * CLOSED CHALLENGES TILE
    */
    override fun getUserClosedChallenges(
        context: Context,
        forceFetch: Boolean,
    ): LiveData<Resource2<List<ChallengeEntry>>> {
        // Asks the repository for at most seven closed challenges and forwards forceFetch as
        // forceRefresh.
        return getUserRepository(context).getUserClosedChallenges(
            maxResults = 7, forceRefresh = forceFetch)
    }

    override fun getUserChallenges(
        context: Context,
        forceFetch: Boolean,
    ): LiveData<Resource2<List<JoinedChallenge>>> {
        // Passes the request straight through; forceFetch becomes the repository's forceRefresh.
        return getUserRepository(context).getUserChallenges(forceRefresh = forceFetch)
    }

    /*
    * COACH TILE
    */
    override fun getCoaches(
        context: Context,
        forceFetch: Boolean,
    ): LiveData<Resource2<List<UserCoach>>> {
        // The facility id is passed only when a facility is selected and it is not a custom
        // facility. For example, a custom facility yields null here, and those coaches are
        // narrowed by chain in filterCoachesByFacility instead.
        val facilityId = if (FacilityConstants.hasSelectedFacility() && !FacilityConstants.isCustomFacility()) FacilityConstants.SELECTED_FACILITY_ID else null
        val userCoachData = MediatorLiveData<Resource2<List<UserCoach>>>()
        userCoachData.setValue(Resource2.loading<List<UserCoach>>())
        val coachesData: LiveData<Resource2<List<UserCoach>>> =
            getUserRepository(context).getUserSummaries(forceFetch, facilityId)
        // Filtering is moved to the network executor because filterCoachesByFacility makes one
        // blocking facility request per coach.
        userCoachData.addSource(coachesData, object : ResourceObserver<List<UserCoach>>() {
            override fun onSuccess(data: List<UserCoach>) {
                AppExecutors.networkIO
                    .execute { filterCoachesByFacility(context, data, userCoachData) }
            }

            override fun onError(data: List<UserCoach>?, message: String) {
                // The error carries the message with null data, replacing the loading state.
                userCoachData.setValue(Resource2.error<List<UserCoach>>(message, null))
            }
        })
        return userCoachData
    }

    /**
     * Runs on a background thread. For a custom facility it keeps a coach only when that coach's
     * facility lookup succeeds and its chainFacilityId equals the selected chain id. For example,
     * with chain "A" and three coaches whose lookups return "A", "B" and a failure, only the first
     * coach is kept. Otherwise it keeps every coach.
     */
    private fun filterCoachesByFacility(
        context: Context,
        coaches: List<UserCoach>,
        coachLiveData: MediatorLiveData<Resource2<List<UserCoach>>>,
    ) {
        val filteredCoaches: MutableList<UserCoach> = ArrayList()
        if (FacilityConstants.isCustomFacility()) {
            // If no chain is selected, this is null, and only coaches whose facility has a null
            // chainFacilityId match.
            val currentChainId: String? = FacilityConstants.SELECTED_CHAIN_ID
            // A new service is created for each filtering run and is used for every coach lookup
            // in that run.
            val facilityService = FacilityService(context, AppVersionConfig)
            for (coach in coaches) {
                val apiResponse: ApiResponse<FacilityDetails> =
                    facilityService.getFacilityFlags(coach.facilityId)
                // Any non-success response drops that coach rather than failing the whole list.
                if (apiResponse is ApiSuccessResponse) {
                    val coachFacilityDetails: FacilityDetails = apiResponse.body
                    if (currentChainId == coachFacilityDetails.chainFacilityId) {
                        filteredCoaches.add(coach)
                    }
                }
            }
        } else {
            // Keep every coach
            filteredCoaches.addAll(coaches)
        }
        // postValue is required here because this runs on the network executor, not the main
        // thread.
        coachLiveData.postValue(Resource2.success<List<UserCoach>>(filteredCoaches))
    }

    /*
    * NEXT TRAINING PROGRAMS TILE
    */
    override fun getTrainingPrograms(
        context: Context,
        forceFetch: Boolean,
    ): LiveData<Resource2<TrainingProgram2>> {
        // Training data is always requested for the selected facility id, with forceFetch
        // forwarded.
        return getUserRepository(context).getTrainingData(
            FacilityConstants.SELECTED_FACILITY_ID, forceFetch)
    }

    /*
    * INFOFRAGMENT CALLBACK
    */
    @SuppressLint("StaticFieldLeak")
    override fun onInfoFragmentClicked(
        activity: FragmentActivity,
        id: String,
    ) {
        // Handles only the ids "diy" and "addResults"; any other id does nothing. Each branch logs
        // an analytics event and then observes hasFacilityUserActions, tied to the activity
        // lifecycle.
        if (id == "diy") {
            AnalyticsTracker.requireInstance()
                .logEvent("myMovementDoItYourself")
            // Because the observer is lifecycle-bound and never removed, every later success
            // emission while the activity is active repeats the check below.
            val userRepository = getUserRepository(activity)
            userRepository.hasFacilityUserActions(FacilityConstants.SELECTED_FACILITY_ID)
                .observe(activity, object : ResourceObserver<Boolean>() {
                    override fun onSuccess(data: Boolean) {
                        onWorkoutCheck(data)
                    }

                    // If user actions exist, the workout state is read off the main thread.
                    // Otherwise a message is shown through showMessage with an empty string.
                    private fun onWorkoutCheck(hasFacilityUserActions: Boolean) {
                        if (hasFacilityUserActions) {
                            // The workout engine storage is read on the disk executor; the result
                            // is passed back to the main thread before any UI work.
                            AppExecutors.diskIO.execute {
                                loadActiveWorkoutState(activity, this@DefaultMyMovement)
                            }
                        } else {
                            FacilityConstants.showMessage(activity, "")
                        }
                    }

                    private fun loadActiveWorkoutState(
                        activity: FragmentActivity,
                        movement: DefaultMyMovement,
                    ) {
                        // An open session means the stored currentWorkoutSession is non-null.
                        val currentWorkoutSession: Boolean = DataStorageTgWorkoutEngine.create(activity).currentWorkoutSession != null
                        // Dialogs and activity starts must run on the main thread, so the decision
                        // is handed back there.
                        AppExecutors.mainThreadExecutor
                            .execute { resumeOrStartWorkout(currentWorkoutSession, activity, movement) }
                    }

                    private fun resumeOrStartWorkout(
                        hasOpenSession: Boolean,
                        activity: FragmentActivity,
                        movement: DefaultMyMovement,
                    ) {
                        // With an open session, a confirmation dialog offers two choices. Confirm
                        // closes that session and then starts a free workout, while back reopens
                        // the current session screen. Without an open session, a free workout
                        // starts directly.
                        if (hasOpenSession) {
                            // isAtLeast(INITIALIZED) is false only for DESTROYED, so the dialog is
                            // skipped only once the activity has been destroyed.
                            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                                val dialog: OpenWorkoutConfirmationDialog =
                                    OpenWorkoutConfirmationDialog.newInstance()
                                dialog.setListener(object : OpenWorkoutConfirmationDialog.ConfirmationListener {
                                    override fun onConfirm() {
                                        // The presenter is created with a null second argument;
                                        // its listener reacts to the outcome of the close
                                        // operation.
                                        val presenter = ActivityPresenter(activity,
                                            null,
                                            object : AsyncResultListener {
                                                override fun onOperationCompleted(
                                                    operationId: Int,
                                                    error: String?,
                                                    params: Bundle?,
                                                    result: Bundle?,
                                                ) {
                                                    // Once the close operation completes, a free workout
                                                    // starts.
                                                    movement.startFreeWorkoutSession(activity)
                                                }

                                                override fun onOperationFailed(
                                                    code: Int,
                                                    err: String?,
                                                ) {
                                                    // A failed close also starts a free workout, so the
                                                    // user is never stuck on the old session.
                                                    movement.startFreeWorkoutSession(activity)
                                                }
                                            })
                                        // The close operation is queued on the presenter before
                                        // start is called on it.
                                        CloseWorkoutSessionOp.enqueueClose(presenter,
                                            FacilityConstants.SELECTED_FACILITY_ID)
                                        presenter.start()
                                    }

                                    override fun onBack() {
                                        // Back skips closing and opens the screen for the existing
                                        // session with default arguments.
                                        CurrentWorkoutSessionActivity.startWithArgs(
                                            activity,
                                            CurrentWorkoutSessionActivity.OpenSessionArgs())
                                    }
                                })
                                // The dialog is added as a fragment over the content view. The
                                // same tag is used for the fragment and for the back-stack entry,
                                // and commitAllowingStateLoss lets the commit go through even
                                // after the activity's state has been saved.
                                activity.supportFragmentManager.beginTransaction()
                                    // open transition
                                    .setTransition(4097)
                                    .add(android.R.id.content,
                                        dialog,
                                        "mw_dialog_current_workout")
                                    .addToBackStack("mw_dialog_current_workout")
                                    .commitAllowingStateLoss()
                            }
                        } else {
                            // With no open session, the flow goes straight to
                            // startFreeWorkoutSession.
                            movement.startFreeWorkoutSession(activity)
                        }
                    }
                })
        } else if (id == "addResults") {
            // Logs its own analytics event and then runs the same facility-actions check as the
            // diy branch.
            AnalyticsTracker.requireInstance()
                .logEvent("myMovementAddResult")
            val userRepository = getUserRepository(activity)
            userRepository.hasFacilityUserActions(FacilityConstants.SELECTED_FACILITY_ID)
                .observe(activity, object : ResourceObserver<Boolean>() {
                    override fun onSuccess(data: Boolean) {
                        showActivitiesOrPrompt(data)
                    }

                    private fun showActivitiesOrPrompt(hasFacilityUserActions: Boolean) {
                        if (hasFacilityUserActions) {
                            // When user actions exist, the activities screen opens directly; no
                            // session check is needed here.
                            activity.startActivity(ActivitiesActivity.createIntent(activity))
                        } else {
                            // Without user actions, the same empty-string message as the diy
                            // branch is shown.
                            FacilityConstants.showMessage(activity, "")
                        }
                    }
                })
        }
    }

    /**
     * Public so the dialog callbacks can reach it through the movement reference. It checks
     * hasFacilityUserActions again before launching the add-exercise screen in free-workout mode,
     * so the diy path performs that check twice.
     */
    @SuppressLint("StaticFieldLeak")
    fun startFreeWorkoutSession(activity: FragmentActivity) {
        val userRepository = getUserRepository(activity)
        userRepository.hasFacilityUserActions(FacilityConstants.SELECTED_FACILITY_ID)
            .observe(activity, object : ResourceObserver<Boolean>() {
                override fun onSuccess(data: Boolean) {
                    // The check is lifecycle-bound, so a destroyed activity receives no launch.
                    addExerciseOrPrompt(data)
                }

                private fun addExerciseOrPrompt(hasFacilityUserActions: Boolean) {
                    if (hasFacilityUserActions) {
                        // The request parameters carry the starting-free-workout flag.
                        AddExerciseActivity.launch(activity,
                            AddExerciseActivity.ExerciseRequestParams()
                                .setStartingFreeWorkout(true))
                    } else {
                        // Without facility user actions, the same message as the tile-click paths
                        // is shown.
                        FacilityConstants.showMessage(activity, "")
                    }
                }
            })
    }

    /**
     * Fragment factory
     */
    override fun getMyMovementFragment(
        context: Context,
        tile: String,
    ): BaseListFragment<*> {
        // Returns a new fragment for each tile key on every call. The two info rows receive their
        // key as the first argument, matching the ids that onInfoFragmentClicked branches on. Any
        // key not listed throws MissingFormatArgumentException.
        return when (tile) {
            "nextClasses" -> UpcomingFragment()
            "diy" -> InfoRowFragment.newInstance("diy",
                context.getString(R.string.mymovement_freeworkout),
                context.getString(R.string.mymovement_freeworkout_message),
                R.drawable.ic_icon_training)

            "addResults" -> InfoRowFragment.newInstance("addResults",
                context.getString(R.string.add_result_title),
                context.getString(R.string.add_result_message),
                R.drawable.ic_icon_moves)

            "coach" -> CoachesFragment()
            "space" -> SpacerFragment()
            "challenges" -> MyMovementChallengesFragment()
            "trainingPrograms" -> TrainingProgramsFragment()
            else -> {
                // not supported
                throw MissingFormatArgumentException("unable to manage the mymovement tile $tile")
            }
        }
    }

    /**
     * Maps the section ids produced by getUpcomingSections to new fragments; services use the
     * second event fragment type. Any other id throws IllegalArgumentException.
     */
    override fun getUpcomingSectionFragment(section: MyMovementInterface.UpcomingSection): Fragment {
        return when (section.id) {
            "classes" -> NextEventFragment()
            "tasks" -> NextTasksFragment()
            "services" -> NextEventFragment2()
            else -> throw IllegalArgumentException("Unable to find UpcomingSectionFragment for $section")
        }
    }

    /**
     * Built once from the application context; later calls ignore their context argument and
     * return the same instance.
     */
    protected fun getUserRepository(context: Context): UserRepository {
        if (userRepository == null) {
            userRepository = UserRepository(context.applicationContext,
                DataStorage.newInstance(context.applicationContext),
                UserStorage(context.applicationContext),
                UserService(context.applicationContext, AppVersionConfig))
        }
        return userRepository!!
    }

    /**
     * Built once from the application context and shared by every calendar, task and facility call
     * in this class.
     */
    protected fun getCalendarEventRepository(context: Context): CalendarEventRepository {
        if (calendarRepository == null) {
            calendarRepository = CalendarEventRepository(CalendarEventStorage(),
                CalendarEventService(context.applicationContext, AppVersionConfig))
        }
        return calendarRepository!!
    }

    /**
     * Built once from the application context and reused for every unread-message query.
     */
    protected fun getMessengerRepository(context: Context): MessengerRepository {
        if (messengerRepository == null) {
            messengerRepository = MessengerRepository(MessengerStorage(),
                MessengerApi(context.applicationContext, AppVersionConfig))
        }
        return messengerRepository!!
    }

    override fun getUnreadMessageCount(
        context: Context,
        channel: String,
        facilityId: String?,
    ): LiveData<Resource2<List<UnreadMessage>>> {
        // Delegates to the messenger repository; facilityId may be null, and it is passed through
        // unchanged.
        return getMessengerRepository(context).getUnreadMessages(channel, facilityId)
    }
}
