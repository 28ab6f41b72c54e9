package constants

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile

/**
 * The app-wide current facility selection (facility, its chain and colours) and the facility and
 * app flags. The selection lives only in memory: activities save it with their instance state and
 * restore it after the process was killed, and the stored selection fills it again at start.
 *
 * Several names stand for one value; each value is held once and the other names read and write
 * that field. Java reads the fields marked @JvmField.
 */
object FacilityConstants {

    //region Selection

    /** Id of the selected facility; empty when none is selected. */
    @JvmField
    var facilityId: String = ""

    var SELECTED_FACILITY_ID: String
        get() = facilityId
        set(value) { facilityId = value }

    var selectedFacilityId: String
        get() = facilityId
        set(value) { facilityId = value }

    val FACILITY_ID: String
        get() = facilityId

    /** The notification's training program update is made for the selected facility. */
    val TRAINING_PROGRAM_TYPE: String
        get() = facilityId

    /** Name of the selected facility. */
    @JvmField
    var facilityName: String = ""

    var SELECTED_FACILITY_NAME: String
        get() = facilityName
        set(value) { facilityName = value }

    /** Written from saved instance state: a missing name leaves none. */
    var selectedFacilityName: String?
        get() = facilityName
        set(value) { facilityName = value ?: "" }

    val FACILITY_NAME: String
        get() = facilityName

    /** Id of the chain (owner facility) of the selected facility; empty when it has none. */
    var SELECTED_FACILITY_CHAIN_ID: String = ""

    /** Written from saved instance state: a missing id leaves no chain. */
    var selectedFacilityChainId: String?
        get() = SELECTED_FACILITY_CHAIN_ID
        set(value) { SELECTED_FACILITY_CHAIN_ID = value ?: "" }

    val SELECTED_CHAIN_ID: String
        get() = SELECTED_FACILITY_CHAIN_ID

    val chainId: String
        get() = SELECTED_FACILITY_CHAIN_ID

    /** A custom app is bound to its chain: the chain of the selected facility. */
    val CUSTOM_FACILITY_ID: String
        get() = SELECTED_FACILITY_CHAIN_ID

    /** Name of the chain; only kept with the selection and saved with it. */
    var selectedFacilityChainName: String? = ""

    var SELECTED_FACILITY_CHAIN_NAME: String?
        get() = selectedFacilityChainName
        set(value) { selectedFacilityChainName = value }

    /** Event whose movement the training program screen syncs. */
    var eventId: String = ""

    /**
     * Keeps [facility] and its [chain] as the current selection. A facility without a chain
     * profile keeps its own chainFacilityId (blank when it has no owner).
     */
    fun storeSelectedFacility(facility: FacilityPublicProfile, chain: FacilityPublicProfile?) {
        facilityId = facility.id
        facilityName = facility.name
        SELECTED_FACILITY_CHAIN_ID = chain?.id ?: facility.chainFacilityId
        selectedFacilityChainName = chain?.name ?: ""
    }

    fun setFacility(facility: FacilityPublicProfile, chain: FacilityPublicProfile?) = storeSelectedFacility(facility, chain)

    fun setCurrent(facility: FacilityPublicProfile, chain: FacilityPublicProfile?) = storeSelectedFacility(facility, chain)

    /** A stored selection without a facility leaves the current one as it is. */
    fun selectFacility(facility: FacilityPublicProfile?, chain: FacilityPublicProfile?) {
        if (facility != null) storeSelectedFacility(facility, chain)
    }

    /** Drops the selection (on logout): no facility and no chain. */
    fun clearFacility() {
        facilityId = ""
        facilityName = ""
        SELECTED_FACILITY_CHAIN_ID = ""
        selectedFacilityChainName = ""
    }

    fun isFacilitySelected(): Boolean = facilityId.isNotBlank()

    fun hasSelectedFacility(): Boolean = isFacilitySelected()

    /** Facility mode: a facility is selected, so workouts run for it. */
    @JvmStatic
    fun isFacilityMode(): Boolean = isFacilitySelected()

    fun isChainSelected(): Boolean = SELECTED_FACILITY_CHAIN_ID.isNotBlank()

    fun hasSelectedChain(): Boolean = isChainSelected()

    /** A facility of a chain: its data is filtered by the chain. */
    fun isCustomFacility(): Boolean = isChainSelected()

    /** Another facility of the same chain can still be reached. */
    fun hasOtherFacilities(): Boolean = isChainSelected()

    /** An id that names no facility (missing or blank). */
    fun isNoFacility(id: String?): Boolean = id.isNullOrBlank()

    fun isDefaultId(id: String?): Boolean = isNoFacility(id)

    fun isEmptyId(id: String?): Boolean = isNoFacility(id)

    fun isUnset(id: String?): Boolean = isNoFacility(id)

    /** Without a selected facility the home title offers to find one. */
    fun isFindClubEnabled(): Boolean = !isFacilitySelected()

    /** The home title opens the selected facility's page. */
    fun isFacilityTitleNavigable(): Boolean = isFacilitySelected()

    //endregion

    //region Colours

    /** The facility's primary colour; the Application starts it at the build's facility colour. */
    var primaryColor: Int = 0

    var FACILITY_PRIMARY_COLOR: Int
        get() = primaryColor
        set(value) { primaryColor = value }

    val mainColor: Int
        get() = primaryColor

    val pinTintColor: Int
        get() = primaryColor

    /** Status bar colour of the light facility theme. */
    val id: Int
        get() = primaryColor

    var secondaryColor: Int = 0

    var FACILITY_SECONDARY_COLOR: Int
        get() = secondaryColor
        set(value) { secondaryColor = value }

    /** A custom accent colour set for the facility, used instead of the theme accent. */
    @JvmField
    var hasCustomColor: Boolean = false

    @JvmField
    var customColor: Int = 0

    val customColorEnabled: Boolean
        get() = hasCustomColor

    /** Close icons on the app-coloured toolbar. */
    const val DEFAULT_COLOR: Int = Color.WHITE

    /** The signed-in user among a class's participants. */
    const val CURRENT_USER_COLOR: Int = Color.BLACK

    /** Participant names in the main colour instead of the accent. */
    const val MAIN_COLOUR_ENABLED: Boolean = false

    //endregion

    //region App flags

    /** A build made for one facility chain (res bool is_custom_app). */
    @JvmField
    var isCustomApp: Boolean = false

    var IS_CUSTOM_APP: Boolean
        get() = isCustomApp
        set(value) { isCustomApp = value }

    /** Custom apps use the facility colours (color_facility_primary/secondary) and theme. */
    val isCustomTheme: Boolean
        get() = isCustomApp

    val isFacilityBranded: Boolean
        get() = isCustomApp

    val useFacilityColours: Boolean
        get() = isCustomApp

    val useFacilityColors: Boolean
        get() = isCustomApp

    /** Development build (res bool debug). */
    var isDevelopment: Boolean = false

    var isLightTheme: Boolean = true

    /** A build for a single facility: no facility switching. */
    var isSingleFacility: Boolean = false

    val singleFacilityMode: Boolean
        get() = isSingleFacility

    fun isFacilitySelectionEnabled(): Boolean = !isSingleFacility

    /** The facility keeps Samsung Health out of the offered health sources. */
    var samsungHealthRestricted: Boolean = false

    val isEnabled: Boolean
        get() = samsungHealthRestricted

    /** Nearby facility search within 5 km instead of 500 m. */
    var useWideSearchRadius: Boolean = false

    /** Facility tiles are read for the member portal: a MemberPortal tile the club sends is kept. */
    var cacheFirst: Boolean = true

    /** Accounts are recovered through social sign-in only. */
    var recoverOnlySocial: Boolean = false

    fun canBindEmail(): Boolean = true

    fun isRatingDisabled(): Boolean = false

    /** Exported class events carry the facility's name in their title. */
    fun isCalendarFacilityEnabled(): Boolean = true

    /** Signed in through the chain's own login domain. */
    fun isCustomLogin(): Boolean = false

    fun isThirdPartyDomain(): Boolean = false

    const val DEMO: Boolean = false

    /** Text shown until the expired subscription's details are known. */
    const val PLACEHOLDER_TEXT: String = ""

    /** Empty: the error dialog shows its own generic text. */
    const val ERROR_MESSAGE: String = ""

    //endregion

    //region Actions

    /** The user has nothing to do in the selected facility: tells so, with [message] if given. */
    fun showMessage(activity: Activity?, message: String) {
        showDialog(activity, message)
    }

    @JvmStatic
    fun showFacilityMismatch(activity: Activity?, message: String) {
        showDialog(activity, message)
    }

    /** The user must choose a facility where the action is offered. */
    fun selectFacility(activity: Activity?, message: String) {
        showDialog(activity, message)
    }

    /** A feature the membership doesn't include ([feature], e.g. "membership_upgrade"). */
    @JvmStatic
    fun openFeature(activity: Activity?, feature: String) {
        showDialog(activity, "")
    }

    fun setSelectedFacilityId(activity: Activity?, id: String) {
        facilityId = id
    }

    private fun showDialog(activity: Activity?, message: String) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(if (message.isBlank()) activity.getString(R.string.product_no_member) else message)
            .setPositiveButton(R.string.common_ok, null)
            .show()
    }

    //endregion
}
