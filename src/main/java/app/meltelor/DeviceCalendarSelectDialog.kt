/*
 * Shows the calendar picker in a bottom sheet and closes the sheet shortly after the user picks or
 * clears a calendar. show builds the dialog with a dismiss callback, and onViewCreated hosts the
 * picker as a child fragment and listens for its selection. onDismiss runs the callback after the
 * sheet closes.
 */
package app.meltelor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceCalendarSelectDialog : BottomSheetDialogFragment() {

    companion object {

        fun show(activity: FragmentActivity, onDismissCallback: () -> Unit) {
            DeviceCalendarSelectDialog()
                .apply {
                    setOnDismissCallback(onDismissCallback)
                }
                .show(activity.supportFragmentManager, "MelteLorSelectDialog")
        }
    }

    private var onDismissCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_device_calendar_select, container, false)

    fun setOnDismissCallback(onDismissCallback: (() -> Unit)?) {
        this.onDismissCallback = onDismissCallback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val restored = childFragmentManager.findFragmentById(R.id.container) as? DeviceCalendarFragment
        // After recreation the child manager restores the picker, so it is reused instead of
        // adding a second one; its listener is set again either way because it is a plain
        // property.
        val fragment = restored ?: DeviceCalendarFragment.instance
        fragment.onDeviceSelected = {

            lifecycleScope.launch {
                // The 500 ms pause lets the new check mark show before the sheet closes, and
                // launching in this fragment's scope cancels the wait if the dialog is destroyed
                // first.
                delay(500)
                dismiss()
            }
        }

        if (restored == null) {
            childFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        }
    }
}
