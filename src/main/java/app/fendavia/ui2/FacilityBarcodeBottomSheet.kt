/*
 * Shows a facility barcode in a bottom sheet as a CODE_128 image, with a title, the facility name
 * and the number as text. The Factory puts five values into the arguments Bundle, and onCreate
 * reads them back into fields, so onCreate must run before onViewCreated uses them. The
 * input-number button closes this sheet and opens FacilityBarcodeInputSheet with the same five
 * values.
 */
package app.fendavia.ui2

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.Logger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.BarcodeEncoder
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import loading.DimensionUtils

class FacilityBarcodeBottomSheet : BottomSheetDialogFragment() {

    /**
     * These lateinit fields are filled only in onCreate from the arguments, so reading one before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var barcode: String
    private lateinit var screenTitle: String
    private lateinit var facilityId: String
    private lateinit var facilityName: String
    private var autoMode: Boolean = false

    /**
     * Dismisses this sheet first, then shows the input sheet on the activity's fragment manager,
     * because this fragment is being removed; the same title, facility, mode and barcode are
     * passed on so the input sheet starts from the same facility state.
     */
    private fun onEnterNumberClick(view: View) {
        dismiss()
        FacilityBarcodeInputSheet
                .newInstance(screenTitle, facilityId, facilityName, autoMode, barcode)
                .show(requireActivity().supportFragmentManager, "FacilityBarcodeInputNumberBottomSheetDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
                STYLE_NORMAL,
                R.style.DefaultBottomSheetDialogTheme
        )
        // Only the title has a default; the facility id, facility name and barcode are
        // force-unwrapped, so arguments built without all of them throw NullPointerException here.
        // The upper-case barcode key has to match the one used in create exactly.
        screenTitle = requireArguments().getString("bundle_title", "")
        facilityId = requireArguments().getString("bundle_facility_id")!!
        facilityName = requireArguments().getString("bundle_facility_name")!!
        autoMode = requireArguments().getBoolean("bundle_is_auto")
        barcode = requireArguments().getString("BUNDLE_BARCODE")!!
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(
            R.layout.dialog_facility_barcode_image,
            container,
            false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title leaves whatever title text the layout already shows.
        if (screenTitle.isNotEmpty())
            requireView().findViewById<SolnotorTextView>(R.id.barcode_title).text = screenTitle
        requireView().findViewById<SolnotorImageView>(R.id.input_number_button).setOnClickListener(::onEnterNumberClick)
        requireView().findViewById<SolnotorTextView>(R.id.facility_name).text = facilityName
        // If encoding fails, the image view keeps its layout content, but the number text below is
        // still set so the code can be read or typed.
        val qrCodeBitmap = generateBarcode(barcode)
        qrCodeBitmap?.let {
            requireView().findViewById<SolnotorImageView>(R.id.barcode_image).setImageBitmap(it)
        }
        requireView().findViewById<SolnotorTextView>(R.id.barcode_number).text = barcode
    }

    /**
     * Encodes the string as CODE_128 in a 228 by 115 dp area converted to pixels. Any exception
     * from the encoder is logged with its message, or an empty message when it has none, and null
     * is returned instead of being thrown.
     */
    fun generateBarcode(barcode: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = BarcodeEncoder.encode(barcode,
                    BarcodeFormat.CODE_128,
                    DimensionUtils.dpToPx(228),
                    DimensionUtils.dpToPx(115))
        } catch (e: Exception) {
            Logger.e(this, e.message ?: "")
        }

        return bitmap
    }

    /**
     * create is the shown way to fill the arguments, and its keys must match the ones read in
     * onCreate.
     */
    companion object Factory {
        fun create(
                title: String,
                facilityId: String,
                facilityName: String,
                autoMode: Boolean,
                barcode: String
        ): FacilityBarcodeBottomSheet {
            val fragment = FacilityBarcodeBottomSheet()
            val args = Bundle()
            args.putString("bundle_title", title)
            args.putString("bundle_facility_id", facilityId)
            args.putString("bundle_facility_name", facilityName)
            args.putBoolean("bundle_is_auto", autoMode)
            args.putString("BUNDLE_BARCODE", barcode)
            fragment.arguments = args

            return fragment
        }
    }
}
