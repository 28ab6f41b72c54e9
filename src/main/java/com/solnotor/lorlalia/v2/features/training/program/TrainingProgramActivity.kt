/*
 * Hosts a training program flow. It reads the program and facility ids from the extras that start
 * writes, asks TrainingProgramViewModel to load the program, and puts the details fragment in the
 * container. Observers switch between the loading view and the container, and push a
 * WorkoutFragment when a workout starts. When the workout completes, they either show an error
 * toast or prepare movement sync and open the MyMovement page at home. The ids must be assigned
 * before observeViewModel runs, because the workout observer reads them.
 */
package com.solnotor.lorlalia.v2.features.training.program

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ext.makeGone
import app.ext.makeVisible
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import constants.FacilityConstants
import training.TrainingProgramDetailsFragment
import training.TrainingProgramViewModel
import training.WorkoutFragment
import bridaren.DialogUtils

class TrainingProgramActivity : BaseActivity() {
    /**
     * Assigned in onCreate; a missing extra becomes an empty string, so the field is never left
     * uninitialised.
     */
    private lateinit var trainingProgramId: String
    private lateinit var facilityId: String

    private val viewModel: TrainingProgramViewModel by lazy {
        ViewModelProvider(this)[TrainingProgramViewModel::class.java]
    }

    private fun getProgramViewModel(): TrainingProgramViewModel {
        return viewModel
    }

    /**
     * Prepares and syncs movement for FacilityConstants.eventId, not for the loaded program id,
     * and then opens the home page on MyMovement.
     */
    private fun openMyMovement() {
        val programId = FacilityConstants.eventId
        DialogUtils.prepareMovement(this@TrainingProgramActivity, programId);
        DialogUtils.initSyncMovement(this@TrainingProgramActivity, programId);

        HomeActivity.openPage(
            this,
            "MyMovement"
        )
    }

    private fun observeViewModel() {
        // A null loading value leaves both views as they are.
        getProgramViewModel().getLoading().observe(this) { isLoading ->
            if (isLoading != null) {
                if (isLoading){
                    findViewById<LorlaLiaLoadingView>(R.id.loading_view).makeVisible()
                    findViewById<FrameLayout>(R.id.fragment_container).makeGone()
                } else {
                    findViewById<LorlaLiaLoadingView>(R.id.loading_view).makeGone()
                    findViewById<FrameLayout>(R.id.fragment_container).makeVisible()
                }
            }
        }
        // Each emission pushes a new WorkoutFragment onto the back stack, so Back returns to the
        // fragment that was shown before.
        getProgramViewModel().getWorkoutStarted().observe(this) {
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                WorkoutFragment.Companion.newInstance(
                    trainingProgramId,
                    facilityId
                ),
            )
                .addToBackStack(WorkoutFragment::class.java.name).commit()
        }
        getProgramViewModel().getWorkoutCompleted().observe(this) {
            // A null completion value is treated as a failure.
            if (it == null) {
                Toast.makeText(
                    this,
                    this.getString(R.string.common_error),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                openMyMovement()
            }
        }
    }

    /**
     * Sets or clears the given bits in the window flags. The attributes are assigned back so that
     * the window applies the change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams: WindowManager.LayoutParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_training_program)
        // Clearing the translucent status flag lets the transparent status bar colour below take
        // effect.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT
        // The default covers a missing key, and the elvis covers a null extras bundle.
        trainingProgramId = intent.extras?.getString("trainingProgramId", "") ?: ""
        facilityId = intent.extras?.getString("facilityId", "") ?: ""
        getProgramViewModel().loadTrainingProgram(trainingProgramId, facilityId)
        observeViewModel()
        // The details fragment is added without a back stack entry, so it is the base that workout
        // fragments return to.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            TrainingProgramDetailsFragment.newInstance(
                trainingProgramId,
                facilityId
            )
        ).commit()
    }

    companion object {
        /**
         * Writes the extras under the same keys that onCreate reads.
         */
        fun start(activity: Activity, tpId: String, facilityId: String) {
            val intent = Intent(activity, TrainingProgramActivity::class.java)
            intent.putExtra("trainingProgramId", tpId)
            intent.putExtra("facilityId", facilityId)
            activity.startActivity(intent)
        }
    }


}
