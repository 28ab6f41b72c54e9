/*
 * Hosts the notifications screen and turns results published by a DashboardViewModel into
 * navigation to challenge, calendar event, exercise result, records and dialog screens. onCreate
 * sets up the toolbar, attaches the notifications fragment under a fixed tag and then loads the
 * facility profile. The navigation observers are attached only once that profile arrives, or once
 * an error still carries data, so calendar launches can pass the facility id. Each observe method
 * listens to one view model stream and starts one kind of screen. When an error carries no data,
 * the screen shows its page loading state.
 */
package com.solnotor.lorlalia.v2.features.notifications

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.network.ResourceObserver
import app.notifications2.DashboardViewModel
import app.notifications2.NotificationsFragment
import app.realm.model.NotificationRealm
import app.sync.WorkoutTracker
import com.solnotor.lorlalia.challengenew.ChallengeBaseDetailActivity
import com.solnotor.lorlalia.dialogs.MwAlertDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.notifications.task.NotificationDialogActivity
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeParticipantsTypes
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordKind
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.classes.details.CalendarEventActivity
import com.solnotor.lorlalia.v2.features.user.records.RecordsActivity

class NotificationsActivity: BaseActivity() {

    /**
     * Holds the fragment shown in the container, either restored by tag or newly created.
     */
    private var panel: NotificationsFragment? = null

    /**
     * Set just before the navigation observers are registered. Calendar launches send "" as the
     * facility id while it is null.
     */
    private var facilityProfile: FacilityPublicProfile? = null

    /**
     * Obtained through ViewModelProvider(this), so the same instance survives configuration
     * changes of this activity.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(DashboardViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        // The !! throws if the call above did not install a support action bar.
        supportActionBar!!.setTitle(R.string.mynotifications_title)

        // Looking up the tag first reuses the fragment the FragmentManager restored after
        // recreation, instead of stacking a second instance.
        panel = supportFragmentManager.findFragmentByTag("notification_panel") as NotificationsFragment?
        if (panel == null)
            panel = NotificationsFragment.create()
        // The replace runs even for a reused fragment, always with the same tag, so the container
        // holds only this panel.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, panel!!, "notification_panel")
                .commit()


        // Success does nothing here. Only an error changes the screen, switching it to the loading
        // state.
        viewModel.notifications.observe(this, object : ResourceObserver<List<NotificationRealm>>() {
            override fun onSuccess(data: List<NotificationRealm>) {

            }

            override fun onError(data: List<NotificationRealm>?, message: String) {
                showPageLoading()
            }
        })
        // Every observe method below is registered inside this callback, so no notification can
        // navigate before the profile is delivered.
        viewModel.loadFacilityProfile(this).observe(this, object : ResourceObserver<FacilityPublicProfile>(){
            override fun onSuccess(data: FacilityPublicProfile) {
                facilityProfile = data
                observePrizeClaim()
                observeChallengeDetail()
                observeChallengeParticipation()
                observeChallengeOpen()
                observeExerciseResult()
                observeClassBooking()
                observeCalendarLaunch()
                observeCalendarRedirect()
                observeRecords()
                observeNotificationDialog()
            }

            // An error that still carries profile data is handled like a success. Only an error
            // with null data shows the loading state.
            override fun onError(data: FacilityPublicProfile?, message: String) {
                if(data != null) {
                    onSuccess(data)
                }else{
                    showPageLoading()
                }
            }
        })
    }

    /**
     * parentId is always passed as "" and isFromNotification as true by every caller here. passId
     * receives a facility id.
     */
    private fun startCalendarEventActivity(passId:String?,eventId:String?,partitionDate:Int = 0, parentId: String?, isFromNotification: Boolean = false){
        startActivity(CalendarEventActivity.newIntent(this,passId,eventId,partitionDate,parentId,isFromNotification));
    }

    /**
     * Each string emitted opens the notification dialog activity with that string.
     */
    private fun observeNotificationDialog(){
        viewModel.stringResult.observe(this, object : ResourceObserver<String>(){
            override fun onSuccess(data: String) {
                NotificationDialogActivity.start(this@NotificationsActivity, data)
            }
        })
    }

    /**
     * An empty id is ignored. Otherwise the string itself, as the receiver of apply, is the
     * challenge id that is opened without the completed view.
     */
    private fun observeChallengeOpen(){
        viewModel.idResult.observe(this,object : ResourceObserver<String>(){
            override fun onSuccess(data: String) {
                data.apply {
                    if(isNotEmpty()){
                        startActivity(ChallengeBaseDetailActivity.createIntent(this@NotificationsActivity,this,isFromNotifications = true,
                                shouldShowCompletedView = false))
                    }
                }
            }
        })
    }

    /**
     * The Boolean in the pair picks the branch. When it is true, challenge detail opens with the
     * completed view. When it is false, a prize dialog is shown and the claim is tracked.
     */
    private fun observePrizeClaim(){
        viewModel.challengeResult.observe(this,object : ResourceObserver<Pair<ChallengeEntry, Boolean>>() {
            override fun onSuccess(data: Pair<ChallengeEntry, Boolean>) {
                data.let { (challengeItem, isCompleted) ->
                    if (isCompleted) {
                        startActivity(
                                ChallengeBaseDetailActivity.createIntent(
                                        this@NotificationsActivity, challengeItem.id, isFromNotifications = true,
                                        shouldShowCompletedView = true
                                )
                        )
                    } else {
                        // Participants type Individual takes the individual prize picture, and any
                        // other type takes the team prize picture. A null URL becomes "".
                        val prizeImage =
                                if (challengeItem.participantsType == ChallengeParticipantsTypes.Individual) {
                                    challengeItem.individualAssignedPrize.pictureUrl
                                } else {
                                    challengeItem.teamAssignedPrize.pictureUrl
                                } ?: ""

                        val params = MwAlertDialog.Params()
                                .setTitle(resources.getString(R.string.challenge_get_prize))
                                .setMessage(resources.getString(R.string.challenge_claimPrize_text))
                                .setMainActionText(resources.getString(R.string.common_ok))
                                .setPrizeImageUrl(prizeImage)

                        MwAlertDialog.newInstance(params)
                                .show(
                                        this@NotificationsActivity.supportFragmentManager, "NO DATA"
                                )

                        // Tracking happens only in this not-completed branch, right after the
                        // dialog is shown.
                        WorkoutTracker.trackPrizeClaim(this@NotificationsActivity, challengeItem.id)
                    }
                }
            }
        })
    }

    /**
     * A non-blank performedActivityId opens the results screen with that id and the start date. A
     * blank one opens the calendar event screen for the event's own facility.
     */
    private fun observeExerciseResult(){
        viewModel.calendarEventResult.observe(this,object : ResourceObserver<CalendarEvent>() {
            override fun onSuccess(data: CalendarEvent) {
                // The extras are sent under the keys "extra_id" and "extra_date_millis". The
                // startDate!! throws when the event has a performed activity but a null start
                // date.
                if(!data.performedActivityId.isBlank()){
                    // the results screen is started by its class name
                    val intent = Intent().setClassName(this@NotificationsActivity,
                            "com.solnotor.lorlalia.results.features.activity.classes.ExerciseResultActivity")
                            .putExtra("extra_id", data.performedActivityId)
                    .putExtra("extra_date_millis", data.startDate!!)
                    startActivity(intent)

                }else{
                    startCalendarEventActivity(data.facilityId, data.eventId,
                            data.partitionDate, "", true)
                }
            }
        })
    }

    /**
     * The pair's first value is the event id and its second value is the partition date. The
     * facility id comes from the loaded profile, or "" if it is missing.
     */
    private fun observeCalendarLaunch(){
        viewModel.countResult.observe(this,object : ResourceObserver<Pair<String?, Int>>(){
            override fun onSuccess(data: Pair<String?, Int>) {
                data.let { (first, second) ->
                    startCalendarEventActivity(facilityProfile?.id ?: "", first, second, "", true)
                }
            }
        })
    }

    /**
     * Same rule as observeChallengeOpen but on textResult: an empty string opens nothing, and a
     * non-empty one opens detail without the completed view.
     */
    private fun observeChallengeDetail(){
        viewModel.textResult.observe(this,object : ResourceObserver<String>(){
            override fun onSuccess(data: String) {
                data.run {
                    if(!isEmpty())
                        startActivity(ChallengeBaseDetailActivity.createIntent(this@NotificationsActivity, this, isFromNotifications = true,
                                shouldShowCompletedView = false))
                }

            }
        })
    }

    /**
     * The records screen opens on both success and error, so the RecordKind value itself never
     * affects the outcome.
     */
    private fun observeRecords(){
        viewModel.recordKindResult.observe(this,object : ResourceObserver<RecordKind>(){
            override fun onSuccess(data: RecordKind) {
                showRecords()

            }

            override fun onError(data: RecordKind?, message: String) {
                //open records anyway
                showRecords()
            }

            // This helper is a member of the anonymous observer, shared by both callbacks above.
            fun showRecords(){startActivity(Intent(this@NotificationsActivity, RecordsActivity::class.java))

        }

        })
    }

    /**
     * Navigation happens only when the user is not a participant. Participants get no reaction.
     * The partitionDate!! throws if the date is null.
     */
    private fun observeClassBooking(){
        viewModel.profileResult.observe(this, object : ResourceObserver<CalendarEvent2>() {
            override fun onSuccess(data: CalendarEvent2) {
                if(!data.isParticipant)  startCalendarEventActivity(facilityProfile?.id ?: "", data.eventId, data.partitionDate!!, "", true)

            }
        })
    }

    /**
     * There is no empty check here, unlike the other challenge observers. Every emitted string
     * opens detail with the completed view.
     */
    private fun observeChallengeParticipation(){
        viewModel.nameResult.observe(this,object : ResourceObserver<String>(){
            override fun onSuccess(data: String) {
                startActivity(ChallengeBaseDetailActivity.createIntent(this@NotificationsActivity, data,isFromNotifications = true, shouldShowCompletedView = true))
            }
        })
    }

    /**
     * Behaves like observeCalendarLaunch but listens to countListResult: event id and partition
     * date from the pair, facility id from the profile or "".
     */
    private fun observeCalendarRedirect(){
        viewModel.countListResult.observe(this,object : ResourceObserver<Pair<String?, Int>>(){
            override fun onSuccess(data: Pair<String?, Int>) {
                data.let { (first, second) ->
                    startCalendarEventActivity(facilityProfile?.id ?: "", first, second, "", true)
                }
            }
        })
    }

    companion object {
        /**
         * Opens this screen from any activity with an intent that carries no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NotificationsActivity::class.java))

        }
    }
}
