/*
 * Shows a facility's public profile and walks the user through joining it. onCreate reads the
 * intent extras and then chains two observed loads. The membership check sets isMember, and only
 * after it completes does the profile load run bindFacilityProfile, which stores facilityProfile
 * and isThirdPartyDomain. The join path runs from onJoinButtonClicked, which may first join a
 * chain facility, to continueJoinFlow, which either opens the privacy screen or calls requestJoin.
 * The requestJoin result goes through observeJoinResult to the facility interface and ends in a
 * HomeActivity destination. continueJoinFlow and observeJoinResult both dereference
 * facilityProfile with !!, so binding must happen before any join step.
 */
package com.solnotor.lorlalia.v2.features.facility.join

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.facility.data.FacilityInterface
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import reflection.AppComponents
import app.ext.getScreenWidth
import app.ext.isCustomLoginDomain
import app.ext.makeGone
import app.ext.makeVisible
import app.facility2.JoinFacilityResult
import app.network.ResourceObserver
import facility.viewmodel.FacilityViewModel

class JoinFacilityActivity : BaseActivity() {

    companion object {
        /**
         * A closeResource of 0 means no close button is shown, and a blank trainingProgramId means
         * no training program is opened after joining. autoJoin only takes effect when the user
         * turns out to be a member already.
         */
        fun createIntent(context: Context, facilityId: String, closeResource: Int = 0, trainingProgramId: String = "", autoJoin: Boolean = false): Intent {
            return Intent(context, JoinFacilityActivity::class.java)
                .putExtra("facilityId", facilityId)
                .putExtra("closeResource", closeResource)
                .putExtra("autoJoin", autoJoin)
                .putExtra("trainingProgramId", trainingProgramId)
        }
    }

    /**
     * Because it is lazy, the view model is first fetched when it is accessed in onCreate, and it
     * is scoped to this activity through ViewModelProvider(this).
     */
    private val viewModel by lazy { ViewModelProvider(this).get(FacilityViewModel::class.java) }
    private var facilityId = ""
    private var trainingProgramId = ""
    private var isCustomApp = false
    private var facilityInterface: FacilityInterface? = null
    /**
     * This is written by the membership check before the profile is bound. bindFacilityProfile,
     * the autoJoin check and continueJoinFlow all read it afterwards.
     */
    private var isMember: Boolean = false
    private var isThirdPartyDomain: Boolean = false
    /**
     * This stays null until the profile binds. onJoinButtonClicked does nothing while it is null.
     */
    private var facilityProfile: FacilityPublicProfile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_facility)
        setTransparentStatusBar()

        // The status bar is made transparent, so the content's top margin is set to the status bar
        // inset to keep it from drawing underneath. The insets are then consumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<RelativeLayout>(R.id.facility_content)) { v, insets ->
            val topMargin = insets.systemWindowInsetTop
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = topMargin
            insets.consumeSystemWindowInsets()
        }

        facilityId = intent.getStringExtra("facilityId") ?: ""

        // A blank id closes the screen at once, and the return keeps the observers below from ever
        // starting with an empty id.
        if (facilityId.isBlank()) {
            finishWithError()
            return
        }

        val closeResource = intent.getIntExtra("closeResource", 0)

        if (closeResource != 0) {
            findViewById<ImageButton>(R.id.btnChange).setImageResource(closeResource)
            findViewById<ImageButton>(R.id.btnChange).setOnClickListener {

                // Closing is ignored while the subscribe button shows its loading state, so the
                // user cannot leave in the middle of a join request.
                if (!findViewById<RoundButton>(R.id.subscribe).isLoading()) {
                    finishWithError(false)
                }

            }
        } else {
            // With no close button and onBackPressed doing nothing, the user cannot dismiss this
            // screen.
            findViewById<ImageButton>(R.id.btnChange).makeGone()
        }

        trainingProgramId = intent.getStringExtra("trainingProgramId") ?: ""

        // When this flag is set, the logo always comes from the facility's logo URL, and the
        // fixed-id exception below is skipped.
        isCustomApp = resources.getBoolean(R.bool.is_custom_app)
        facilityInterface = AppComponents.instance.getFacilityInterface(this)

        // An error from the membership check is handled like a non-member result, so the profile
        // still loads rather than the screen closing.
        viewModel.isFacilityEnabled(this, facilityId).observe(this, object : ResourceObserver<Boolean>() {
            override fun onLoading() {
                findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeVisible()
                findViewById<RelativeLayout>(R.id.facility_content).makeGone()
            }

            override fun onError(data: Boolean?, message: String) {
                handleMembership(false)
            }

            override fun onSuccess(data: Boolean) {
                handleMembership(data)
            }

            private fun handleMembership(isEnabled: Boolean) {
                isMember = isEnabled
                viewModel.getFacility(
                    this@JoinFacilityActivity,
                    facilityId,
                    true
                ).observe(this@JoinFacilityActivity, object : ResourceObserver<FacilityPublicProfile>() {
                    override fun onLoading() {
                        findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeVisible()
                        findViewById<RelativeLayout>(R.id.facility_content).makeGone()
                    }

                    // A failed refresh that still carries the stored profile shows it; without
                    // one the screen closes with an error.
                    override fun onError(data: FacilityPublicProfile?, message: String) {
                        if (data != null) {
                            onSuccess(data)
                        } else {
                            finishWithError()
                        }
                    }

                    // The screen is bound first and only then revealed, so the content never
                    // appears with empty fields.
                    override fun onSuccess(data: FacilityPublicProfile) {
                        bindFacilityProfile(data)
                        findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeGone()
                        findViewById<RelativeLayout>(R.id.facility_content).makeVisible()
                    }
                })
            }

        })

    }

    private fun bindFacilityProfile(facility: FacilityPublicProfile) {
        this.facilityProfile = facility
        val customLoginDomain = getString(R.string.third_party_login_domain)
        // This is true only when the configured login domain string is exactly "com.lorlalia" and
        // the facility's domain is something else. For example, a config of "com.lorlalia" with a
        // facility domain of "gym.example" gives true. Any other config value gives false,
        // whatever the facility's domain is.
        isThirdPartyDomain = customLoginDomain == "com.lorlalia" && "com.lorlalia" != facility.domain
        when {
            // The lorlalia section is hidden when any of these holds: a custom login domain, an
            // existing membership, a third-party facility, or an active facility. It is shown only
            // when none of them apply.
            isCustomLoginDomain(this) || isMember || isThirdPartyDomain || facility.active -> {
                findViewById<LinearLayout>(R.id.facility_lorlalia).makeGone()
            }

            else -> {
                findViewById<LinearLayout>(R.id.facility_lorlalia).makeVisible()
            }
        }
        // The click listener is set here rather than in onCreate, so a tap before the profile
        // binds does nothing.
        findViewById<RoundButton>(R.id.subscribe).setOnClickListener { onJoinButtonClicked() }
        findViewById<LorlaLiaTextView>(R.id.facility_name).text = facility.name
        // Each non-blank part after the street is appended with ", ". For example, "1 Main St",
        // "Springfield", an empty state and "12345" give "1 Main St, Springfield, 12345".
        var address = if (facility.address.isNotBlank()) facility.address else ""
        if (facility.city.isNotBlank()) address += ", ${facility.city}"
        if (facility.stateProvince.isNotBlank()) address += ", ${facility.stateProvince}"
        if (facility.zipCode.isNotBlank()) address += ", ${facility.zipCode}"
        findViewById<LorlaLiaTextView>(R.id.facility_address).text = address
        // The logo is resized into a box as wide as the screen and 72dp tall. centerInside keeps
        // its aspect ratio inside that box.
        val logoSize = resources.getDimensionPixelSize(R.dimen.icon_size_72dp)
        val screenWidth = getScreenWidth()
        if (!isCustomApp) {
            // In a non-custom app, one fixed facility id always shows the bundled drawable. Every
            // other facility loads its remote logo and falls back to the drawable on error.
            if (facility.id != "bd879bcd-ae46-46d1-8f8f-25f53505e46b") {
                Picasso.with(this)
                    .load(facility.logoUrl)
                    .resize(screenWidth, logoSize)
                    .error(R.drawable.facility_logo)
                    .centerInside()
                    .into(findViewById<ImageView>(R.id.facility_logo))
            } else {
                Picasso.with(this)
                    .load(R.drawable.facility_logo)
                    .resize(screenWidth, logoSize)
                    .centerInside()
                    .into(findViewById<ImageView>(R.id.facility_logo))
            }
        } else {
            Picasso.with(this)
                .load(facility.logoUrl)
                .resize(screenWidth, logoSize)
                .error(R.drawable.facility_logo)
                .centerInside()
                .into(findViewById<ImageView>(R.id.facility_logo))
        }

        // Auto-join runs only after the profile is bound and only for existing members, so those
        // members skip pressing the join button.
        if (intent.getBooleanExtra("autoJoin", false) && isMember) {
            onJoinButtonClicked()
        }


    }

    /**
     * While the details load, the subscribe button shows its spinner, which also blocks the close
     * button. On error the spinner is hidden and a toast is shown. On success the spinner is
     * hidden only later, in observeJoinResult.
     */
    private fun requestJoin() {
        viewModel.getFacilityDetails(this, facilityId).observe(this, object : ResourceObserver<JoinFacilityResult>() {
            override fun onLoading() {
                findViewById<RoundButton>(R.id.subscribe).showLoading()
            }

            override fun onError(data: JoinFacilityResult?, message: String) {
                findViewById<RoundButton>(R.id.subscribe).hideLoading()
                Toast.makeText(
                    this@JoinFacilityActivity,
                    R.string.common_generic_error,
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onSuccess(data: JoinFacilityResult) {
                observeJoinResult(data)
            }

        })
    }

    /**
     * Members go straight to requestJoin. A non-member joining an inactive facility that is not
     * third-party is sent to the privacy screen instead, and this activity stays underneath. The
     * !! is safe to reach here because callers only get this far after the profile is set.
     */
    private fun continueJoinFlow() {
        if (!isMember) {
            val facility = facilityProfile!!
            if (!facility.active && !isThirdPartyDomain) {
                startActivity(JoinFacilityPrivacyActivity.createIntent(this, facilityId, trainingProgramId))
                return
            }
        }
        requestJoin()
    }

    /**
     * For a chain facility, the chain is joined first. A true result skips the privacy check and
     * goes straight to requestJoin, while false falls back to continueJoinFlow. A chain-join error
     * only shows a toast and stops there.
     */
    private fun onJoinButtonClicked() {
        facilityProfile?.let { facility ->
            Log.d(getClassName(), "onClickFacilityBtn $facility")
            if (facility.chainFacilityId.isNotBlank()) {
                viewModel.joinChainFacility(
                    this,
                    facility.chainFacilityId,
                    facilityId
                ).observe(this, object : ResourceObserver<Boolean>() {
                    override fun onError(data: Boolean?, message: String) {
                        Toast.makeText(
                            this@JoinFacilityActivity,
                            R.string.common_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun onSuccess(data: Boolean) {
                        if (data) {
                            requestJoin()
                        } else {
                            continueJoinFlow()
                        }
                    }
                })
            } else {
                continueJoinFlow()
            }

        }
    }

    /**
     * Nothing happens when facilityInterface is null. The LiveData returned by
     * onSuccessJoinFacility may itself be null, and null values it emits are ignored. Navigation
     * is tried in order: a training program if one was given, then an open workout, and otherwise
     * the "FendaVia" page.
     */
    private fun observeJoinResult(result: JoinFacilityResult) {
        facilityInterface?.let { facilityInterface ->
            facilityInterface.onSuccessJoinFacility(
                this@JoinFacilityActivity,
                false,
                facilityProfile!!,
                result
            )?.observe(this@JoinFacilityActivity) { result ->
                if (result != null) {
                    findViewById<RoundButton>(R.id.subscribe).hideLoading()
                    if (trainingProgramId.isNotBlank()) {
                        HomeActivity.openTrainingProgram(this, trainingProgramId)
                    } else if (result.hasWorkoutOpen) {
                        HomeActivity.openCurrentWorkout(this)
                    } else {
                        HomeActivity.openPage(this@JoinFacilityActivity, "FendaVia")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the getFacilityInterface call in onCreate.
        AppComponents.instance.release()
    }

    /**
     * The back press is swallowed, so the close button, when it is shown, is the only exit from
     * this screen.
     */
    override fun onBackPressed() {}
}
