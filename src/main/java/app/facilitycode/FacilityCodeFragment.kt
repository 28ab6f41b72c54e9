/*
 * Scans QR and Data Matrix codes with the back camera and treats the first detected value as a
 * Firebase dynamic link. It resolves that link to a facilityId query parameter and looks the
 * facility up through the shared view model. Detector callbacks post the scanned text to
 * facilityIdLiveData, and its main-thread observer starts resolveDynamicLink. lookupInProgress
 * lets only one scan be handled at a time, and showErrorDialog clears it either at once or when
 * the user confirms the error dialog. On success the id is saved to DynamicLinksPreferences and
 * the navigator opens the facility home.
 */
package app.facilitycode

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.tasks.Task
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.Facility
import app.client.getDataOrNull
import app.dialogs.showConfirmDialog
import app.facilitycode.interfaces.IFacilityCodeNavigationManager
import app.ext.Logger
import app.result.Result
import app.ui.binding.SurfaceLayoutBinding
import loading.dismissCommonLoading
import loading.showCommonLoading
import dynamiclinks.DynamicLinksPreferences
import app.analytics.AnalyticsTracker
import com.solnotor.lorlalia.kinectivefitnessclub.R
import resources.FacilityCodeViewModel
import resources.ResourceIds
import java.io.IOException

class FacilityCodeFragment : Fragment() {
    companion object {
        fun newInstance() = FacilityCodeFragment()
    }

    private lateinit var binding: SurfaceLayoutBinding
    private lateinit var navigator: IFacilityCodeNavigationManager

    /**
     * Holds the raw displayValue of a detected code. If several values are posted before the main
     * thread runs, postValue delivers only the latest one.
     */
    private val facilityIdLiveData = MutableLiveData<String>()

    /**
     * Scoped to the activity, so the instance is shared with anything else that requests it from
     * the same activity.
     */
    private val viewModel: FacilityCodeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(FacilityCodeViewModel::class.java)
    }

    /**
     * Set to true when resolveDynamicLink starts and reset only inside showErrorDialog. While it
     * is true, every new scan is ignored, even though the detector keeps posting.
     */
    private var lookupInProgress = false

    private lateinit var requestCameraPermission: ActivityResultLauncher<String>
    private lateinit var cameraSource: CameraSource

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragmentFacilityCode, container, false).also {
            binding = SurfaceLayoutBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the host activity does not implement
        // IFacilityCodeNavigationManager.
        navigator = (activity as IFacilityCodeNavigationManager)

        binding.toolbar.apply {
            setNavigationIcon(ResourceIds.firstId)
            setNavigationOnClickListener { onToolbarNavigationClick(it) }
        }

        binding.button.setOnClickListener(::onPrimaryButtonClick)
        binding.textView.setOnClickListener(::onSecondaryButtonClick)

        facilityIdLiveData.observe(viewLifecycleOwner) {
            onScannedFacilityUrl(it)
        }
        // The permission launcher is registered here, before the fragment starts. surfaceCreated
        // only fires after onViewCreated returns, and by then setupBarcodeScanner has assigned the
        // lateinit cameraSource.
        setupCameraPreview()
        setupBarcodeScanner()
    }


    private fun lookupFacility(facilityId: String) {
        // Each call adds a new observer on the LiveData that the view model returns, tied to the
        // view lifecycle.
        viewModel.getFacilityByFacilityId(requireContext(), facilityId).observe(viewLifecycleOwner) {
            onFacilityResponse(facilityId, it)
        }
    }

    /**
     * A null data value from getDataOrNull, whether from an error result or a null facility, falls
     * through to the error dialog. A non-null facility logs the analytics event, saves the scanned
     * id and navigates.
     */
    private fun onFacilityResponse(qrCodeFacilityId: String, result: Result<Facility?>) {
        val facility = result.getDataOrNull()
        val success = when {
            facility != null -> {
                AnalyticsTracker.requireInstance().logEvent("facilityCodeByQrCode")
                // With false, this only dismisses the loading overlay and resets lookupInProgress,
                // without showing a dialog.
                showErrorDialog(showLoadingDialog = false)
                DynamicLinksPreferences.setFacilityId(requireContext(), qrCodeFacilityId)
                navigator.openFacilityHome()
                true
            }
            else -> false
        }
        if (!success) showErrorDialog(showLoadingDialog = true)
    }

    @SuppressLint("MissingPermission")
    private fun setupBarcodeScanner() {

        // Create the BarcodeDetector.
        val barcodeDetector = BarcodeDetector.Builder(requireActivity().applicationContext)
            .setBarcodeFormats(
                Barcode.QR_CODE or Barcode.DATA_MATRIX
            )
            .build()

        // Creates the camera source that feeds frames to the detector.
        cameraSource =
            CameraSource.Builder(requireActivity().applicationContext, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK) // 0
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(true)
                .setRequestedPreviewSize(180, 180)
                .build()

        // receiveDetections runs for each processed frame on the detector's thread, not the main
        // thread.
        barcodeDetector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() = Unit

            override fun receiveDetections(detections: Detector.Detections<Barcode>?) {
                val barCodes = detections?.detectedItems ?: SparseArray()
                // A null detections object is replaced by an empty SparseArray, so frames with
                // nothing found are skipped. When several codes are seen in one frame, only the
                // one at index 0 is used.
                if (barCodes.size() > 0) {
                   facilityIdLiveData.postValue(barCodes.valueAt(0).displayValue)
                }
            }
        })
    }

    private fun setupCameraPreview() {
        requestCameraPermission =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
                onCameraPermissionResult(granted)
            }

        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            @SuppressLint("MissingPermission")
            override fun surfaceCreated(holder: SurfaceHolder) {
                try {
                    // If the permission is denied, the camera is not started here.
                    // onCameraPermissionResult starts it if the user then grants access.
                    // activity!! throws if the fragment is already detached.
                    if (ContextCompat.checkSelfPermission(
                            activity!!.applicationContext,
                            Manifest.permission.CAMERA
                        )
                        == PackageManager.PERMISSION_DENIED
                    ) {
                        requestCameraPermission.launch(Manifest.permission.CAMERA)
                    } else {
                        cameraSource.start(binding.surfaceView.holder)
                    }
                } catch (e: IOException) {
                    // Only IOException from start is caught here and logged.
                    Logger.log(this, "Camera source not available.")
                }
            }

            override fun surfaceChanged(
                holder: SurfaceHolder, format: Int, width: Int, height: Int
            ) = Unit

            // Releases the camera whenever the surface goes away. The next surfaceCreated checks
            // the permission again and restarts it.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                cameraSource.stop()
            }
        })
    }

    private fun onCameraDenied(permanentlyDenied: Boolean = false) = Unit

    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            try {
                // Any exception from starting the camera is reported with a short toast instead of
                // being logged.
                cameraSource.start(binding.surfaceView.holder)
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext(),
                    R.string.cameraUnavailable,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            // After a denial, a false result from shouldShowRequestPermissionRationale means the
            // user chose not to be asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                Logger.log(this, "Manifest.permission.CAMERA NOT permanently denied")
                onCameraDenied()
            } else {
                Logger.log(this, "Manifest.permission.CAMERA permanently denied")
                onCameraDenied(true)
            }
        }
    }

    private fun resolveDynamicLink(url: String) {
        // Drops the scan if a lookup is already in progress. The flag stays set until
        // showErrorDialog resets it.
        if (lookupInProgress) return
        lookupInProgress = true

        val activity = requireActivity()
        // The loading overlay stays visible until showErrorDialog dismisses it on every outcome
        // path.
        activity.showCommonLoading()

        var task: Task<PendingDynamicLinkData>? = null
        var uri: Uri? = null
        // If parsing throws, uri stays null and no Firebase request is made.
        try {
            uri = Uri.parse(url)
        } catch (ignored: Exception) {
        }
        if (uri != null)
            task = FirebaseDynamicLinks.getInstance()
                .getDynamicLink(uri)
                .addOnSuccessListener(::onDynamicLinkSuccess)
                .addOnFailureListener(::onDynamicLinkFailure)

        // When a task was created, its success and failure listeners decide the outcome instead.
        if (task == null) showErrorDialog(showLoadingDialog = true)
    }

    private fun onDynamicLinkFailure(exception: Exception) {
        // Firebase listeners can fire after the fragment is detached. showErrorDialog calls
        // requireActivity, which would then throw, so nothing is done in that case.
        if (isAdded && context != null && activity != null) {
            showErrorDialog(showLoadingDialog = true)
        }
    }

    private fun onDynamicLinkSuccess(data: PendingDynamicLinkData?) {
        if (isAdded && context != null && activity != null) {
            var success = false
            if (data != null) {
                // For example, a resolved link whose query contains facilityId=42 gives "42",
                // which is then passed to lookupFacility.
                val facilityId = data.link?.getQueryParameter("facilityId")
                if (facilityId != null) {
                    success = true
                    lookupFacility(facilityId)
                }
            }
            // Null link data, a null link or a missing facilityId parameter all end in the error
            // dialog.
            if (!success) showErrorDialog(showLoadingDialog = true)
        }
    }

    private fun onToolbarNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onPrimaryButtonClick(view: View) {
        navigator.onPrimaryAction()
    }

    private fun onSecondaryButtonClick(view: View) {
        navigator.onSecondaryAction()
    }

    private fun onScannedFacilityUrl(scannedFacilityUrl: String) {
        resolveDynamicLink(scannedFacilityUrl)
    }

    /**
     * Always dismisses the loading overlay. When the flag is true, the confirm dialog keeps
     * lookupInProgress set, so scanning stays paused until the positive button is pressed.
     */
    private fun showErrorDialog(showLoadingDialog: Boolean) {
        val activity = requireActivity()
        activity.dismissCommonLoading()
        if (showLoadingDialog) {
            activity.showConfirmDialog(
                message = R.string.scanErrorMessage,
                positiveText = R.string.scanErrorAction,
                positiveClicked = { lookupInProgress = false }
            )
        } else {
            lookupInProgress = false
        }
    }
}
