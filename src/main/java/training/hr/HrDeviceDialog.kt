/*
 * Shows the heart-rate-device layout in a bottom sheet that fills the screen height, with a close
 * button that dismisses it. onStart stretches the sheet container and then, after layout, sets the
 * peek height to the content's measured height.
 */
package training.hr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R

class HrDeviceDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_user_hr_device, container, false)

    override fun onStart() {
        super.onStart()
        // design_bottom_sheet is the Material container inside the dialog; making it MATCH_PARENT
        // lets the sheet reach full height.
        dialog?.let {
            val bottomSheetInternal = it.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetInternal.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Posting defers the call until after layout, so measuredHeight is no longer 0.
        view?.let { sheetView -> sheetView.post { adjustSheetHeight(sheetView) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.close).setOnClickListener { dismissOnClose(it) }
    }

    /**
     * With peekHeight equal to the content height, the sheet opens already showing all of it.
     */
    private fun adjustSheetHeight(view: View) {
        (dialog as BottomSheetDialog).behavior.peekHeight = view.measuredHeight
    }

    private fun dismissOnClose(view: View) {
        dismiss()
    }

    companion object {
        /**
         * Creates a new instance on each call, added under the "UserHRDeviceDialog" tag.
         */
        fun show(activity: FragmentActivity) {
            HrDeviceDialog()
                .show(activity.supportFragmentManager, "UserHRDeviceDialog")
        }
    }
}
