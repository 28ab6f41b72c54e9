/*
 * Bottom sheet that lets the user pick one of three FTP levels and saves it through the
 * activity-scoped CalendarEventViewModel. Tapping a level highlights it, resets the other two,
 * enables the send button and stores the level as 1 to 3. Sending logs the choice, shows a loading
 * state and observes the save. A successful save shows a toast and dismisses the sheet; a failed
 * one shows the error and leaves the sheet open. Cancelling the sheet logs the value none instead.
 */
package app.classes.booking

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import app.calendar.viewmodel.CalendarEventViewModel
import app.result.Result
import app.client.getDataOrNull
import app.client.getErrorMessage
import themeview.applyTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.SmartFtpBinding
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.SolnotorTheme
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class SmartFtpDialog : BottomSheetDialogFragment() {

    companion object {

        fun show(fragmentManager: FragmentManager) {
            SmartFtpDialog().show(fragmentManager, "SelectSmartFtpDialog")
        }

    }

    private val binding by viewBinding(SmartFtpBinding::bind)
    /**
     * activityViewModels shares this view model with the host activity, so its state outlives the
     * sheet.
     */
    private val viewModel by activityViewModels<CalendarEventViewModel>()

    /**
     * Selected FTP level:
     * 0: nothing chosen yet
     * 1: exordient
     * 2: amateur
     * 3: specialist
     */
    private var selection: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_select_smart_ftp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // Method references pass the tapped view to each handler, which highlights that view.
            beginner.setOnClickListener(::selectExordient)
            intermediate.setOnClickListener(::selectAmateur)
            advance.setOnClickListener(::selectSpecialist)
            btnSendFtp.setOnClickListener(::onSaveClicked)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        AnalyticsTracker.requireInstance().logEventWithPairs(
            "smartFtp",
            "value" to "none"
        )
    }

    private fun selectExordient(v: View) {
        highlightSelected(v, listOf(binding.intermediate, binding.advance))
        binding.btnSendFtp.isEnabled = true
        selection = 1
    }

    private fun selectAmateur(v: View) {
        highlightSelected(v, listOf(binding.beginner, binding.advance))
        binding.btnSendFtp.isEnabled = true
        selection = 2
    }

    private fun selectSpecialist(v: View) {
        highlightSelected(v, listOf(binding.beginner, binding.intermediate))
        binding.btnSendFtp.isEnabled = true
        selection = 3
    }

    private fun onSaveClicked(v: View) {
        save()
    }

    private fun save() {
        AnalyticsTracker.requireInstance().logEventWithPairs(
            "smartFtp",
            "value" to when (selection) {
                2 -> "amateur"
                3 -> "specialist"
                else -> "exordient"
            }
        )

        binding.btnSendFtp.showLoading()
        // Observed with this fragment as lifecycle owner; each emitted result goes to
        // onSaveResult, which resets the button.
        viewModel.saveSmartFtpSelection(requireContext(), selection).observe(this, ::onSaveResult)
    }

    private fun onSaveResult(result: Result<String>) {
        binding.btnSendFtp.hideLoading()

        // Success is judged only by the presence of data; a result without data is handled as an
        // error, using the generic error string when no message is given.
        val success = result.getDataOrNull() != null

        if (success) {
            Toast.makeText(requireContext(), R.string.common_saved, Toast.LENGTH_SHORT).show()
            dismiss()
        } else {
            val error = result.getErrorMessage() ?: getString(R.string.common_error)
            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The tapped view gets the selected background and the two others get the plain one, so only
     * one level looks selected.
     */
    private fun highlightSelected(v: View, others: List<View>) {
        v.applyTheme(SolnotorTheme.Type.ItemSelectedBackground)
        others.forEach { it.applyTheme(SolnotorTheme.Type.ItemBackground) }
    }

}
