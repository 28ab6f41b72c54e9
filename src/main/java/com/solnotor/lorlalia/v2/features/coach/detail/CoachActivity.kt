/*
 * Shows a coach's profile screen. The coach user id arrives as an intent extra, and the view model
 * loads the user summary. A successful summary binds the photo and name, then starts a second
 * request for the staff pay-off line. Both requests bind any data returned with an error before
 * falling back to an error state. Tapping the chat row opens the chat screen for the same id.
 */
package com.solnotor.lorlalia.v2.features.coach.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.facility2.FacilityStaff
import app.model.UserCoach
import app.network.ResourceObserver
import coach.CoachViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.support.view.CircleImageView
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import com.solnotor.lorlalia.v2.utils.extension.openChatScreen
import image.ImageLoader
import androidx.lifecycle.ViewModelProvider

class CoachActivity : BaseActivity() {
    companion object {
        private const val EXTRA_COACH_ID = "coachId"

        /**
         * This is the only place shown that sets the coach id extra that onCreate and
         * openCoachChat read.
         */
        fun createIntent(context: Context, coachUserId: String): Intent {
            return Intent(context, CoachActivity::class.java)
                    .putExtra(EXTRA_COACH_ID, coachUserId)
        }
    }

    private lateinit var coachViewModel: CoachViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        supportActionBar?.setTitle(null)

        // A missing extra becomes an empty string, which the blank check treats as an error.
        val coachId: String = intent.getStringExtra(EXTRA_COACH_ID) ?: ""

        if (coachId.isBlank()) {
            showError()
        }

        coachViewModel = ViewModelProvider(this).get(CoachViewModel::class.java)
        coachViewModel.getUserSummary(this, coachId, true).observe(this, object : ResourceObserver<UserCoach>() {
            override fun onSuccess(data: UserCoach) {
                bindCoachDetails(data)
            }

            override fun onError(data: UserCoach?, message: String) {
                // An error result can still carry data; if it does, that data is bound as on
                // success, otherwise the error screen is shown.
                data?.let { onSuccess(it) } ?: showError()
            }
        })
        findViewById<RelativeLayout>(R.id.layoutCoachChat).setOnClickListener { view: View -> openCoachChat(view) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.activity_coach_chat, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun openCoachChat(view: View) {
        // Reads the extra again rather than keeping coachId, with the same empty-string fallback.
        openChatScreen(this, intent.getStringExtra(EXTRA_COACH_ID) ?: "")
    }

    private fun bindCoachDetails(coach: UserCoach) {
        val defaultColor: Int = getFacilitySecondaryColor(this)
        val imageProfile: CircleImageView = findViewById(R.id.imageProfile)
        ImageLoader.loadImage(imageProfile, coach.pictureUrl, 2131231828)

        val fullName: String = "${coach.firstName} ${coach.lastName}"

        findViewById<LorlaLiaTextView>(R.id.textCoachName).apply {
            text = fullName
            setTextColor(defaultColor)
        }

        // Requested only once the summary has bound, since it needs the summary's staffId; its
        // error path shows the generic error rather than showError.
        coachViewModel.getStaffDetails(this, coach.staffId).observe(this, object : ResourceObserver<FacilityStaff>() {
            override fun onSuccess(data: FacilityStaff) {
                findViewById<LorlaLiaTextView>(R.id.textCoachPayOff).apply {
                    text = data.payOff
                    setTextColor(defaultColor)
                }
            }

            override fun onError(data: FacilityStaff?, message: String) {
                data?.let { onSuccess(it) } ?: showGenericError()
            }
        })
    }
}
