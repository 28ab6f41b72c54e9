/*
 * Turns QR codes read by an embedded camera scanner into app actions: saving an activity for the
 * selected facility, picking equipment, joining a facility, or handing a facility and training
 * program back through the view model. The scanner listener feeds onScanResult, which only acts
 * while scanning is enabled, and processScanResult then routes the code by the view model's scan
 * mode. Each branch starts an asynchronous view-model load and finishes its work in a
 * ResourceObserver callback. The equipment tag map is loaded in onCreateView and is read later by
 * handleEquipmentCode, so codes scanned before it arrives skip the local lookup.
 */
package qrscan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import app.analytics.AnalyticsTracker
import app.equipment.EquipmentTags
import app.ext.showDialogFromResources
import app.ext.vibrate
import app.network.ResourceObserver
import app.synevia.SyneViaWarningDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.ConnectedDevice
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.user.local.model.FacilityItem
import com.solnotor.lorlalia.v2.features.facility.join.JoinFacilityActivity
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel.ScanMode
import constants.FacilityConstants.SELECTED_FACILITY_ID
import scanner.ScannerFragment
import java.util.regex.Pattern

class ScanFragment : BaseScanFragment() {

    /**
     * Set by enableScanning and disableScanning; while false, scanned codes are dropped without
     * any feedback.
     */
    private var scanEnabled: Boolean = false
    /**
     * Created in onCreateView; stays null before that, so toggleTorch returns false.
     */
    private var cameraFragment: ScannerFragment? = null
    /**
     * Filled asynchronously from loadDetails; null until then.
     */
    private var equipmentMap: EquipmentTags? = null


    /**
     * Loads a facility's public profile after an equipment scan points to a facility other than
     * SELECTED_FACILITY_ID, and opens the join screen when the domains allow it.
     */
    private fun fetchFacilityProfile(facilityId: String) {
        scanViewModel?.loadFacilityProfile(requireContext(), facilityId)?.observe(this, object : ResourceObserver<FacilityPublicProfile>() {
            override fun onSuccess(data: FacilityPublicProfile) {
                // For example, a partner id of "clubA" joins only if the profile's domain is also
                // "clubA", while "example.fitcloud" joins whatever the domain is.
                val partnerId = getString(R.string.third_party_login_domain)
                // Join when the app uses the default login domain or shares the facility's domain
                if (!((partnerId != "example.fitcloud" || data.domain != "example.fitcloud") &&
                                (partnerId != "example.fitcloud" || data.domain == "example.fitcloud") &&
                                partnerId != "example.fitcloud" &&
                                partnerId != data.domain)) {
                    startActivity(JoinFacilityActivity.createIntent(requireContext(), facilityId, R.drawable.ic_round_close, "", false))
                }
            }

            // A failed load that still carries data is handled like a success; only an error with
            // no data shows the toast.
            override fun onError(data: FacilityPublicProfile?, message: String) {
                data?.let {
                    onSuccess(it)
                } ?: Toast.makeText(requireContext(), R.string.common_generic_error, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Codes found in the local tag map are resolved without a network call, and only unknown codes
     * go to loadEquipmentByCode.
     */
    private fun handleEquipmentCode(code: String) {
        equipmentMap?.tags?.forEach {
            if (it.key == code) {
                AnalyticsTracker.requireInstance().logEventWithParams("scannedQrCode", mapOf(Pair("responseType", "notConnectedEquipment")))
                // Uses the last entry of the matched tag's list and returns at once, so the
                // network lookup below is skipped.
                scanViewModel?.scanResultCode = it.value[it.value.size - 1]
                return
            }
        }

        AnalyticsTracker.requireInstance().logEventWithParams("scannedQrCode", mapOf(Pair("responseType", "connectedEquipment")))
        scanViewModel?.loadEquipmentByCode(requireContext(), code)?.observe(viewLifecycleOwner, object : ResourceObserver<ConnectedDevice>() {
            // found stays false, and the error dialog is shown, when equipmentCode is null or when
            // scanViewModel is null on the chosen branch.
            override fun onSuccess(data: ConnectedDevice) {
                var found = false
                data.equipmentCode?.toInt()?.let {
                    if (data.validData == true) {
                        // A non-null facility that differs from SELECTED_FACILITY_ID goes through
                        // the profile and join flow; a null or matching facility selects the
                        // equipment directly.
                        data.facilityId.let { facilityId ->
                            if (SELECTED_FACILITY_ID != facilityId && facilityId != null) {
                                fetchFacilityProfile(facilityId)
                                found = true
                            } else {
                                scanViewModel?.let { model ->
                                    model.setEquipmentSelection(data, true)
                                    found = true
                                }
                            }
                        }
                    } else {
                        // Equipment without valid data keeps only its parsed numeric code as the
                        // scan result.
                        scanViewModel?.let { model ->
                            model.scanResultCode = it
                            found = true
                        }
                    }
                }

                if (!found) {
                    showQrCodeError()
                }
            }

            override fun onError(data: ConnectedDevice?, message: String) {
                Toast.makeText(requireContext(), R.string.common_generic_error, Toast.LENGTH_SHORT).show()
            }

        })

    }

    /**
     * The retry button clears the stored scanned code.
     */
    private fun showQrCodeError() {
        showDialogFromResources(requireContext(), R.string.common_warning, R.string.wizard_qrcode_error_message, R.string.wizard_qrcode_error_retry) {
            // retry
            scanViewModel?.scannedCode = ""
        }
    }

    /**
     * Finishes the host activity after either outcome, so the scan screen closes whether or not
     * the save worked.
     */
    private fun saveSelectedFacility(code: String) {
        scanViewModel?.getPhysicalActivity(requireContext(), SELECTED_FACILITY_ID, code)?.observe(viewLifecycleOwner, object : ResourceObserver<String>() {
            override fun onSuccess(data: String) {
                // The toast shows the returned string, then a colon and the saved message.
                Toast.makeText(requireContext(), String.format("%s: %s", data, getString(R.string.msg_exe_saved)), Toast.LENGTH_LONG).show()
                if (activity != null) {
                    activity?.finish()
                }
            }

            override fun onError(data: String?, message: String) {
                Toast.makeText(requireContext(), R.string.common_error, Toast.LENGTH_LONG).show()
                if (activity != null)
                    activity?.finish()
            }
        })
    }

    /**
     * Returns false only when the URL lacks the vendor path or fails the pattern, which lets the
     * caller try other handlers. Once the pattern matches it returns true before the facility
     * lookup has finished.
     */
    private fun handleSyneViaUrl(code: String): Boolean {
        if (!code.contains("fitvendor.example/t/ltp/")) {
            return false
        }
        AnalyticsTracker.requireInstance().logEventWithParams("scannedQrCode", mapOf(Pair("responseType", "syneVia")))
        val m = Pattern.compile(".*\\/ltp\\/(.*)\\?.=(\\w*)").matcher(code)
        if (!(m.matches() && m.groupCount() == 2)) {
            return false
        }
        val trainingProgramId = m.group(1) ?: ""
        val matchedCode = m.group(2) ?: ""
        val chainId = getString(R.string.chain_id)
        scanViewModel?.loadFacilityItems(requireContext(), chainId)?.observe(viewLifecycleOwner, object : ResourceObserver<List<FacilityItem>>() {
            override fun onSuccess(data: List<FacilityItem>) {
                // Takes the first facility whose getPhone() equals the matched code and whose
                // hasShower() is true.
                val facilityItem = data.firstOrNull { (it.getPhone() == matchedCode && it.hasShower() == true) }

                if (facilityItem == null) {
                    // With no matching facility item, the code is resolved by URL and
                    // FacilityProfileCallback decides what to do.
                    scanViewModel?.loadFacilityByUrl(requireContext(), matchedCode)?.observe(viewLifecycleOwner, FacilityProfileCallback(trainingProgramId))
                } else {
                    // An unverified facility goes through the join screen, carrying the training
                    // program id; a verified one posts the result directly.
                    if (!facilityItem.isVerified()) {
                        startActivity(JoinFacilityActivity.createIntent(requireContext(), facilityItem.getFacilityId(), R.drawable.ic_round_close, trainingProgramId, false))
                    } else {

                        scanViewModel?.postActivityResult(FACILITY_SCAN_RESULT_ID, Intent()
                                .putExtra("result_workout_wall_training_program_id", trainingProgramId)
                                .putExtra("result_workout_wall_facility_id", facilityItem.getFacilityId()))
                    }
                }
            }

            override fun onError(data: List<FacilityItem>?, message: String) {
                data?.let {
                    onSuccess(it)
                } ?: Toast.makeText(requireContext(), R.string.common_generic_error, Toast.LENGTH_SHORT).show()
            }

        })
        return true
    }

    /**
     * The code is stored and the device vibrates before validation, so invalid codes also give
     * feedback.
     */
    private fun processScanResult(code: String) {
        context?.let {
            vibrate(it, 100)
        }

        scanViewModel?.scannedCode = code

        val isUuid = UiUtils.isUuid(code)
        // A code is accepted if it is a UUID or contains the vendor host or one of the four short
        // links; anything else shows the error dialog.
        val validQRCode = (
                isUuid
                        || code.contains("fitvendor.example") || code.contains("http://shortlink.example/qr1") || code.contains("http://shortlink.example/qr2") || code.contains("http://shortlink.example/qr3") || code.contains("http://shortlink.example/qr4"))

        if (validQRCode) {
            // WORKOUT_WALL and ALL try the vendor URL first, then treat a bare UUID as a facility
            // for saveSelectedFacility. Other valid codes fall through to the checks below.
            if (scanViewModel?.scanMode == ScanMode.WORKOUT_WALL || scanViewModel?.scanMode == ScanMode.ALL) {
                if (handleSyneViaUrl(code)) {
                    return
                } else {
                    if (isUuid) {
                        saveSelectedFacility(code)
                        return
                    }
                }
            }

            // For a mode without equipment handling, for example WORKOUT_WALL with a short link,
            // the warning dialog replaces the scanner in the same container. The back-stack entry
            // lets Back bring the scanner back.
            if (scanViewModel?.scanMode == ScanMode.TRAINING || scanViewModel?.scanMode == ScanMode.CLASSES || scanViewModel?.scanMode == ScanMode.ALL) {
                handleEquipmentCode(code)
            } else {
                val dialog = SyneViaWarningDialog.newInstance()
                childFragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.scan_id, dialog)
                        .addToBackStack(SyneViaWarningDialog.TAG)
                        .commit()
            }
        } else {
            showQrCodeError()
        }
    }

    /**
     * Checks membership through FacilityListCallback, which joins or posts the result.
     */
    private fun handleFacilityResult(facilityId: String, doNotJoinUsers: Boolean, trainingProgramId: String) {
        scanViewModel?.loadFacilityItems(requireContext(), "")?.observe(this, FacilityListCallback(facilityId, doNotJoinUsers, trainingProgramId))
    }

    override fun enableScanning() {
        scanEnabled = true
    }

    override fun disableScanning() {
        scanEnabled = false
    }

    /**
     * Flips the torch and returns the state read back from the scanner, or false when no scanner
     * exists yet.
     */
    fun toggleTorch(): Boolean {
        return cameraFragment?.let {
            it.setTorchOn(!it.isTorchOn())
            it.isTorchOn()
        } ?: false
    }

    /**
     * Always reports the scan as consumed, even when scanning is disabled. A null scan is
     * processed as an empty string.
     */
    private fun onScanResult(data: String?): Boolean {
        if (scanEnabled) {
            processScanResult(data ?: "")
        }
        return true
    }

    /**
     * The FrameLayout gets the id R.id.scan_id so it can hold child fragments: first the scanner,
     * and later the warning dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(requireContext()).also {
        it.id = R.id.scan_id
        cameraFragment = ScannerFragment.newInstance(0, 1000, true, false)
        childFragmentManager.beginTransaction()
                .replace(R.id.scan_id, cameraFragment!!).commit()

        // The listener is set on the same instance that was committed into the container.
        cameraFragment!!.setOnScanListener { data ->
            onScanResult(data)
        }

        val live = scanViewModel?.loadDetails(requireContext())
        live?.observe(viewLifecycleOwner, object : ResourceObserver<EquipmentTags>() {
            override fun onSuccess(data: EquipmentTags) {
                equipmentMap = data
            }

        })
    }

    /**
     * Joins the user to the scanned facility unless the user already belongs to it or the facility
     * sets doNotJoinUsers.
     */
    inner class FacilityListCallback(private val facilityId: String, private val doNotJoinUsers: Boolean,
                                     private val trainingProgramId: String) : ResourceObserver<List<FacilityItem>>() {
        override fun onError(data: List<FacilityItem>?, message: String) {
            data?.let {
                onSuccess(it)
            } ?: Toast.makeText(requireContext(), R.string.common_generic_error, Toast.LENGTH_SHORT).show()
        }

        override fun onSuccess(data: List<FacilityItem>) {
            var found = false
            var index = 0
            // A linear search that stops at the first item whose id equals facilityId; index++
            // moves on even when an item matches.
            while (index < data.size && !found) {
                if (data[index++].getFacilityId() == facilityId) {
                    found = true
                }
            }

            // A facility that is missing from the list but sets doNotJoinUsers still posts the
            // result, the same way as a facility the user belongs to.
            if (!found && !doNotJoinUsers){
                startActivity(
                        JoinFacilityActivity.createIntent(
                                requireContext(),
                                facilityId, 
                                R.drawable.ic_round_close, 
                                trainingProgramId, 
                                false
                        )
                )
            } else {
                scanViewModel?.postActivityResult(FACILITY_SCAN_RESULT_ID, Intent()
                        .putExtra("result_workout_wall_training_program_id", trainingProgramId)
                        .putExtra("result_workout_wall_facility_id", facilityId))
            }
        }
    }

    companion object {
        /**
         * Result id passed to postActivityResult by both paths that return a training program and
         * facility.
         */
        private const val FACILITY_SCAN_RESULT_ID = 16
    }

    /**
     * Resolves a facility found by URL. It proceeds only when the facility has a training wizard,
     * and in a custom app only when the chain id matches either the facility id or its chain
     * facility id.
     */
    inner class FacilityProfileCallback(private val trainingProgramId: String) : ResourceObserver<FacilityDetails>() {
        override fun onSuccess(data: FacilityDetails) {
            val hasTrainingWizard = data.hasTrainingWizard
            if (hasTrainingWizard) {
                val isCustomApp = resources.getBoolean(R.bool.is_custom_app)
                if (isCustomApp) {
                    val chainId = getString(R.string.chain_id)
                    if (chainId == data.facilityId || chainId == data.chainFacilityId) {
                        // A null doNotJoinUsers counts as false, so the user may be joined.
                        val doNotJoinUsers = data.doNotJoinUsers ?: false
                        handleFacilityResult(data.facilityId, doNotJoinUsers, trainingProgramId)
                    } else {
                        showDialogFromResources(
                            requireContext(),
                            R.string.common_warning,
                            R.string.wizard_qrcode_not_belong_facility,
                            R.string.common_ok,
                        )
                    }
                } else {
                    val isDoNotJoinUsers = data.doNotJoinUsers ?: false
                    handleFacilityResult(data.facilityId, isDoNotJoinUsers, trainingProgramId)
                }
            } else {
                showDialogFromResources(requireContext(),
                    R.string.common_warning,
                    R.string.wizard_qrcode_facility_uuid_error,
                    R.string.common_ok,
                )
            }

        }
    }
}
