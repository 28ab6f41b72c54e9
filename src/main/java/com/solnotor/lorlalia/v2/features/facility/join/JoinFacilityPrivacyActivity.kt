/*
 * Lets a user review a facility's privacy settings, accept the mandatory ones and then join the
 * facility. onCreate reads the facility id from the intent and loads the facility profile through
 * the view model. When the profile arrives, showProfile loads the terms and privacy config and
 * adds one switch per setting. The shared switch listener records each choice in privacyValues and
 * enables the join button only while every mandatory setting is on. A join click saves the values,
 * then fetches the facility details, and finally hands the result to facilityInterface before
 * opening a home page.
 */
package com.solnotor.lorlalia.v2.features.facility.join

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ext.makeGone
import app.ext.makeVisible
import app.facility2.JoinFacilityResult
import app.network.ResourceObserver
import com.solnotor.lorlalia.facility.FacilityPrivacyPolicyActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.PrivacySetting
import com.solnotor.lorlalia.sdk.android.core.model.TermsAndPrivacyConfig
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.support.view.InfoSwitchView
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.features.facility.data.FacilityInterface
import com.solnotor.lorlalia.v2.features.home.HomeActivity
import com.solnotor.lorlalia.v2.features.shared.widget.LorlaLiaLoadingView
import facility.viewmodel.FacilityViewModel
import reflection.AppComponents

class JoinFacilityPrivacyActivity : BaseActivity() {

    private lateinit var viewModel: FacilityViewModel

    private var facilityInterface: FacilityInterface? = null

    private var facilityId = ""

    private var trainingProgramId = ""

    /**
     * Sorted with mandatory settings first; it stays empty until the access config loads, so
     * areMandatorySettingsAccepted returns true before then.
     */
    private var privacySettings: List<PrivacySetting> = listOf()

    /**
     * Maps each setting key to its switch state; addSettingSwitch seeds every key with false, and
     * the whole map is sent by submitJoin, optional keys included.
     */
    private val privacyValues: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * One listener serves every switch and finds the setting through the tag that addSettingSwitch
     * attached, so the tag id must match in both places.
     */
    private val switchListener = object : InfoSwitchView.OnInfoSwitchListener {
        override fun onSwitchChanged(view: InfoSwitchView, isChecked: Boolean) {
            val privacySetting = view.getTag(R.id.facility_privacy_setting)
            if (privacySetting is PrivacySetting) {
                privacyValues[privacySetting.key] = isChecked
                findViewById<RoundButton>(R.id.ACT_FacilityPrivacy_BTN_Join).isEnabled =
                    areMandatorySettingsAccepted()
            } else {
                // Reached only if a switch lacks a PrivacySetting tag; the value is then not
                // recorded and the button state is left unchanged.
                Toast.makeText(applicationContext, R.string.common_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_facility_privacy)

        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.ACT_FacilityPrivacy_Toolbar), true, true, false)

        hidePageLoading()

        val contentLayout = findViewById<LinearLayout>(R.id.content)
        contentLayout.makeGone()

        // A missing or blank id finishes the screen with RESULT_CANCELED; the return skips the
        // view model setup, so viewModel stays uninitialised on this path.
        facilityId = intent.getStringExtra(KEY_FACILITY_ID) ?: ""
        if (facilityId.isBlank()) {
            cancelJoin()
            return
        }

        // An empty value means no training program, which makes onJoinResponse choose one of its
        // other destinations.
        trainingProgramId = intent.getStringExtra(KEY_TRAINING_PROGRAM_ID) ?: ""

        facilityInterface = AppComponents.getFacilityInterface(this)

        viewModel = ViewModelProvider(this).get(FacilityViewModel::class.java)

        viewModel.getFacility(this, facilityId)
            .observe(this, object : ResourceObserver<FacilityPublicProfile>() {
                override fun onLoading() {
                    findViewById<LorlaLiaLoadingView>(R.id.pageLoading).makeVisible()
                    findViewById<LinearLayout>(R.id.content).makeGone()
                }

                override fun onSuccess(data: FacilityPublicProfile) {
                    showProfile(data)

                    // The join handler is attached only after the profile loads, and it captures
                    // that profile so onJoinResponse can receive it later.
                    findViewById<RoundButton>(R.id.ACT_FacilityPrivacy_BTN_Join).setOnClickListener {
                        if (areMandatorySettingsAccepted()) {
                            submitJoin(data)
                        }
                    }
                }
            })

        val primaryColor = ContextCompat.getColor(this, R.color.color_facility_primary)
        val secondaryColor = ContextCompat.getColor(this, R.color.color_facility_secondary)

        // The ripple and pressed-text colours are derived from the primary and secondary colours
        // through UiUtils.parseColorWithAlpha.
        findViewById<RoundButton>(R.id.ACT_FacilityPrivacy_BTN_Join).setCustomizations(
            RoundButton.builder()
                .backgroundColor(primaryColor)
                .rippleColor(UiUtils.parseColorWithAlpha(primaryColor, "28"))
                .textColor(secondaryColor)
                .pressedTextColor(UiUtils.parseColorWithAlpha(secondaryColor, "28"))
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponents.release()
    }

    /**
     * Routing Back through cancelJoin means it is ignored while a join request is in progress.
     */
    override fun onBackPressed() {
        cancelJoin()
    }

    private fun showProfile(profile: FacilityPublicProfile) {
        supportActionBar?.let {
            it.title = profile.name
            it.setDisplayHomeAsUpEnabled(true)
        }

        viewModel.getFacilityAccess(this, facilityId)
            .observe(this, object : ResourceObserver<TermsAndPrivacyConfig>() {
                override fun onSuccess(data: TermsAndPrivacyConfig) {
                    // With a null or empty list nothing else in this block runs, so the content
                    // layout hidden in onCreate stays gone.
                    if (!data.privacySettings.isNullOrEmpty()) {
                        // Mandatory settings are listed first
                        privacySettings = data.privacySettings!!
                            .sortedWith(compareBy { !it.mandatory })
                        // compareBy on !mandatory sorts false before true, and the sort is stable,
                        // so [A optional, B mandatory, C optional] becomes [B, A, C].
                        privacySettings.forEach { setting ->
                            addSettingSwitch(setting)
                        }

                        findViewById<InfoSwitchView>(R.id.ACT_FacilityPrivacy_Switch_PrivacyPolicy).setOnClickListener {
                            startActivity(FacilityPrivacyPolicyActivity.createIntent(this@JoinFacilityPrivacyActivity, data.privacyPolicyText, FacilityPrivacyPolicyActivity.TYPE_PRIVACY_POLICY))
                        }
                        findViewById<InfoSwitchView>(R.id.ACT_FacilityPrivacy_Switch_TermsConditions).setOnClickListener {
                            startActivity(FacilityPrivacyPolicyActivity.createIntent(this@JoinFacilityPrivacyActivity, data.termsConditionText, FacilityPrivacyPolicyActivity.TYPE_TERMS_CONDITIONS))
                        }

                        this@JoinFacilityPrivacyActivity.showPageLoading()

                        findViewById<LinearLayout>(R.id.content).makeVisible()
                    }
                }
            })
    }

    private fun addSettingSwitch(setting: PrivacySetting) {
        // Starting at false means each mandatory switch blocks joining until the user turns it on.
        privacyValues[setting.key] = false

        val switch = InfoSwitchView(this@JoinFacilityPrivacyActivity)
        switch.setTag(R.id.facility_privacy_setting, setting)
        switch.hideIcon()

        val title = SpannableStringBuilder(setting.title)
        if (setting.mandatory) {
            // The bold span starts at the old length, so it covers the space and the required
            // label; for the title "Share data" (length 10) it runs from 10 to the new end.
            val requiredStart = title.length
            title.append(" ")
                .append(getString(R.string.common_required))
                .setSpan(StyleSpan(Typeface.BOLD), requiredStart, title.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        switch.setContent(title)

        switch.setOnInfoSwitchListener(switchListener)

        findViewById<LinearLayout>(R.id.ACT_FacilityPrivacy_Layout_Switches).addView(switch)
    }

    private fun cancelJoin() {
        // The join button's loading state marks a request in flight; cancelling is blocked until
        // hideLoading runs.
        if (findViewById<RoundButton>(R.id.ACT_FacilityPrivacy_BTN_Join).isLoading()) {
            return
        }

        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Any mandatory key without an entry in privacyValues is dropped by filterNotNull and does not
     * block; with no mandatory settings the result is true.
     */
    private fun areMandatorySettingsAccepted() = !privacySettings
        .filter { it.mandatory }
        .map { privacyValues[it.key] }
        .filterNotNull()
        .contains(false)

    private fun submitJoin(profile: FacilityPublicProfile) {
        // Setting the loading state here also blocks cancelJoin for as long as the request runs.
        findViewById<RoundButton>(R.id.ACT_FacilityPrivacy_BTN_Join).showLoading()

        viewModel.updatePrivacySettings(this, facilityId, privacyValues)
            .observe(this, object : ResourceObserver<Boolean>() {
                override fun onError(data: Boolean?, message: String) {
                    findViewById<RoundButton>(R.id.ACT_FacilityPrivacy_BTN_Join).hideLoading()
                    Toast.makeText(this@JoinFacilityPrivacyActivity, message.ifBlank { getString(R.string.common_generic_error) }, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(data: Boolean) {
                    // The details request starts only after the save reports true, which keeps the
                    // two calls in order.
                    if (data) {
                        viewModel.getFacilityDetails(this@JoinFacilityPrivacyActivity, facilityId)
                            .observe(this@JoinFacilityPrivacyActivity, object : ResourceObserver<JoinFacilityResult>() {
                                override fun onError(data: JoinFacilityResult?, message: String) {
                                    findViewById<RoundButton>(R.id.ACT_FacilityPrivacy_BTN_Join).hideLoading()
                                    Toast.makeText(this@JoinFacilityPrivacyActivity, message.ifBlank { getString(R.string.common_generic_error) }, Toast.LENGTH_SHORT).show()
                                }

                                override fun onSuccess(data: JoinFacilityResult) {
                                    onJoinResponse(profile, data)
                                }
                            })
                    } else {
                        // A false result reuses the error path; the blank message makes it show
                        // the generic error text and stop the button's loading state.
                        onError(data, "")
                    }
                }
            })
    }

    private fun onJoinResponse(profile: FacilityPublicProfile, result: JoinFacilityResult) {
        // When facilityInterface is null the safe calls end the chain, so no navigation happens
        // from here.
        facilityInterface
            ?.onSuccessJoinFacility(this@JoinFacilityPrivacyActivity, true, profile, result)
            ?.observe(this@JoinFacilityPrivacyActivity) { joinResult ->
            joinResult?.let {
                findViewById<RoundButton>(R.id.ACT_FacilityPrivacy_BTN_Join).hideLoading()

                // The destination is picked in order: a training program id from the intent wins,
                // then an open workout, else the fixed page name.
                if (trainingProgramId.isNotBlank()) {
                    HomeActivity.openTrainingProgram(this@JoinFacilityPrivacyActivity, trainingProgramId)
                } else if (joinResult.hasWorkoutOpen) {
                    HomeActivity.openCurrentWorkout(this@JoinFacilityPrivacyActivity)
                } else {
                    HomeActivity.openPage(this@JoinFacilityPrivacyActivity, "FendaVia")
                }
            }
        }
    }

    companion object {

        const val KEY_FACILITY_ID = "facilityId"

        const val KEY_TRAINING_PROGRAM_ID = "trainingProgramId"

        /**
         * trainingProgramId defaults to empty, which onJoinResponse treats as no training program
         * to open.
         */
        fun createIntent(context: Context, facilityId: String, trainingProgramId: String = ""): Intent {
           return Intent(context, JoinFacilityPrivacyActivity::class.java)
               .putExtra(KEY_FACILITY_ID, facilityId)
               .putExtra(KEY_TRAINING_PROGRAM_ID, trainingProgramId)
        }
    }
}
