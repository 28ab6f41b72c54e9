/*
 * Shows a dismissible check-in tile whose title, description and mode come from fragment
 * arguments, with string-resource fallbacks for title and description. Arguments are read in
 * onCreate and the layout is filled in onViewCreated. A close flag saved in private shared
 * preferences keeps the tile hidden on later views once the close icon has been tapped. Tapping
 * the tile asks BarcodeViewModel for the facility barcode. While the request runs it shows a
 * loading indicator, then either an error dialog or one of two bottom sheets, depending on whether
 * a barcode came back.
 */
package app.fendavia.ui2

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import app.ext.makeGone
import app.ext.showDialog
import app.livedata.observeUntilSettled
import app.network.ResourceObserver
import app.fendavia.base.BaseFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.core.model.BarcodeResponse
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import facility.viewmodel.BarcodeViewModel
import constants.FacilityConstants
import java.util.Locale
import loading.dismissCommonLoading
import loading.showCommonLoading

class BarcodeTileFragment : BaseFragment<Unit>() {
    private val viewModel: BarcodeViewModel by lazy {
        ViewModelProvider(this)[BarcodeViewModel::class.java]
    }
    private lateinit var prefs: SharedPreferences
    private lateinit var title: String
    private lateinit var content: String
    private lateinit var actionMode: String
    /**
     * Compares in lower case using the default locale, so "Automatic" counts as automatic mode,
     * while the empty string stored when the "mode" argument is missing gives false.
     */
    private val isAutomaticMode: Boolean
        get() {
            return this.actionMode.lowercase(Locale.getDefault()) == "automatic"
        }
    private val facilityId = FacilityConstants.FACILITY_ID
    private val facilityName = FacilityConstants.FACILITY_NAME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get the data from the bundle
        title = arguments?.getString("title")
            .takeIf { !it.isNullOrEmpty() } ?: getString(R.string.barcode_tile_title)
        content = arguments?.getString("description") .takeIf { !it.isNullOrEmpty() } ?: getString(R.string.barcode_tile_description)
        // A missing mode becomes an empty string rather than null, so isAutomaticMode can read
        // actionMode without a null check.
        actionMode = arguments?.getString("mode").orEmpty()
    }

    /**
     * Inflate the barcode check-in tile layout
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_barcode_checkin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefs define if the tile could be hidden
        prefs = requireContext().getSharedPreferences(
            "barcode_checkin_data_store",
            Context.MODE_PRIVATE
        )
        if (shouldApplyTheme()) {
            applyTheme(view)
        }
        requireView().findViewById<SolnotorTextView>(R.id.title).text = title
        requireView().findViewById<SolnotorTextView>(R.id.description).text = content
        // Once the close flag is stored it stays true, so the tile is hidden every time this view
        // is created again; nothing in this class resets it.
        if (prefs.getBoolean("data_store_param_is_close", false)) {
            view.makeGone()
        }
        requireView().findViewById<SolnotorImageView>(R.id.close)
            .setOnClickListener {
                onCloseClicked(view, it)
            }
        view.setOnClickListener { onScanClicked(it) }
    }

    /**
     * Called when the user clicks the CLOSE button
     * The tile will remain hidden forever
     * @param tile The barcode tile
     * @param closeIcon The clicked close icon
     */
    private fun onCloseClicked(tile: View, closeIcon: View) {
        // Writes the flag that onViewCreated checks, through the prefs assigned there; the close
        // listener is only attached after that assignment, so prefs is set by the time this runs.
        // The tile is hidden immediately rather than after the preference write.
        prefs.edit {
            putBoolean("data_store_param_is_close", true);
        }
        tile.makeGone()
    }

    private fun onScanClicked(view: View) {
        // Loading shows the shared spinner, and both outcomes dismiss it before showing their own
        // UI.
        viewModel.getFacilityBarcode(requireActivity(), facilityId, isAutomaticMode).observeUntilSettled(this, object : ResourceObserver<BarcodeResponse>() {
            override fun onLoading() {
                requireActivity().showCommonLoading()
            }

            override fun onError(response: BarcodeResponse?, error: String) {
                requireActivity().dismissCommonLoading()
                requireActivity().showDialog(
                    getString(R.string.common_error),
                    error.takeIf{ it.isNotEmpty() } ?: getString(R.string.common_error),
                    getString(R.string.common_ok)
                )
            }

            override fun onSuccess(data: BarcodeResponse) {
                requireActivity().dismissCommonLoading()
                // A non-empty barcode opens the sheet that displays it, and a null or empty
                // barcode opens the input sheet instead; both sheets are shown under the same
                // fragment tag.
                data.barcode?.takeIf { it.isNotEmpty() }?.let { barcode ->
                    FacilityBarcodeBottomSheet.create(title, facilityId, facilityName, isAutomaticMode, barcode).show(requireActivity().supportFragmentManager, "FacilityBarcodeInputNumberBottomSheetDialogFragment")
                } ?: FacilityBarcodeInputSheet.newInstance(title, facilityId, facilityName, isAutomaticMode).show(requireActivity().supportFragmentManager, "FacilityBarcodeInputNumberBottomSheetDialogFragment")
            }
        })
    }

    companion object FACTORY {


        /**
         * Stores the three values under the keys that onCreate reads; "description" ends up in the
         * content field.
         */
        fun newInstance(title: String, description: String, actionMode: String): BarcodeTileFragment {
            return BarcodeTileFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("description", description)
                    putString("mode", actionMode)
                }
            }
        }
    }
}
