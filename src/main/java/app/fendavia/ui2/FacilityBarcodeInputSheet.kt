/*
 * Shows a bottom sheet where the user types a barcode for one facility and submits it. newInstance
 * packs the title, facility id and name, auto flag and an optional starting barcode into the
 * arguments. onCreate reads them back, and onViewCreated fills and wires the views. The submit
 * button stays disabled while the field is empty. Submitting sends the barcode through the view
 * model and shows a loading indicator while it runs. An error opens a dialog; success closes this
 * sheet and opens FacilityBarcodeBottomSheet with the same facility data and the submitted
 * barcode.
 */
package app.fendavia.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ext.showDialog
import app.livedata.observeUntilSettled
import app.network.ResourceObserver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.textLiveData
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorEditText
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import facility.viewmodel.BarcodeViewModel
import loading.dismissCommonLoading
import loading.showCommonLoading

class FacilityBarcodeInputSheet : BottomSheetDialogFragment() {
    /**
     * Created on first access and scoped to this fragment, so the view model is only built once
     * submit is tapped.
     */
    private val viewModel: BarcodeViewModel by lazy {
        ViewModelProvider((this)).get(BarcodeViewModel::class.java)
    }

    companion object {
        fun newInstance(
            title: String,
            facilityId: String,
            facilityName: String,
            isAuto: Boolean,
            barcode: String? = null
        ) = FacilityBarcodeInputSheet().apply {
            // The keys must match the ones read in onCreate. A null barcode is stored as null and
            // later read back as null, which leaves the field empty.
            arguments = Bundle().apply {
                putString("bundle_title", title)
                putString("bundle_facility_id", facilityId)
                putString("bundle_facility_name", facilityName)
                putBoolean("bundle_is_auto", isAuto)
                putString("bundle_barcode", barcode)
            }
        }
    }

    private lateinit var screenTitle: String
    private lateinit var facilityId: String
    private lateinit var facilityName: String

    private var autoConfirm: Boolean = false
    private var barcode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultBottomSheetDialogTheme)
        // A missing title becomes an empty string, and onViewCreated then leaves the layout's own
        // title text in place.
        screenTitle = requireArguments().getString("bundle_title", "")
        // Throws if the sheet was created without these arguments, so it must be built through
        // newInstance.
        facilityId = requireArguments().getString("bundle_facility_id")!!
        facilityName = requireArguments().getString("bundle_facility_name")!!
        // Defaults to false when the key is absent. The flag is only passed on to the next sheet.
        autoConfirm = requireArguments().getBoolean("bundle_is_auto")
        barcode = requireArguments().getString("bundle_barcode")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.dialog_facility_barcode_input_number,
        container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (screenTitle.isNotEmpty()) {
            requireView().findViewById<SolnotorTextView>(R.id.screenTitleText).text =
                screenTitle
        }
        requireView().findViewById<SolnotorImageView>(R.id.closeButton).setOnClickListener {
            onCloseClicked(it)
        }
        val barcodeInput = requireView().findViewById<SolnotorEditText>(R.id.barcodeInput)
        // Prefills the field when newInstance received a barcode.
        barcode?.let { barcodeInput.setText(it) }

        // Each text change re-runs the enable check for the submit button.
        barcodeInput.textLiveData().observe(this) {
            updateSubmitState(it)
        }

        requireView().findViewById<SolnotorButton>(R.id.submitButton).setOnClickListener {
            onSubmitClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * For example, null or "" disables the button at half opacity, while "A1" enables it at full
     * opacity.
     */
    private fun updateSubmitState(code: String?) {
        with(requireView().findViewById<SolnotorButton>(R.id.submitButton)) {
            if (code.isNullOrEmpty()) {
                isEnabled = false
                alpha = 0.5f
            } else {
                isEnabled = true
                alpha = 1f
            }
        }
    }

    private fun onSubmitClicked(view: View) {
        val barcodeInput = requireView().findViewById<SolnotorEditText>(R.id.barcodeInput)
        // A null text becomes an empty string. This local value shadows the barcode field and is
        // what onSuccess passes on.
        val barcode = barcodeInput.text?.toString() ?: ""
        viewModel.submitBarcode(
                context = requireActivity(),
                facilityId = facilityId,
                barcode = barcode,
            ).observeUntilSettled(
            this,
            object : ResourceObserver<Unit>() {
                // Hides the loading indicator before showing the dialog. An empty message falls
                // back to the generic error text.
                override fun onError(data: Unit?, message: String) {
                    requireActivity().dismissCommonLoading()
                    requireActivity().showDialog(
                        title = getString(R.string.common_error),
                        message = message.takeIf { it.isNotEmpty() }
                            ?: getString(R.string.common_error),
                        positiveButton = getString(R.string.common_ok),
                    )
                }

                // The next sheet is shown on the activity's fragment manager, because this sheet
                // has just been dismissed. It receives the barcode that was typed, not the one
                // from the arguments.
                override fun onSuccess(data: Unit) {
                    requireActivity().dismissCommonLoading()
                    dismiss()
                    val fragment = FacilityBarcodeBottomSheet.create(
                        title = screenTitle,
                        facilityId = facilityId,
                        facilityName = facilityName,
                        autoMode = autoConfirm,
                        barcode = barcode,
                    )
                    fragment.show(
                        requireActivity().supportFragmentManager,
                        "FacilityBarcodeImageBottomSheetDialogFragment",
                    )
                }

                override fun onLoading() {
                    requireActivity().showCommonLoading()
                }
            }
        )
    }
}
