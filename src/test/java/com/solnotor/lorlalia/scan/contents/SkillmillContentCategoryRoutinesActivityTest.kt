package com.solnotor.lorlalia.scan.contents

import android.content.SyncResult
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountHelper
import app.databinding.BaseDialogBinding
import bridaren.CloudSyncAdapter
import com.solnotor.lorlalia.fragment.CommonDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.scan.contents.adapter.SkillmillExerciseCategoriesAdapter
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.workout.activity.VideoPlayerActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember

/**
 * Job #99: a Skillmill category picked on the contents screen lists its routines from the service;
 * the only routine of a category plays at once, and once its video has played to the end the member
 * may log it, as a timed exercise, into the workout session that is running.
 */
@RunWith(AppTestRunner::class)
class SkillmillContentCategoryRoutinesActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    /** The category as the contents screen hands it on when the Skillmill is not connected (routines may be logged). */
    private fun openCategory(name: String, title: String, highlight: Int): ActivityController<SkillmillContentCategoryRoutinesActivity> {
        val contents = DialogHostActivity.start()
        SkillmillContentCategoryRoutinesActivity.start(contents,
            SkillmillExerciseCategoriesAdapter.Category(name, title, 0, highlight), true)
        shadowOf(contents).nextStartedActivityForResult
        return Robolectric.buildActivity(SkillmillContentCategoryRoutinesActivity::class.java,
            shadowOf(contents).nextStartedActivity).setup()
    }

    /** The video played to its end: the player answers 4 and the screen comes back. */
    private fun videoEnds(screen: ActivityController<SkillmillContentCategoryRoutinesActivity>): CommonDialogFragment {
        var video: android.content.Intent? = null
        Backend.await("the routine's video") {
            video = shadowOf(screen.get()).nextStartedActivityForResult?.takeIf { it.requestCode == VideoPlayerActivity.REQUEST_VIDEO }?.intent ?: video
            video != null
        }
        assertEquals(VideoPlayerActivity::class.java.name, video!!.component!!.className)
        screen.pause()
        shadowOf(screen.get()).receiveResult(video, VideoPlayerActivity.RESULT_VIDEO_ENDED, null)
        screen.resume()
        ShadowLooper.idleMainLooper()
        return screen.get().supportFragmentManager.findFragmentByTag("dialog_mark_as_done") as CommonDialogFragment
    }

    /** Taps the dialog's button that reads [text]. */
    private fun CommonDialogFragment.tap(text: Int) {
        fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == getString(text)) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        assertTrue(find(requireView())!!.performClick())
    }

    @Test
    fun aRoutinePlayedToTheEndIsLoggedIntoTheRunningSession() {
        // a free workout started on the server (session 5000), as the movement page starts one
        assertTrue(CloudSyncAdapter.startFreeWorkoutSession(app, AccountHelper.getSavedAccount(app), SyncResult(), "f-100"))
        val screen = openCategory("StaminaWorkout", "Stamina", R.drawable.stamina_workout_selected)
        val list = screen.get().requireViewById<RecyclerView>(R.id.routines_list)
        Backend.await("the category's routines") { (list.adapter?.itemCount ?: 0) == 1 }

        val markDone = videoEnds(screen)
        markDone.tap(R.string.mark_as_done)

        var home: android.content.Intent? = null
        Backend.await("the movement page") { home = shadowOf(app).nextStartedActivity ?: home; home?.component?.className == HomeActivity::class.java.name }
        val done = StubServer.get().dump("doneExercises")
        assertTrue(done, done.contains("\"pa-skillmill-stamina\"") && done.contains("\"idCr\":5000") && done.contains("600"))
    }

    @Test
    fun withoutARunningSessionTheRoutineIsNotLogged() {
        val screen = openCategory("StaminaWorkout", "Stamina", R.drawable.stamina_workout_selected)
        videoEnds(screen).tap(R.string.mark_as_done)

        Backend.await("the error") { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        assertTrue(!StubServer.get().dump("doneExercises").contains("pa-skillmill"))
        assertTrue(!screen.get().isFinishing)
    }

    @Test
    fun aCategoryOfSeveralRoutinesWaitsForAChoiceAndDecliningClosesTheScreen() {
        val screen = openCategory("SpeedWorkout", "Speed", R.drawable.speed_workout_selected)
        val list = screen.get().requireViewById<RecyclerView>(R.id.routines_list)
        Backend.await("the category's routines") { (list.adapter?.itemCount ?: 0) == 2 }
        assertNull("only a category's single routine plays by itself", shadowOf(screen.get()).nextStartedActivityForResult)

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // the dialog declines through its title line (the Params tag, "Cancel"): with the negative
        // button it is the only view the binding gives the click listener
        val dialog = DataBindingUtil.bind<BaseDialogBinding>(videoEnds(screen).requireView())!!
        assertTrue(dialog.titleText.performClick())
        assertTrue("declining the mark-as-done dialog closes the routines screen", screen.get().isFinishing)
    }
}
