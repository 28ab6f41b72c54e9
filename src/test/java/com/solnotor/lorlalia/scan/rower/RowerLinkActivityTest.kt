package com.solnotor.lorlalia.scan.rower

import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.google.gson.Gson
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.DialogHostActivity
import testsupport.SignedInMember
import app.auth.AccountHelper
import java.util.concurrent.TimeUnit

/**
 * A rower exercise of a workout hands the signed-in member to the rower app: three seconds after
 * the screen opens, the operation it registers builds the bundle (exercise position, user id and
 * session token, Base64) and the screen starts the rower app with it; whatever the rower app
 * answers, the completion screen follows.
 */
@RunWith(AppTestRunner::class)
class RowerLinkActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theRowerExerciseHandsTheMemberToTheRowerAppThenShowsCompletion() {
        val account = SignedInMember.signIn(app)
        val exercise = Gson().fromJson("{\"position\":2}", WorkoutPhysicalActivity::class.java)
        // the workout screen starts it (TrainingScanFragment); any screen will do as the starter
        val workoutScreen = DialogHostActivity.start()
        RowerLinkActivity.start(workoutScreen, exercise)
        val opened = shadowOf(workoutScreen).nextStartedActivity
        val screen = Robolectric.buildActivity(RowerLinkActivity::class.java, opened).setup().get()

        ShadowLooper.idleMainLooper()
        while (shadowOf(screen).nextStartedActivityForResult != null) { /* the screen's own start */ }
        assertNull("nothing before the 3 s delay", shadowOf(screen).peekNextStartedActivityForResult())
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        Backend.await("the rower bundle") { shadowOf(screen).peekNextStartedActivityForResult() != null }

        val handOver = shadowOf(screen).nextStartedActivityForResult
        val rowerApp = handOver.intent
        assertEquals("action_rower", rowerApp.action)
        assertEquals("com.solnotor.skillrow", rowerApp.`package`)
        assertEquals(2, rowerApp.getIntExtra("args_current_exercise_position", -1))
        assertArrayEquals(SignedInMember.USER_ID.toByteArray(), Base64.decode(rowerApp.getByteArrayExtra("args_user_id"), Base64.DEFAULT))
        val token = tokenOf(account)
        assertArrayEquals(token.toByteArray(), Base64.decode(rowerApp.getByteArrayExtra("args_user_token"), Base64.DEFAULT))

        shadowOf(screen).receiveResult(rowerApp, Activity.RESULT_CANCELED, Intent())
        assertEquals(RowerExerciseCompletedActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    private fun tokenOf(account: android.accounts.Account) = AccountHelper.getAuthToken(app, account)
}
