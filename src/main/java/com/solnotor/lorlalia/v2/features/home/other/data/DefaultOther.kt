/*
 * Builds and handles the home screen's "other" menu, and implements OtherInterface through an open
 * class that subclasses can extend. getOther collects facility, payment, device and login-domain
 * state on an IO coroutine and emits one success list of nested Item rows; rows whose condition
 * fails are left out. The menu then reports taps back through onOtherItemClicked, which switches
 * on the same string ids to log analytics and open screens. Card dismissals are stored as booleans
 * keyed by item id and read back on the next build. The version tap count and its toast live on
 * the instance.
 */
package com.solnotor.lorlalia.v2.features.home.other.data

import android.Manifest.permission
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.analytics.AnalyticsTracker
import app.meltelor.requestCalendarPermissionDialog
import app.dynamic.openResultsHome
import app.norlarix.isModuleInstalled
import app.ext.hasAllPermissions
import app.ext.isAppInstalled
import app.ext.isCustomLoginDomain
import app.ext.showDialog
import app.facility.FacilityRepository
import app.facility3.FacilityService
import app.network.Resource2
import app.network.ResourceObserver
import app.user.UserService
import com.solnotor.lorlalia.common.CommonActivity
import com.solnotor.lorlalia.dialogs.MwLoadingDialogFullscreen
import com.solnotor.lorlalia.facility.FacilityPrivacyPolicyActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.payments.local.PaymentsStorage
import com.solnotor.lorlalia.sdk.android.core.model.TermsAndPrivacyConfig
import com.solnotor.lorlalia.storage.DataStorage
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.user.local.UserStorage
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile
import com.solnotor.lorlalia.v2.features.about.AboutActivity
import com.solnotor.lorlalia.v2.features.auth.logout.LogoutActivity
import com.solnotor.lorlalia.v2.features.credit.UserCreditListActivity
import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils
import com.solnotor.lorlalia.v2.features.home.other.SettingsActivity
import com.solnotor.lorlalia.v2.features.payments.ClaimsActivity
import com.solnotor.lorlalia.v2.features.payments.user.UserSubscriptionListActivity
import com.solnotor.lorlalia.v2.features.thirdparties.ThirdPartiesActivity
import com.solnotor.lorlalia.v2.features.thirdparties.other.SamsungConnectActivity
import com.solnotor.lorlalia.v2.features.training.hr.FindHRDeviceActivity
import com.solnotor.lorlalia.v2.features.training.hr.UserHRDeviceActivity
import com.solnotor.lorlalia.v2.features.user.feedback.UserFeedbackActivity
import com.solnotor.lorlalia.v2.features.user.myfacilities.MyFacilitiesActivity
import com.solnotor.lorlalia.v2.features.user.myfacilities.NordeLioSettingsActivity
import com.solnotor.lorlalia.v2.features.user.records.RecordsActivity
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.v2.utils.extension.openCustomTab
import com.solnotor.lorlalia.v2.utils.extension.openPrivacyPolicy
import com.solnotor.lorlalia.v2.utils.extension.openTermsAndConditions
import com.solnotor.lorlalia.v2.utils.extension.orDefault
import constants.FacilityConstants
import io.UserRepository2
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import payments.PaymentsRepository
import payments2.PaymentsService
import app.client.getDataOrNull
import com.solnotor.lorlalia.v2.features.home.other.data.OtherInterface.Item
import com.solnotor.lorlalia.v2.features.home.other.data.OtherInterface.Type

open class DefaultOther : OtherInterface {

    /**
     * Built on first use by getUserRepository; null until then.
     */
    private var userRepository: UserRepository2? = null
    /**
     * Built on first use by getFacilityRepository and reused by getOther and the policy click
     * handlers.
     */
    private var facilityRepository: FacilityRepository? = null
    /**
     * Built on first use by getPaymentsRepository, which getOther calls only for sponsored
     * facilities.
     */
    private var paymentsRepository: PaymentsRepository? = null
    /**
     * Counts taps on the version row for this instance and is never reset, so once it passes 6
     * each further tap opens the results screen again.
     */
    private var versionClicked = 0
    /**
     * Holds the last countdown toast so the next tap can cancel it before showing a new one.
     */
    private var toast: Toast? = null

    /**
     * Returns the stored repository if there is one. Otherwise it builds a new repository inside a
     * lock on this object and stores it. Storage and service get the application context, so an
     * activity is not kept through them. The repository itself receives the context exactly as
     * passed in.
     */
    protected fun getUserRepository(context: Context): UserRepository2 {
        userRepository?.let { return it }
        synchronized(this) {
            val appContext = context.applicationContext
            userRepository = UserRepository2(
                context,
                UserStorage(appContext),
                UserService(appContext, AppVersionConfig)
            )
            return userRepository!!
        }
    }

    /**
     * Same lazy pattern as getUserRepository: the service and storage are built from the
     * application context, and the result is cached in facilityRepository.
     */
    protected fun getFacilityRepository(context: Context): FacilityRepository {
        facilityRepository?.let { return it }
        synchronized(this) {
            val appContext = context.applicationContext
            facilityRepository = FacilityRepository(
                FacilityService(appContext, AppVersionConfig),
                FacilityStorage(appContext)
            )
            return facilityRepository!!
        }
    }

    /**
     * Same lazy pattern again. The payments service is tied to the facility id held in
     * FacilityConstants.SELECTED_FACILITY_ID at the moment of first creation.
     */
    protected fun getPaymentsRepository(context: Context): PaymentsRepository {
        paymentsRepository?.let { return it }
        synchronized(this) {
            val appContext = context.applicationContext
            paymentsRepository = PaymentsRepository(
                PaymentsStorage(appContext),
                PaymentsService(FacilityConstants.SELECTED_FACILITY_ID, appContext, AppVersionConfig)
            )
            return paymentsRepository!!
        }
    }

    /**
     * The liveData builder runs this block on Dispatchers.IO, so the suspend repository calls and
     * the string lookups happen off the main thread. It emits exactly one Resource2.success.
     * Nesting follows the Item.items lists: top-level sections, each with its own child rows.
     * listOfNotNull removes every branch that returned null, so hidden rows leave no gaps.
     */
    override fun getOther(activity: AppCompatActivity): LiveData<Resource2<List<Item>>> = liveData(Dispatchers.IO) {
        // The profile can be null, and every later read of it uses a safe call, so a missing
        // profile simply hides the rows that depend on it.
        val facilityProfile = getFacilityRepository(activity).getSuspendSelectedFacilityPublicProfile().getDataOrNull()
        // Pay availability is only asked for when the profile says sponsored is true. A null
        // profile or sponsored false leaves canShowPay null, and the myClubs section is then
        // dropped.
        val canShowPay = if (facilityProfile?.sponsored == true) {
            getPaymentsRepository(activity).suspendCanShowPay().getDataOrNull()
        } else {
            null
        }

        // Terms and privacy links are only shown outside custom login domains
        val standardOrCustom = !isCustomLoginDomain(activity)

        // With a custom login domain both URLs become empty strings, and the isNotBlank checks
        // further down then leave out the terms and privacy rows.
        val termsCondUrl = if (standardOrCustom) {
            activity.getString(R.string.login_signup_policy_url_conditions)
        } else {
            ""
        }

        val privacyPolicyUrl = if (standardOrCustom) {
            activity.getString(R.string.login_signup_policy_url_privacy)
        } else {
            ""
        }

        // True only in multi-facility builds where both companion apps checked below are
        // installed. It controls both the samsungConnect settings row and the full-width card at
        // the end of the list.
        val isSamsungConnectAvailable = !FacilityConstants.isSingleFacility &&
                activity.isAppInstalled("com.sec.android.app.shealth") &&
                activity.isAppInstalled("com.samsung.android.app.watchmanager")

        emit(Resource2.success(listOfNotNull(
            if (canShowPay == true) {
                Item(
                    id = "myClubs",
                    icon = R.drawable.ic_account_square_new,
                    title = activity.getString(R.string.more_section_my_account_block_title),
                    items = listOfNotNull(
                        Item(
                            id = "subscriptions",
                            icon = R.drawable.ic_payment_credit_card,
                            title = activity.getString(R.string.payment_section_subscription_title)
                        ),
                        if (facilityProfile?.premium.orDefault()) {
                            Item(
                                id = "credit",
                                icon = R.drawable.ic_ico_24_other_ticket,
                                title = activity.getString(R.string.payment_section_credit_title)
                            )
                        } else {
                            null
                        },
                        Item(
                            id = "complaints",
                            icon = R.drawable.ic_ico_24_communication_comment_text,
                            title = activity.getString(R.string.payments_complaints)
                        ),
                    )
                )
            } else {
                null
            },
            Item(
                id = "records",
                icon = R.drawable.ic_verified_new,
                title = activity.getString(R.string.menu_records),
            ),
            Item(
                id = "settings",
                icon = R.drawable.ic_other_settings_new,
                title = activity.getString(R.string.menu_settings),
                items = listOfNotNull(
                    if (FacilityConstants.isSingleFacility && facilityProfile?.active == true) {
                        // In a single-facility build an active facility hides the row. A null
                        // profile goes on to the membership or location row below.
                        null
                    } else if (FacilityConstants.isSingleFacility && !FacilityConstants.isFacilitySelected()) {
                        Item(
                            id = "membership",
                            icon = R.drawable.ic_poi_new,
                            title = activity.getString(R.string.profile_membership_title)
                        )
                    } else {
                        Item(
                            id = "location",
                            icon = R.drawable.ic_poi_new,
                            title = activity.getString(R.string.menu_my_facilities)
                        )
                    },
                    Item(
                        id = "heartRate",
                        icon = R.drawable.ic_heart_new,
                        title = activity.getString(R.string.hrmonitor_title),
                    ),
                    Item(
                        id = "thirdPartiBes",
                        icon = R.drawable.ic_apple_watch_new,
                        title = activity.getString(R.string.menu_thirdparties)
                    ),
                    Item(
                        id = "notificationsSettings",
                        icon = R.drawable.ic_bell_new,
                        title = activity.getString(R.string.menu_notifications),
                        items = getItemForNotificationsSettings(activity)
                    ),
                    if (activity.isModuleInstalled(activity.getString(R.string.module_outdoor))) {
                        Item(
                            id = "outdoor",
                            icon = R.drawable.ic_distance,
                            title = activity.getString(R.string.menu_outdoor),
                        )
                    } else {
                        null
                    },
                    Item(
                        id = "music",
                        icon = R.drawable.ic_music,
                        title = activity.getString(R.string.unity_music_text),
                    ),
                    Item(
                        id = "calendar",
                        icon = R.drawable.ic_calendar_month,
                        title = activity.getString(R.string.device_calendar_title),
                        content = getCalendarInfo(activity)
                    ),
                    if(termsCondUrl.isNotBlank()){
                        Item(
                            id = "terms",
                            icon = R.drawable.ic_security,
                            title = activity.getString(R.string.terms_of_service)
                        )
                    }else{
                        null
                    },
                    if(privacyPolicyUrl.isNotBlank()){
                        Item(
                            id = "privacyPolicy",
                            icon = R.drawable.ic_lock,
                            title = activity.getString(R.string.privacy_policy)
                        )
                    }else{
                        null
                    },
                    if (isSamsungConnectAvailable) {
                        Item(
                            id = "samsungConnect",
                            icon = R.drawable.ic_other_apps,
                            title = activity.getString(R.string.samsung_connect)
                        )
                    } else {
                        null
                    },
                    if (FacilityConstants.isFacilitySelected()) {
                        Item(
                            id = "privacy_shortcut",
                            icon = R.drawable.ic_ico_24_technology_data_security,
                            title = activity.getString(R.string.profile_privacy_shortcut_title)
                        )
                    } else {
                        null
                    },
                    Item(
                        id = "faq",
                        icon = R.drawable.ic_faq_new,
                        title = activity.getString(R.string.menu_faq),
                    ),
                    Item(
                        id = "logout",
                        type = Type.BUTTON,
                        title = activity.getString(R.string.menu_logout),
                    ),
                    Item(
                        id = "version",
                        type = Type.TEXT,
                        title = activity.getString(R.string.lorlalia_version),
                    ))
            ),
            Item(
                id = "feedback",
                icon = R.drawable.ic_other_feedback_new,
                title = activity.getString(R.string.menu_feedback),
            ),
            if (!FacilityConstants.isSingleFacility) Item(
                id = "about",
                icon = R.drawable.ic_other_about,
                title = activity.getString(R.string.menu_about),
            ) else null,

            if (isSamsungConnectAvailable && !isCardDismiss(activity, "samsungConnect")) {
                AnalyticsTracker.requireInstance().logEvent("samsungConnectTile")
                Item(
                    id = "samsungConnect",
                    type = Type.CARD_FULL,
                    icon = R.drawable.connect_samsung_card,
                    title = activity.getString(R.string.samsung_connect_title),
                    content = activity.getString(R.string.samsung_connect_subtitle)
                )
            } else {
                null
            },
        )))
    }

    /**
     * Returns a new mutable list on each call. A push TITLE header is followed by five SWITCH
     * rows. An email TITLE header is followed by the same five topics plus a weekly recap, six
     * switches in all. The two challenge switches use different title strings:
     * settings_push_challenges for push and common_challenge for email.
     */
    override fun getItemForNotificationsSettings(context: Context): MutableList<Item> = mutableListOf(
        Item(
            id = "push",
            type = Type.TITLE,
            title = context.getString(R.string.notifications_settings_section_push),
        ),
        Item(
            id = "mwc_pushnotification_classes",
            type = Type.SWITCH,
            title = context.getString(R.string.settings_push_classes)
        ),
        Item(
            id = "mwc_pushnotification_coaches",
            type = Type.SWITCH,
            title = context.getString(R.string.settings_push_coach)
        ),
        Item(
            id = "mwc_pushnotification_challenges",
            type = Type.SWITCH,
            title = context.getString(R.string.settings_push_challenges)
        ),
        Item(
            id = "mwc_pushnotification_personalrecord",
            type = Type.SWITCH,
            title = context.getString(R.string.settings_push_personalRecords)
        ),
        Item(
            id = "mwc_pushnotification_appointment",
            type = Type.SWITCH,
            title = context.getString(R.string.settings_push_appointment)
        ),
        Item(
            id = "email",
            type = Type.TITLE,
            title = context.getString(R.string.notifications_settings_section_email)
        ),
        Item(
            id = "mwc_emailnotification_classes",
            type = Type.SWITCH,
            title = context.getString(R.string.settings_push_classes)
        ),
        Item(
            id = "mwc_emailnotification_coaches",
            type = Type.SWITCH,
            title = context.getString(R.string.settings_push_coach)
        ),
        Item(
            id = "mwc_emailnotification_challenges",
            type = Type.SWITCH,
            title = context.getString(R.string.common_challenge)
        ),
        Item(
            id = "mwc_emailnotification_personalrecord",
            type = Type.SWITCH,
            title = context.getString(R.string.settings_push_personalRecords)
        ),
        Item(
            id = "mwc_emailnotification_appointment",
            type = Type.SWITCH,
            title = context.getString(R.string.settings_push_appointment)
        ),
        Item(
            id = "mwc_weekly_notification_email",
            type = Type.SWITCH,
            title = context.getString(R.string.notification_settings_weekly_recap)
        )
    )

    /**
     * The row's content text is read on whatever thread getOther runs on, which is the IO
     * dispatcher.
     */
    private fun getCalendarInfo(activity: AppCompatActivity): String {

        val calendarInfo = DeviceCalendarUtils.getPreferredCalendar(activity)
        // A null preferred calendar falls back to the localized "none" label.
        return calendarInfo?.name ?: activity.getString(R.string.device_calendar_none)
    }

    /**
     * Hides the view at once and stores true under the raw id, so isCardDismiss keeps returning
     * true for that id on later builds. The id is used directly as the DataStorage key, sharing
     * the key space with any other booleans saved there.
     */
    override fun onCardDismiss(context: Context, view: View, id: String) {
        if (id == "samsungConnect") {
            AnalyticsTracker.requireInstance().logEvent("hideSamsungConnectTile")
        }
        view.visibility = View.GONE
        DataStorage.create(context).saveBoolean(id, true)
    }

    /**
     * Reads the flag written by onCardDismiss for the same id. The menu build relies on it to skip
     * a dismissed card.
     */
    override fun isCardDismiss(context: Context, id: String): Boolean {
        return DataStorage.create(context).getBoolean(id)
    }

    /**
     * Dispatches on the same string ids that getOther assigns. An id with no branch here does
     * nothing. Most branches log an analytics event before starting a screen.
     */
    override fun onOtherItemClicked(activity: AppCompatActivity, id: String) {
        when (id) {
            "samsungConnect" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnSamsungConnect")
                activity.startActivity(SamsungConnectActivity.createIntent(activity))
            }
            "version" -> {
                // Repeated taps on the version row open the new results screen
                versionClicked++
                if (versionClicked >= 4 && versionClicked <= 6) {
                    // Cancelling the previous toast stops countdown messages from queueing behind
                    // each other on rapid taps.
                    toast?.cancel()
                    toast = Toast.makeText(activity, "${7 - versionClicked} more click to open new Results", Toast.LENGTH_SHORT)
                    toast?.show()
                } else if (versionClicked > 6) {
                    AnalyticsTracker.requireInstance().logEvent("openNewResults")
                    activity.openResultsHome()
                }
            }
            "membership" -> {
                // membership and location log the same event but open different screens.
                // membership passes the selected facility's id and name.
                AnalyticsTracker.requireInstance().logEvent("tappedOnMyClubs")
                activity.startActivity(NordeLioSettingsActivity.createIntent(activity, FacilityConstants.SELECTED_FACILITY_ID, FacilityConstants.SELECTED_FACILITY_NAME))
            }
            "location" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnMyClubs")
                activity.startActivity(Intent(activity, MyFacilitiesActivity::class.java))
            }
            "records" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnMoreRecords")
                activity.startActivity(Intent(activity, RecordsActivity::class.java))
            }
            "privacyPolicy" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnPrivacyPolicy")
                // Opens the third_party_privacy_url resource. The login_signup privacy URL only
                // decides whether this row is listed.
                activity.openPrivacyPolicy(activity.getString(R.string.third_party_privacy_url))
            }
            "terms" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnTermsConditions")
                // Likewise opens third_party_terms_cond_url. The login_signup terms URL only
                // controls whether the row is shown.
                activity.openTermsAndConditions(activity.getString(R.string.third_party_terms_cond_url))
            }
            "settings" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnMoreSettings")
                // settings, myClubs and notificationsSettings all open SettingsActivity. Only the
                // itemId extra differs, and that extra tells it which section to show.
                activity.startActivity(Intent(activity, SettingsActivity::class.java).putExtra("itemId", "settings"))
            }
            "myClubs" ->{
                AnalyticsTracker.requireInstance().logEvent("myAccount")
                activity.startActivity(Intent(activity, SettingsActivity::class.java).putExtra("itemId", "myClubs"))
            }
            "notificationsSettings" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnManageNotifications")
                activity.startActivity(Intent(activity, SettingsActivity::class.java).putExtra("itemId", "notificationsSettings"))
            }
            "subscriptions" -> {
                AnalyticsTracker.requireInstance().logEvent("myAccountSubscriptions")
                activity.startActivity(UserSubscriptionListActivity.newIntent(activity))
            }
            "credit" -> {
                activity.startActivity(UserCreditListActivity.createIntent(activity))
            }
            "complaints" -> {
                AnalyticsTracker.requireInstance().logEvent("complains")
                activity.startActivity(ClaimsActivity.createIntent(activity))
            }
            "feedback" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnMoreFeedback")
                activity.startActivity(UserFeedbackActivity.createIntent(activity))
            }
            "thirdPartiBes" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnConnectThirdParty")
                ThirdPartiesActivity.start(activity)
            }
            "heartRate" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnHrBand")
                // Observes the profile with the activity as lifecycle owner, so the callback only
                // runs while the activity is active. Each tap registers a further observer.
                getUserRepository(activity).getUserProfile().observe(activity, object : ResourceObserver<UserProfile>(){
                    override fun onSuccess(data: UserProfile) {
                        // A blank last-connected MAC leads to the device search screen; any stored
                        // MAC leads to the paired-device screen.
                        val intent = if (data.hrLastConnectedMAC.isBlank()) {
                            FindHRDeviceActivity.createIntent(activity)
                        } else {
                            UserHRDeviceActivity.createIntent(activity)
                        }
                        activity.startActivity(intent)
                    }
                })
            }
            "salesConditions" -> {
                // A fullscreen loading dialog is shown before the fetch, and both onSuccess and
                // onError dismiss it, so it does not stay on screen whichever way the request
                // ends.
                MwLoadingDialogFullscreen.showCustom(activity)
                getFacilityRepository(activity).getFacilityPrivacyPolicy(FacilityConstants.SELECTED_FACILITY_ID)
                        .observe(activity, object : ResourceObserver<TermsAndPrivacyConfig>() {
                            override fun onSuccess(data: TermsAndPrivacyConfig) {
                                MwLoadingDialogFullscreen.dismissIfCreated(activity)
                                // A null text is passed as an empty string.
                                activity.startActivity(FacilityPrivacyPolicyActivity.createIntent(activity, data.termsOfSaleText.orEmpty(), FacilityPrivacyPolicyActivity.TYPE_SALES_CONDITIONS))
                            }

                            // On error the dialog is closed and nothing else happens; no screen
                            // opens and no message is shown.
                            override fun onError(value: TermsAndPrivacyConfig?, message: String) {
                                MwLoadingDialogFullscreen.dismissIfCreated(activity)
                            }
                        })
            }
            "cancellationPolicy" -> {
                // Same flow as salesConditions. It uses the same policy fetch but passes the
                // cancellation text and the cancellation-policy type.
                MwLoadingDialogFullscreen.showCustom(activity)
                getFacilityRepository(activity).getFacilityPrivacyPolicy(FacilityConstants.SELECTED_FACILITY_ID)
                        .observe(activity, object : ResourceObserver<TermsAndPrivacyConfig>() {
                            override fun onSuccess(data: TermsAndPrivacyConfig) {
                                MwLoadingDialogFullscreen.dismissIfCreated(activity)
                                // A null text is passed as an empty string.
                                activity.startActivity(FacilityPrivacyPolicyActivity.createIntent(activity, data.cancellationTermsOfSaleText.orEmpty(), FacilityPrivacyPolicyActivity.TYPE_CANCELLATION_POLICY))
                            }

                            override fun onError(value: TermsAndPrivacyConfig?, message: String) {
                                MwLoadingDialogFullscreen.dismissIfCreated(activity)
                            }
                        })
            }
            "calendar" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnPersonalCalendar")
                // When getSetupStatus returns non-null, the user first confirms in a dialog. A
                // refusal does nothing. An acceptance either requests both calendar permissions
                // or, if they are already held, opens the calendar screen straight away. A null
                // status skips the dialog and opens the screen directly.
                if (DeviceCalendarUtils.getSetupStatus(activity) != null) {
                    activity.requestCalendarPermissionDialog {
                        if (it) {
                            if (!DeviceCalendarUtils.hasCalendarPermission(activity)) {
                                // Request code 101 is the one onRequestPermissionsResult checks to
                                // open the calendar screen once both permissions are granted.
                                ActivityCompat.requestPermissions(activity, arrayOf(permission.READ_CALENDAR, permission.WRITE_CALENDAR), 101)
                            } else {
                                activity.startActivity(CommonActivity.newIntent(3, activity))
                            }
                        }
                    }
                } else {
                    activity.startActivity(CommonActivity.newIntent(3, activity))
                }
            }
            "logout" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnLogout")
                val message = activity.getString(R.string.menu_logout_confirm)
                val ok = activity.getString(R.string.common_ok)
                val cancel = activity.getString(R.string.common_cancel)
                // Nothing is done until the positive button is pressed. Logout goes through
                // performLogout, so a subclass that overrides it changes what the confirmation
                // triggers.
                activity.showDialog(
                    message = message,
                    positiveButton = ok,
                    positiveCallback = { performLogout(activity) },
                    negativeButton = cancel
                )
            }
            "about" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnMoreAbout")
                activity.startActivity(Intent(activity, AboutActivity::class.java))
            }
            "faq" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnFaq")
                // The device language is mapped to one of seven supported page languages, and
                // anything else falls back to English. For example, a device set to German gets
                // "de" and one set to Portuguese gets "en".
                val deviceLanguage = Locale.getDefault().language
                val language = when (deviceLanguage) {
                    Locale("it").language -> "it"
                    Locale("de").language -> "de"
                    Locale("es").language -> "es"
                    Locale("fr").language -> "fr"
                    Locale("fi").language -> "fi"
                    Locale("no").language -> "no"
                    Locale("sw").language -> "sw"
                    else -> "en"
                }
                activity.openCustomTab("https://media.cdn.example/app/faq/$language/index.htm")
            }
            "outdoor" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnOutdoorMonitoring")
                activity.startActivity(CommonActivity.newIntent(2, activity))
            }
            "music" -> {
                AnalyticsTracker.requireInstance().logEvent("tappedOnMusic")
                activity.startActivity(CommonActivity.newIntent(1, activity))
            }
            "privacy_shortcut" -> {
                // The hide-quit option is sent only when a facility is selected; otherwise the
                // extra is null. 109 is the request code used for the result.
                activity.startActivityForResult(
                        NordeLioSettingsActivity.createIntent(
                                activity,
                                FacilityConstants.SELECTED_FACILITY_ID,
                                FacilityConstants.SELECTED_FACILITY_NAME,
                                if (FacilityConstants.isFacilitySelected()) "view_type_hide_quit_button" else null
                        ),
                        109)
            }
        }
    }

    override fun onCreate(context: Context) {
    }

    override fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 101, sent by the calendar branch, is handled. grantResults is not
        // read; the permissions are checked again on the context, and the calendar screen opens
        // only if both are held.
        if (requestCode == 101) {
            if (context.hasAllPermissions(permission.READ_CALENDAR, permission.WRITE_CALENDAR)) {
                context.startActivity(CommonActivity.newIntent(3, context))
            }
        }
    }

    /**
     * The logout confirmation calls this. Since it overrides an interface member in an open class,
     * a subclass may override it.
     */
    override fun performLogout(activity: AppCompatActivity) {
        activity.startActivity(LogoutActivity.createIntent(activity))
    }
}
