/*
 * Shows one featured class: a header image or optional video, a row of info items, a description
 * and a list of scheduled sessions that can be opened or booked. onCreate reads the intent extras,
 * wires the toolbar, image, video and list, and then loadClassData observes two view-model
 * streams: the event entity feeds the title, info items and schedule list, and the public info
 * feeds the description. Playback state is shared between the player callbacks (onPaused, onEnded)
 * and the user toggles through isReady, isPlaying, restartOnPlay and volume. Results from opened
 * screens call loadClassData(true), which redraws only the schedule list, and calendar permission
 * results go to the presenter stored during booking.
 */
package com.solnotor.lorlalia.v2.features.classes.featured

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import appbar.AppBarColorController
import app.base.BaseActivity
import app.classes.booking.ClassBookingPresenter
import app.calendar.events.CalendarEventUtils
import app.calendar.events.showBookingRestrictionFlashbar
import app.colors.ContextColors
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentDetail
import com.solnotor.lorlalia.support.view.InfoView
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventEntity
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.features.classes.details.pass.CalendarEventPassActivity
import com.solnotor.lorlalia.v2.features.classes.details.roomlayout.CalendarEventRoomLayoutActivity
import com.solnotor.lorlalia.v2.features.classes.details.rules.CalendarEventBookingRulesActivity
import com.solnotor.lorlalia.v2.features.classes.shared.view.CalendarEventView
import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar
import com.solnotor.lorlalia.v2.utils.ExoPlayerManager
import com.solnotor.lorlalia.v2.utils.LuminanceTintTarget
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.getMainColorForApp
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrl
import com.solnotor.sdk.theme.widget.SolnotorButton
import kotlinx.android.synthetic.main.activity_featured_class.*
import app.calendar4.CalendarEventRepository
import app.network.ResourceObserver
import app.schedule2.ScheduleHeaderAdapter
import app.playservices.ScreenUtils
import stickyheader.StickyHeaderDecoration
import app.ext.makeGone
import app.ext.makeVisible
import app.calendar.viewmodel.CalendarEventViewModel

class FeaturedClassActivity : BaseActivity(),
    CalendarEventView.EventClickListener,
    ExoPlayerManager.PlaybackCallback {
    /**
     * Stays false until the player first reports onPaused; togglePlayback and toggleAudio do
     * nothing before that.
     */
    private var isReady = false
    /**
     * Set by startPlayback and cleared by pausePlayback and onEnded, so it reflects the last
     * playback command rather than the player's own state.
     */
    private var isPlaying = false
    /**
     * Set by onEnded so the next startPlayback passes 0L to play from the start; otherwise null is
     * passed and playback resumes where it was.
     */
    private var restartOnPlay = false
    private var playerManager: ExoPlayerManager? = null
    /**
     * 0f means muted and 1f means full volume; it is 0f when setupVideo passes it to setSource, so
     * the video starts silent.
     */
    private var volume = 0.0f

    /**
     * Holds the presenter from the last calendar dialog confirmation so permission results can be
     * forwarded to it; null until a dialog is confirmed.
     */
    private var permissionHandler: ClassBookingPresenter? = null

    private val viewModel: CalendarEventViewModel by lazy {
        ViewModelProvider(this).get(CalendarEventViewModel::class.java)
    }

    /**
     * Assigned in setupClassList, which onCreate runs before loadClassData, so renderClasses and
     * onStatusAction can use it.
     */
    private lateinit var classesAdapter: ScheduleHeaderAdapter
    /**
     * Both view-model queries read this field, so onCreate must assign it before calling
     * loadClassData.
     */
    private var physicalActivityId: String = ""
    private var category: String = ""
    /**
     * Assigned in setupToolbar and read by ImageLoadCallback.setDarkTint, so setupToolbar has to
     * run before loadImage.
     */
    private lateinit var colorAppBarLayout: AppBarColorController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_featured_class)

        val physicalActivityId = intent.getStringExtra(EXTRA_PHYSICAL_ACTIVITY_ID)

        // Without an id there is nothing to load, so the screen closes at once.
        if (physicalActivityId == null) {
            finish()
            return
        }

        // The manager must exist before setupVideo calls setSource on it.
        playerManager = ExoPlayerManager(this, player_video_view, null, this)

        // The order matters: the toolbar controller is needed by the image callback, and the list
        // adapter is needed before loadClassData delivers data.
        setupToolbar(getMainColorForApp())
        loadImage(intent.getStringExtra(EXTRA_IMAGE) ?: "")
        setupVideo(intent.getStringExtra(EXTRA_VIDEO) ?: "")
        setupClassList(intent.getStringExtra(EXTRA_TITLE) ?: "")

        this.physicalActivityId = intent.getStringExtra(EXTRA_PHYSICAL_ACTIVITY_ID) ?: ""
        this.category = intent.getStringExtra(EXTRA_CATEGORY) ?: ""

        loadClassData()
    }

    override fun onResume() {
        super.onResume()
        playerManager?.initPlayer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every returning screen triggers a reload, whatever the request or result code;
        // isSchedule true redraws only the schedule list, leaving the title and info items as they
        // were.
        loadClassData(true)
    }

    override fun onPause() {
        // Pausing first clears isPlaying and shows the play button, so returning to the screen
        // does not resume playback on its own.
        pausePlayback()
        playerManager?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        playerManager?.releasePlayer()
        super.onDestroy()
    }

    private fun loadClassData(isSchedule: Boolean = false) {

        // The entity stream drives the refresh indicator, the title, the info items and the list;
        // with isSchedule true only renderClasses runs.
        viewModel.getPhysicalActivityEvent(this, physicalActivityId).observe(this,
            object : ResourceObserver<CalendarEventEntity>() {

                override fun onSuccess(data: CalendarEventEntity) {
                    // Swipe is disabled in setupClassList, so the refresh indicator only signals
                    // loading here.
                    swipe_to_refresh.isRefreshing = false
                    if (isSchedule) {
                        renderClasses(data, this@FeaturedClassActivity)
                    } else {
                        supportActionBar?.title = data.title

                        showClassInfo(
                            data.duration,
                            data.calories,
                            data.moves,
                            data.level,
                            category
                        )

                        renderClasses(data, this@FeaturedClassActivity)
                    }
                }

                override fun onLoading() {
                    swipe_to_refresh.isRefreshing = true
                }

                override fun onError(data: CalendarEventEntity?, message: String) {
                    // Errors fall back to any partial data, or to a new empty entity, so the list
                    // shows its empty state instead of staying stale.
                    onSuccess(data ?: CalendarEventEntity())
                }

                private fun renderClasses(data: CalendarEventEntity, activity: FeaturedClassActivity) {
                    // A null or empty schedule shows the empty layout and hides the calendar
                    // label.
                    if (data.scheduleClasses?.isNotEmpty() == true) {
                        textCalendarLabel.makeVisible()
                        layoutEmpty.makeGone()
                        activity.classesAdapter.setClasses(data.scheduleClasses)
                    } else {
                        textCalendarLabel.makeGone()
                        layoutEmpty.makeVisible()
                        // The intent title wins; the entity title is used only when the extra is
                        // missing.
                        val title = intent.getStringExtra(EXTRA_TITLE) ?: data.title
                        txt_class_empty.text = String.format(activity.getString(R.string.no_class_scheduled), title, 2)
                    }
                }
            })

        viewModel.getPhysicalActivityPublicInfo(this, physicalActivityId)
            .observe(this, object : ResourceObserver<EquipmentDetail>() {

                override fun onSuccess(data: EquipmentDetail) {
                    // A null or blank description never reaches showDescription.
                    data.description?.apply {
                        if (this.isNotBlank()) {
                            showDescription(this)
                        }
                    }
                }
            })
    }

    private fun setupToolbar(mainColor: Int) {
        setupToolbarWithAppColor(app_bar, true, true, true)
        collapsing_toolbar.apply {
            setCollapsedTitleTextColor(getFacilitySecondaryColor(this@FeaturedClassActivity))
            // Transparent expanded text means the title appears only once the bar collapses; it
            // stays empty until onSuccess sets it from the data.
            setExpandedTitleColor(Color.TRANSPARENT)
        }

        supportActionBar?.title = ""
        collapsing_toolbar?.title = ""

        // The controller listens to the app bar offset; its onCollapsed override also pauses the
        // video.
        colorAppBarLayout = ToolbarColorController(this, mainColor, app_bar)
        app_bar_layout.addOnOffsetChangedListener(colorAppBarLayout)
    }

    private fun setupClassList(title: String) {
        swipe_to_refresh.isEnabled = false
        lbl_class_section.text = title

        classesAdapter = ScheduleHeaderAdapter(mutableListOf(), this)
        recycler_view.adapter = classesAdapter
        recycler_view.layoutManager = LinearLayoutManager(this)

        // The decoration draws headers from the adapter, and the observer refreshes it whenever
        // the adapter reports a full data change.
        val stickyHeaderDecoration = StickyHeaderDecoration(classesAdapter)
        recycler_view.addItemDecoration(stickyHeaderDecoration)
        classesAdapter.registerAdapterDataObserver(ClassesAdapterObserver(stickyHeaderDecoration))
    }

    private fun loadImage(image: String) {
        // An empty URL leaves the header image untouched.
        if (image.isNotEmpty()) {
            // Resize to the screen width and the header height
            val width = ScreenUtils.getScreenWidth(this)
            Picasso.with(this)
                .load(image)
                .resize(width, resources.getDimensionPixelOffset(R.dimen.featured_class_image_height))
                .centerCrop()
                .into(this.image)
            // Load the fitted image and resume the postponed enter transition
            this.image
                .loadFitUrl(image, ImageLoadCallback(this.image))
        }
    }

    private fun setupVideo(videoUrl: String) {
        // Use the mp4 variant of f4v URLs
        val serverVideoUr = videoUrl.replace("f4v", "mp4")
        // A blank URL skips the source and click handlers, so the play layout is not made visible.
        if (serverVideoUr.isBlank()) {
            return
        }

        // isMuted is false but volume is still 0f here, so sound stays off until the user toggles
        // audio.
        playerManager?.setSource(serverVideoUr, isMuted = false, volume = volume)

        play_video_layout.makeVisible()
        play_video_layout.setOnClickListener { onVideoLayoutClick(this, it) }
        iv_audio.setOnClickListener { onAudioClick(this, it) }
    }

    private fun showClassInfo(duration: Long, calories: Int, moves: Int, levels: Set<CalendarEvent.ExpertiseLevel>, category: String) {
        // Each item is shown only when it carries a value: duration 0 leaves infoDuration alone,
        // while 45 is passed as "45" into common_up_to.
        if (category.isNotEmpty()) {
            showInfoItem(infoCategory, category)
        }
        if (duration > 0L) {
            showInfoItem(infoDuration, getString(R.string.common_up_to, duration.toString()))
        }
        if (calories > 0) {
            showInfoItem(infoCalories, getString(R.string.up_to_per_class, calories.toString()))
        }
        if (moves > 0) {
            showInfoItem(infoMoves, getString(R.string.up_to_per_class, moves.toString()))
        }
        if (levels.isNotEmpty()) {
            // Comma separated level names
            showInfoItem(infoLevel, StringBuilder().apply {
                levels.forEachIndexed { index, level ->
                    if (index > 0) {
                        append(", ")
                    }
                    append(
                        getString(
                            when (level) {
                                CalendarEvent.ExpertiseLevel.Beginner -> R.string.workouts_expertiseLevel_1
                                CalendarEvent.ExpertiseLevel.Intermediate,
                                CalendarEvent.ExpertiseLevel.UNDEFINED -> R.string.workouts_expertiseLevel_2
                                CalendarEvent.ExpertiseLevel.Advanced -> R.string.workouts_expertiseLevel_3
                                CalendarEvent.ExpertiseLevel.Pro -> R.string.workouts_expertiseLevel_4
                            }
                        )
                    )
                }
            }.toString())
        }
    }

    private fun showDescription(description: String) {
        if (description.isNotEmpty()) {
            textDescriptionLabel.makeVisible()
            layoutDescription.makeVisible()

            txt_class_description.text = description
            // The read-more link is hidden only when the text reports exactly four lines; any
            // other count wires it to expandDescription.
            if (txt_class_description.lineCount == 4) {
                textReadMore.makeGone()
            } else {
                textReadMore.setOnClickListener { expandDescription(this, it) }
            }
        }
    }

    private fun pausePlayback() {
        isPlaying = false
        playerManager?.pause()
        play_video.makeVisible()
    }

    private fun startPlayback() {
        isPlaying = true
        // The header image fades out over 500 ms on the first play and stays hidden; the alpha
        // check avoids starting the fade again.
        if (image.alpha != 0f) {
            image.animate().alpha(0f).setDuration(500).start()
        }
        playerManager?.play(if (restartOnPlay) 0L else null)
        // The restart request is used once and then cleared.
        restartOnPlay = false
        play_video.makeGone()
    }

    private fun togglePlayback() {
        // Taps before the player is ready are ignored.
        if (isReady) {
            if (isPlaying) pausePlayback() else startPlayback()
        }
    }

    private fun toggleAudio() {
        if (isReady) {
            // Volume is only ever 0f or 1f, so the check toggles between the two states.
            if (volume == 0f) unmuteAudio() else muteAudio()
        }
    }

    private fun muteAudio() {
        volume = 0.0f
        playerManager?.apply {
            setVolume(volume)
        }
        iv_audio.setImageResource(R.drawable.audio_off)
    }

    private fun unmuteAudio() {
        volume = 1.0f
        playerManager?.apply {
            setVolume(volume)
        }
        iv_audio.setImageResource(R.drawable.audio_on)
    }

    override fun onConfirmRequested(event: CalendarEvent, button: SolnotorButton?, callback: (doAction: Boolean) -> Unit) {
        // The unbook confirmation is delegated, and its decision is passed back through callback.
        CalendarEventUtils.confirmUnbook(this, event, callback)
    }

    override fun onShowPass(event: CalendarEvent, button: SolnotorButton?) {
        startActivity(CalendarEventPassActivity.createIntent(this, event))
    }

    override fun onBookingClosed(event: CalendarEvent, button: SolnotorButton?) {
        // The flashbar depends on the event status; tapping it logs "classRules" and opens the
        // booking rules.
        Flashbar.FlashbarBuilder(this).showBookingRestrictionFlashbar(event.getStatus(), object : Flashbar.FlashbarListener {
            override fun onClick(flashbar: Flashbar) {
                with(AnalyticsTracker.requireInstance()) {
                    logEvent("classRules")
                }
                startActivity(CalendarEventBookingRulesActivity.createIntent(this@FeaturedClassActivity))
            }
        })
    }

    override fun onDetailAction(event: CalendarEvent, button: SolnotorButton?, eventStatus: CalendarEvent.EventStatus) {
        // Opened for a result so that returning reloads the schedule list.
        startActivityForResult(CalendarEventRoomLayoutActivity.createIntent(this, event), REQUEST_CALENDAR_DETAIL)
    }

    override fun onStatusAction(event: CalendarEvent, button: SolnotorButton?, eventStatus: CalendarEvent.EventStatus) {
        // The button shows loading while the presenter observes the registration result.
        button?.showLoading()
        viewModel.registerForEvent(this, event, null).observe(this, object : ClassBookingPresenter(this) {

            override fun onEventBooked(event: CalendarEvent) {
                CalendarEventUtils.observeBookingState(this@FeaturedClassActivity, event)
            }

            override fun onFlashbarClosed() {}

            override fun onCalendarDialogConfirmed(actionResult: ClassBookingPresenter) {
                // Stored so onRequestPermissionsResult can forward the grant to this presenter.
                permissionHandler = actionResult
                ActivityCompat.requestPermissions(
                    this@FeaturedClassActivity,
                    arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                    PERMISSIONS_REQUEST_WRITE_CALENDAR
                )
            }

            override fun onSuccess(data: CalendarEventRepository.CalendarEventAction) {
                super.onSuccess(data)
                // After the presenter handles the result, the adapter row for the returned event
                // is updated.
                classesAdapter.updateEvent(data.event)
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded for any request code; nothing happens if no calendar dialog was confirmed.
        permissionHandler?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onJoin(event: CalendarEvent, button: SolnotorButton?) {}

    /**
     * Logs the item tap with the class title before opening the detail screen for a result.
     */
    override fun onEventClick(view: CalendarEventView, calendarEvent: CalendarEvent) {
        with(AnalyticsTracker.requireInstance()) {
            logEventWithParams("featuredClassItem", mapOf("name" to calendarEvent.title))
        }

        startActivityForResult(CalendarEventActivity.createIntent(this@FeaturedClassActivity, calendarEvent, false), REQUEST_CALENDAR_DETAIL)
    }

    override fun onPaused() {
        // The first pause report marks the player ready and calls togglePlayback; since isPlaying
        // is still false, this starts playback automatically. Later pause reports change nothing.
        if (!isReady) {
            isReady = true
            togglePlayback()
        }
    }

    override fun onEnded() {
        // Only a playing video is marked for restart; the player itself is not paused here, only
        // the flags and the play button change.
        if (isPlaying) {
            restartOnPlay = true
            isPlaying = false
            play_video.makeVisible()
        }
    }

    /**
     * Reacts to the header image's luminance: a dark image (isDark true) gives the action bar a
     * white background, a light one a black background, and the app bar controller gets the same
     * flag.
     */
    private inner class ImageLoadCallback(imageView: ImageView) : LuminanceTintTarget(imageView) {

        override fun setDarkTint(isDark: Boolean) {
            colorAppBarLayout.setDarkTint(isDark)

            supportActionBar?.apply {

                val tintColor: Int = if (isDark) {
                    Color.WHITE
                } else {
                    Color.BLACK
                }
                setBackgroundDrawable(ContextColors.colorDrawable(this@FeaturedClassActivity, tintColor))
            }
        }

        override fun onLoadStarted() {
            super.onLoadStarted()
            // The postponed enter transition starts both when loading starts and when the load is
            // cleared, so the transition is not left waiting.
            supportStartPostponedEnterTransition()
        }

        override fun onLoadCleared() {
            supportStartPostponedEnterTransition()
        }
    }

    /**
     * Adds one behaviour to the base controller: collapsing the app bar pauses a playing video.
     */
    private inner class ToolbarColorController(activity: FeaturedClassActivity, mainColor: Int, toolbar: Toolbar) : AppBarColorController(activity, mainColor, toolbar = toolbar) {

        override fun onCollapsed() {
            super.onCollapsed()

            if (isPlaying) pausePlayback()
        }
    }

    /**
     * Only full onChanged notifications refresh the sticky headers; the finer range callbacks are
     * not overridden.
     */
    private class ClassesAdapterObserver(private val adapter: StickyHeaderDecoration) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()

            adapter.refresh()
        }
    }

    companion object {

        private const val EXTRA_TITLE = "title"
        private const val EXTRA_IMAGE = "image"
        private const val EXTRA_VIDEO = "video"
        private const val EXTRA_CATEGORY = "category"

        private const val PHYSICAL_ACTIVITY_ID = "physicalActivityId"
        /**
         * The same key is used by createIntent and by onCreate, so both ends agree on where the id
         * is stored.
         */
        private const val EXTRA_PHYSICAL_ACTIVITY_ID = PHYSICAL_ACTIVITY_ID

        private const val REQUEST_CALENDAR_DETAIL = 112
        private const val PERMISSIONS_REQUEST_WRITE_CALENDAR = 453

        /**
         * Builds the launch intent; onCreate closes the screen if the id extra is missing, while
         * the other extras fall back to empty strings.
         */
        fun createIntent(context: Context, physicalActivityId: String, image: String, title: String, video: String, category: String): Intent {
            return Intent(context, FeaturedClassActivity::class.java)
                .putExtra(PHYSICAL_ACTIVITY_ID, physicalActivityId)
                .putExtra(EXTRA_IMAGE, image)
                .putExtra(EXTRA_VIDEO, video)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CATEGORY, category)
        }

        /**
         * Static click helpers take the activity explicitly and only delegate to its toggles.
         */
        @JvmStatic
        private fun onVideoLayoutClick(activity: FeaturedClassActivity, v: View) {
            activity.togglePlayback()
        }

        @JvmStatic
        private fun onAudioClick(activity: FeaturedClassActivity, v: View) {
            activity.toggleAudio()
        }

        @JvmStatic
        private fun expandDescription(activity: FeaturedClassActivity, view: View) {
            // Animates maxLines up to the current line count, revealing the whole description.
            val animation = ObjectAnimator.ofInt(
                activity.txt_class_description, "maxLines", activity.txt_class_description.lineCount
            )

            animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    activity.textReadMore.makeGone()
                }
            })

            // The duration is 50 ms per line beyond four: 10 lines gives 300 ms, and 3 lines gives
            // -50, which is clamped to 0.
            var duration = (activity.txt_class_description.lineCount - 4) * 50

            if (duration < 0) {
                duration = 0
            }

            animation
                .setDuration(duration.toLong())
                .start()
        }

        @JvmStatic
        private fun showInfoItem(view: InfoView, text: String) {
            view.setContent(text)
            view.makeVisible()
        }
    }
}
