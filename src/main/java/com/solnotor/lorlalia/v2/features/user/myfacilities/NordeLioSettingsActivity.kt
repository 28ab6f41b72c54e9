/*
 * Shows a facility's settings page with membership details, privacy switches, policy links and a
 * leave action. onCreate reads the id, title and view type from the intent. It hides whichever
 * privacy container does not fit the login domain, shows a page loader and starts four separate
 * loads in loadPrivacyData. Each load's success or error handler sets its own slot in loadedFlags
 * and calls renderIfAllLoaded, which builds the rows and wires the buttons only once every slot is
 * set. Switch changes are written back through the view model at once, and leaving goes through a
 * confirmation dialog whose callbacks call leaveFacility with or without data deletion.
 */
package com.solnotor.lorlalia.v2.features.user.myfacilities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.base.BaseActivity
import app.dialogs.ButtonDialogFragment
import app.ext.isCustomLoginDomain
import app.ext.makeGone
import app.network.ResourceObserver
import app.viewmodel.UserViewModel
import com.solnotor.lorlalia.dialogs.MwLoadingDialogFullscreen
import com.solnotor.lorlalia.facility.FacilityPrivacyPolicyActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.model.exrp.person.CustomPrivacyConsent
import com.solnotor.lorlalia.sdk.android.core.model.AuditEntry
import com.solnotor.lorlalia.sdk.android.core.model.ChecksSnapshot
import com.solnotor.lorlalia.sdk.android.core.model.MembershipResponse
import com.solnotor.lorlalia.sdk.android.core.model.PrivacySetting
import com.solnotor.lorlalia.sdk.android.core.model.TermsAndPrivacyConfig
import com.solnotor.lorlalia.support.view.InfoProfileView
import com.solnotor.lorlalia.support.view.InfoSwitchView
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.auth.logout.LogoutActivity
import constants.FacilityConstants
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Implements ButtonDialogCallback so the confirmation built in showLeaveConfirmation reports its
 * button presses back to this activity.
 */
class NordeLioSettingsActivity : BaseActivity(), ButtonDialogFragment.ButtonDialogCallback {

    /**
     * Created on first use and scoped to this activity through ViewModelProvider, so every load
     * and update below goes through the same instance.
     */
    private val viewModel : UserViewModel by lazy { ViewModelProvider(this)[UserViewModel::class.java] }
    /**
     * Starts empty, so findSettingContent returns "" until the terms load stores a non-empty list
     * here.
     */
    private var privacySettings: List<PrivacySetting> = ArrayList()
    /**
     * The user's recorded acceptances, appended by the details load and matched to settings by key
     * in renderIfAllLoaded.
     */
    private val userPrivacyChecks: MutableList<AuditEntry> = mutableListOf()
    /**
     * Shared by every optional standard row; it reads the PrivacySetting stored under the
     * facility_privacy_setting tag to learn which key changed.
     */
    private val switchListener = object : InfoSwitchView.OnInfoSwitchListener {
        override fun onSwitchChanged(
            switchView: InfoSwitchView,
            isChecked: Boolean
        ) {
                val tag = switchView.getTag(R.id.facility_privacy_setting)
                if (tag is PrivacySetting) {
                    // The map entry is updated before saving, so the request carries the current
                    // state of every key, not only this one.
                    privacyChoices[tag.key] = isChecked
                    persistChoices()
                } else {
                    // handle missing tag safely
                    Toast.makeText(applicationContext, R.string.common_error, Toast.LENGTH_SHORT).show()
                }
        }

    }

    /**
     * Returns the title of the first setting whose key matches; a null key or no match gives "".
     */
    private fun findSettingContent(key: String?): String {
        return privacySettings.firstOrNull { it.key == key }?.title ?: ""
    }
    /**
     * Sends the whole customConsents list, which already holds the value just changed by a row
     * listener; success is ignored and an error only shows a toast, while the value already
     * changed in memory stays as it is.
     */
    private fun updateCustomConsents() {
        viewModel.getFacilityInterface(this).updateFacilityUserPrivacyPolicy(this, customConsents).observe(this, object :
            ResourceObserver<Boolean>() {
            override fun onSuccess(data: Boolean) {
            }

            override fun onError(
                data: Boolean?,
                message: String
            ) {
                Toast.makeText(
                    this@NordeLioSettingsActivity,
                    R.string.common_generic_error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }
    /**
     * Posts the whole privacyChoices map for facilityId; a success that carries false is routed
     * into onError, so the user sees the same generic toast as for a failed request.
     */
    private fun persistChoices() {
        viewModel.updatePrivacySettings(this, facilityId, privacyChoices)
            .observe(this, object : ResourceObserver<Boolean>() {
                override fun onSuccess(data: Boolean) {
                    if (!data) {
                        onError(data, "")
                    }

                }

                override fun onError(
                    data: Boolean?,
                    message: String
                ) {
                    Toast.makeText(
                        this@NordeLioSettingsActivity,
                        R.string.common_generic_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }
    /**
     * Builds one switch row for a custom consent. The row text comes from mapping the consent key
     * through the test or production table and then taking that setting's title: key "MARKETING"
     * with isTest true looks up testConsentIds["MARKETING"], then the title of the setting with
     * that key. Any other key shows empty text.
     */
    private fun addCustomConsentRow(consent: CustomPrivacyConsent) {
        // Compares the configured service address string with a fixed value; the result only picks
        // which of the two consent tables is used.
        val isTest = getString(R.string.lorlalia_service_address) == "https://services-test.example"
        // The switch starts on only when the value is exactly "Si"; any other value, null
        // included, starts it off.
        val granted = "Si" == consent.value
        val view = InfoSwitchView(this)
        val tag_consent : CustomPrivacyConsent = consent
        // The tag holds the consent, not a PrivacySetting; this row gets its own listener below,
        // so switchListener never reads it.
        view.setTag(R.id.facility_privacy_setting, tag_consent)
        view.hideIcon()
        val content : String = when (consent.key) {
            "MARKETING" -> findSettingContent(if (isTest) testConsentIds["MARKETING"] else productionConsentIds["MARKETING"])
            "PROFILAZIONE" -> findSettingContent(if (isTest) testConsentIds["PROFILAZIONE"] else productionConsentIds["PROFILAZIONE"])
            else -> ""
        }
        view.setContent(content)
        view.setSwitchChecked(granted)
        view.setOnInfoSwitchListener(object : InfoSwitchView.OnInfoSwitchListener {
            override fun onSwitchChanged(
                switchView: InfoSwitchView,
                isChecked: Boolean
            ) {
                // Writes into the same object held in customConsents, which is why
                // updateCustomConsents then sends the new value.
                consent.value = if (isChecked) "Si" else "No"
                updateCustomConsents()
            }

        })
        // Rows are appended in the order of customConsents.
        findViewById<LinearLayout>(R.id.privacy_container_custom).addView(view)
    }
    /**
     * Read from the intent in onCreate and applied once by applyViewType.
     */
    private var viewType : String? = null
    /**
     * Stays "" when the intent has no "id"; every load and update sends this value.
     */
    private var facilityId = ""
    /**
     * Shows the fullscreen loader and asks the server to change this facility's visibility,
     * passing deleteData. On a true result it reloads the user profile (passing true) and finishes
     * the same way whether that reload succeeds or fails. A false result is routed to onError.
     */
    private fun leaveFacility(deleteData: Boolean) {
        MwLoadingDialogFullscreen.showCustom(supportFragmentManager)
        viewModel.setFacilityVisibility(this, facilityId, deleteData).observe(this, object : ResourceObserver<Boolean>() {
            override fun onSuccess(data: Boolean) {
                if (data) {
                    viewModel.getUserProfile(this@NordeLioSettingsActivity, true).observe(this@NordeLioSettingsActivity, object : ResourceObserver<UserProfile>() {
                        override fun onSuccess(data: UserProfile) {
                            onLeaveEnd()
                        }

                        override fun onError(data: UserProfile?, message: String) {
                            onLeaveEnd()
                        }

                        private fun onLeaveEnd() {
                            // Starts logout only in single facility mode when no other facility is
                            // left; otherwise returns to the caller.
                            var logout = FacilityConstants.singleFacilityMode && !FacilityConstants.hasOtherFacilities()
                            if(logout) {
                                val intent = LogoutActivity.createIntent(this@NordeLioSettingsActivity)
                                startActivity(intent)
                            } else {
                                // Result code 97 with the "id" extra tells the caller which
                                // facility was left.
                                setResult(97, Intent().putExtra("id", facilityId))
                                finish()
                            }
                            // The loader is dismissed after logout has started or finish has been
                            // called.
                            MwLoadingDialogFullscreen.dismissExisting(supportFragmentManager)
                        }

                    })
                }
                else
                    onError(data, "")
            }

            // A blank server message is replaced by the generic error text, and the loader is
            // dismissed so the page can be used again.
            override fun onError(data: Boolean?, message: String) {
                var msg = message;
                if (msg.isBlank()) {
                    msg = getString(R.string.common_generic_error)
                }
                Toast.makeText(this@NordeLioSettingsActivity, msg, Toast.LENGTH_SHORT).show()
                MwLoadingDialogFullscreen.dismissExisting(supportFragmentManager)
            }

        })
    }

    /**
     * Neutral and cancel presses do nothing; only the positive and negative buttons of the "leave"
     * dialog act.
     */
    override fun onNeutralClick(tag: String?, extra: Bundle?) {
    }

    /**
     * On the "leave" dialog the negative button leaves and deletes data (true), while the positive
     * one leaves and keeps it (false).
     */
    override fun onNegativeClick(
        tag: String?,
        extra: Bundle?
    ) {
        if(tag == "leave") {
            leaveFacility(true)
        }
    }

    override fun onDialogCancel(tag: String?, extra: Bundle?) {
    }

    override fun onPositiveClick(tag: String?, extra: Bundle?) {
        if(tag == "leave") {
            leaveFacility(false)
        }
    }


    /**
     * Records the current acceptance in privacyChoices before building the row, so later saves
     * include every setting, mandatory ones too. Mandatory rows show fixed text and open the
     * consent date on tap; optional rows show a switch wired to switchListener.
     */
    @SuppressLint("StringFormatInvalid")
    private fun addPrivacyRow(
        item: PrivacySetting,
        userPrivacy: AuditEntry
    ) {
        // A null accepted value counts as not accepted.
        val accepted = userPrivacy.accepted ?: false
        privacyChoices[item.key] = accepted
        val view = InfoSwitchView(this).apply {
            setTag(R.id.facility_privacy_setting, item) // associa l'oggetto
            hideIcon()
            setContent(item.title)
            if (item.isMandatory) {
                setSwitchContent(getString(R.string.privacy_required_accepted))
                // Tapping a mandatory row shows when consent was given instead of toggling
                // anything.
                setOnClickListener({ showConsentDate(userPrivacy, this@NordeLioSettingsActivity, it) })
            } else {
                setSwitchChecked(accepted)
                setOnInfoSwitchListener(switchListener)
            }
        }
        findViewById<LinearLayout>(R.id.privacy_container_standard).addView(view)
    }

    /**
     * Formats doneOn in MEDIUM date style for the default locale and shows it in a dialog; when
     * the entry has no doneOn, the tap does nothing.
     */
    private fun showConsentDate(
        consent: AuditEntry,
        activity: NordeLioSettingsActivity,
        view: View?
    ) {
        val doneOn = consent.doneOn
        if (doneOn != null) {
            val dateString = java.text.DateFormat.getDateInstance(
                java.text.DateFormat.MEDIUM,
                Locale.getDefault()
            ).format(doneOn)
            // The "privacy" tag matches neither click handler's "leave" check, so the buttons of
            // this dialog only close it.
            activity.showDialog(
                "privacy",
                activity.getString(R.string.privacy_consent_onDate, dateString),
                activity.getString(R.string.common_ok),
                null,
                null,
                Bundle()
            )
        }
    }

    /**
     * Opens the text stored from privacyPolicyText by the terms load, which is "" when the server
     * sent none.
     */
    private fun openPrivacyPolicy(activity: NordeLioSettingsActivity, view: View) {
        activity.startActivity(FacilityPrivacyPolicyActivity.createIntent(activity, this.privacyPolicyUrl, FacilityPrivacyPolicyActivity.TYPE_PRIVACY_POLICY))
    }
    /**
     * Opens the text stored from termsConditionText, which is "" when the server sent none.
     */
    private fun openLegalPolicy(activity: NordeLioSettingsActivity, view: View) {
        activity.startActivity(FacilityPrivacyPolicyActivity.createIntent(activity, this.legalUrl, FacilityPrivacyPolicyActivity.TYPE_TERMS_CONDITIONS))
    }

    /**
     * Logs the analytics event before the confirmation appears, so it counts taps even when the
     * user then cancels.
     */
    private fun onLeaveClicked(activity: NordeLioSettingsActivity, v: View) {
        AnalyticsTracker.requireInstance().logEvent("leaveClub")
        activity.showLeaveConfirmation()




    }

    /**
     * The "leave" tag is what onPositiveClick and onNegativeClick match on; the empty Bundle comes
     * back as their extra argument.
     */
    private fun showLeaveConfirmation() {

        val title = getString(R.string.leave_facility)
        val body = getString(R.string.leave_facility_popup_message)
        val okText = getString(R.string.facility_popup_leave)
        val okSecondaryText = getString(R.string.facility_popup_leave_and_delete)
        val cancelText = getString(R.string.common_cancel)
        val data = Bundle()
        showDialogWithTitle(
            "leave",
            title,
            body,
            okText,
            okSecondaryText,
            cancelText,
            data
        )
    }

    /**
     * Filled by the fourth load; each custom row keeps a reference to one of these objects and
     * changes its value in place.
     */
    private val customConsents: MutableList<CustomPrivacyConsent> = mutableListOf()
    private var privacyPolicyUrl = ""
    private var legalUrl = ""
    /**
     * Setting key to accepted, kept in the order the rows were added, and sent whole on every
     * standard switch change.
     */
    private val privacyChoices: LinkedHashMap<String, Boolean> = linkedMapOf()

    /**
     * One slot per load: 0 for config, 1 for terms, 2 for the user's checks and 3 for custom
     * consents.
     */
    private var loadedFlags = BooleanArray(4)

    // Builds the page only once all four sections have been loaded
    @Synchronized
    private fun renderIfAllLoaded() {
        // After only the config and terms loads, the flags are [true, true, false, false], so it
        // returns without building anything.
        if (loadedFlags.contains(false)) return

        // PRIVACY & TERMS

        for (setting in privacySettings.sortedBy { !it.isMandatory }) {
            // A setting with no recorded check gets a placeholder entry that is not accepted.
            val userPrivacy = userPrivacyChecks.firstOrNull { it.key == setting.key } ?: AuditEntry().apply {
                accepted = false
            }
            addPrivacyRow(setting, userPrivacy)
        }
        // Both loops run whatever the login domain is; the container that does not apply was
        // already hidden in onCreate.
        for (consent in customConsents) {
            addCustomConsentRow(consent)
        }
        // Listeners are attached only here, so these buttons do nothing while the page is still
        // loading.
        findViewById<RelativeLayout>(R.id.privacy_policy_btn).setOnClickListener({
            openPrivacyPolicy(this@NordeLioSettingsActivity,  it as View
            ) })
        findViewById<RelativeLayout>(R.id.terms_btn).setOnClickListener({ openLegalPolicy(this@NordeLioSettingsActivity,  it as View
        ) })
        findViewById<InfoSwitchView>(R.id.leave_facility_btn).setOnClickListener({ onLeaveClicked(this@NordeLioSettingsActivity,  it as View
        ) })
        // The loader is hidden and the content shown only after every row exists.
        hidePageLoading()
        findViewById<LinearLayout>(R.id.membership_group).visibility = View.VISIBLE
    }

    /**
     * Starts four loads that may finish in any order; each error handler passes an empty default
     * object to its own onSuccess, so its flag is still set and the page can render.
     */
    private fun loadPrivacyData() {
        // CONFIG
        val facilityConfigLiveData = viewModel.getFacilityConfig(this, facilityId)
        facilityConfigLiveData.observe(this, object : ResourceObserver<MembershipResponse>() {
            override fun onSuccess(data: MembershipResponse) {
                // The membership section is shown only when hasMembership is true (null counts as
                // false) and the login domain is not custom.
                if (data.hasMembership == true && !isCustomLoginDomain(this@NordeLioSettingsActivity)) {
                    // Depends on membership being present whenever hasMembership is true.
                    val membership = data.membership!!

                    val membershipCard = findViewById<InfoProfileView>(R.id.membership_card)
                    // Falls back to statusDescription when description is null or empty.
                    if (membership.description.isNullOrEmpty()) {
                        membershipCard.setContent(membership.statusDescription)
                    } else {
                        membershipCard.setContent(membership.description)
                    }

                    // Common date formatter
                    val dateFmt = java.text.DateFormat.getDateInstance(
                        java.text.DateFormat.SHORT,
                        Locale.getDefault()
                    )

                    // Expire date
                    membership.expiresOn?.let {
                        // The expiry and start rows are left unchanged when their date is null.
                        findViewById<InfoProfileView>(R.id.expire_date)
                            .setContent(dateFmt.format(it))
                    }
                    // Start date
                    membership.startOn?.let {
                        findViewById<InfoProfileView>(R.id.start_date)
                            .setContent(dateFmt.format(it))
                    }

                    // Show section
                    findViewById<LinearLayout>(R.id.membership_property)
                        .visibility = View.VISIBLE
                } else {
                    // Hide section if not applicable
                    findViewById<LinearLayout>(R.id.membership_property)
                        .visibility = View.GONE
                }
                loadedFlags[0] = true
                renderIfAllLoaded()
            }
            override fun onError(data: MembershipResponse?, message: String) {
                // A failed config load is treated as no membership, so slot 0 still gets set and
                // the page can render.
                onSuccess(MembershipResponse())
            }
        })

        // Privacy & T&C
        val facilityLiveData = viewModel.getFacility(this, facilityId)
        facilityLiveData.observe(this, object : ResourceObserver<TermsAndPrivacyConfig>() {
            override fun onSuccess(data: TermsAndPrivacyConfig) {
                val settings = data.privacySettings

                // Null or empty settings leave the earlier settings in place, but the policy and
                // terms texts are still stored and the slot is still marked loaded.
                if (!settings.isNullOrEmpty()) {
                    privacySettings = settings

                }
                // A missing text is stored as "", which is what the policy and terms buttons then
                // open.
                privacyPolicyUrl = data.privacyPolicyText?:""
                legalUrl = data.termsConditionText?:""
                loadedFlags[1] = true
                renderIfAllLoaded()
            }
            override fun onError(data: TermsAndPrivacyConfig?, message: String) {
                // A failed terms load is treated as no settings, so slot 1 still gets set and the
                // page can render.
                onSuccess(TermsAndPrivacyConfig())
            }
        })

// My privacy choice
        viewModel.getFacilityDetails(this, facilityId)
            .observe(this, object : ResourceObserver<ChecksSnapshot>() {
            override fun onSuccess(data: ChecksSnapshot) {
                val checks = data.checks

                // Checks are appended, never replaced; a null or empty list adds nothing.
                if (!checks.isNullOrEmpty()) {
                    userPrivacyChecks.addAll(checks)
                }

                loadedFlags[2] = true
                renderIfAllLoaded()
            }
            override fun onError(data: ChecksSnapshot?, message: String) {
                // A failed choices load is treated as no checks, so slot 2 still gets set and the
                // page can render.
                onSuccess(ChecksSnapshot())
            }
        })
        // Custom consents are fetched whatever the login domain is.
        viewModel.getFacilityInterface(this).getFacilityUserPrivacyPolicy(this).observe(this, object : ResourceObserver<List<CustomPrivacyConsent>>() {
            override fun onSuccess(data: List<CustomPrivacyConsent>) {
                customConsents.addAll(data)

                loadedFlags[3] = true
                renderIfAllLoaded()
            }
            // On error an empty list is passed on, so no custom rows are built but slot 3 is still
            // set.
            override fun onError(data: List<CustomPrivacyConsent>?, message: String) {
                onSuccess(ArrayList())
            }
        })
    }

    /**
     * View state is set before the loads start, and applyViewType runs after them, hiding
     * containers while the loads are still pending.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nordelio_settings)
        setupToolbarWithAppColor(findViewById<Toolbar>(R.id.toolbar), true, true, true)
        val title = intent.getStringExtra("title")
        getSupportActionBar()?.setTitle(title)
        viewType = intent.getStringExtra("type")
        // A missing "id" extra becomes "".
        facilityId = intent.getStringExtra("id")?:""
        // For this one facility id the leave container is always hidden.
        if (facilityId == "bd879bcd-ae46-46d1-8f8f-25f53505e46b") {
            val leaveFacility = findViewById<LinearLayout>(R.id.leave_facility_container)
            leaveFacility.makeGone()
        }

        // A custom login domain shows only the custom consent container; any other shows only the
        // standard one.
        if(isCustomLoginDomain(this)) {
            findViewById<LinearLayout>(R.id.privacy_container_standard).makeGone()
        } else {
            findViewById<LinearLayout>(R.id.privacy_container_custom).makeGone()
        }

        // The loader stays up and the membership group stays hidden until renderIfAllLoaded
        // reveals them.
        showPageLoading()
        findViewById<LinearLayout>(R.id.membership_group).visibility = View.GONE
        loadPrivacyData()
        applyViewType(viewType)
    }

    /**
     * "view_type_hide_quit_button" hides the leave container, and "view_type_hide_privacy" hides
     * the privacy and legal containers; null or any other value leaves the layout as it is.
     */
    private fun applyViewType(viewType: String?) {
        if ("view_type_hide_quit_button" == viewType) {
            val leaveFacility = findViewById<LinearLayout>(R.id.leave_facility_container)
            leaveFacility.makeGone()
        } else if ("view_type_hide_privacy" == viewType) {

            val privacyTerms = findViewById<LinearLayout>(R.id.privacy_container)
            privacyTerms.makeGone()

            val privacyDetails = findViewById<LinearLayout>(R.id.legal_container)
            privacyDetails.makeGone()
        }
    }

    companion object {
        // begin custom values
        private val testConsentIds = mapOf(
            "MARKETING" to "7aaa619d-964c-4ccb-9f51-08e1750f406f",
            "PROFILAZIONE" to "4183d9f2-0ac0-40b1-b973-333cd556e311"
        )
        /**
         * Maps each custom consent key to a setting key for the production service; the test table
         * above is used when isTest is true.
         */
        private val productionConsentIds = mapOf(
            "MARKETING" to "f06aec4b-4cd2-4905-91c7-6801b65236da",
            "PROFILAZIONE" to "15609b11-6c9d-4e7e-9c26-bc54e1ac4367"
        )
        // end custom values

        fun createIntent (context: Context, id: String, name: String, viewType :String? = null) : Intent {
            // A null viewType is still put as the "type" extra, so getStringExtra returns null and
            // applyViewType changes nothing.
            return Intent(context, NordeLioSettingsActivity::class.java).putExtra("id", id).putExtra("title", name).putExtra("type", viewType)
        }

        fun createFacilityIntent (context: Context, facilityItem: FacilityItem, viewType :String?) : Intent {
            // The facility's website value is passed as the name, so it becomes the toolbar title
            // set in onCreate.
            return createIntent(context, facilityItem.getFacilityId(), facilityItem.getWebsite(), viewType)
        }



    }

}
