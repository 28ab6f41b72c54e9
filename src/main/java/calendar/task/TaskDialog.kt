/*
 * Shows a bottom sheet with one task's details, and for tasks that have not started yet, a button
 * that adds, updates or removes the task in the device calendar. show() stores the task and status
 * in the arguments and keeps the cancel callback in a field. onViewCreated fills the views from
 * the task and picks the button's label and click handler from the calendar setup status, the
 * status string and any existing event id. Clicks go through DeviceCalendarUtils. When calendar
 * access must be requested, the permission result leads to a second access check before saving.
 */
package calendar.task

import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import app.meltelor.ensureCalendarAccess
import app.ext.DateUtils2
import app.ext.makeGone
import app.ext.makeVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.calendar.model.UserTask
import com.solnotor.lorlalia.support.view.CircleImageView
import com.solnotor.lorlalia.v2.features.device.calendar.DeviceCalendarUtils
import com.solnotor.lorlalia.v2.utils.extension.loadResource
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import java.util.Calendar

class TaskDialog : BottomSheetDialogFragment()
{
    /**
     * The task is read from the arguments each time it is used; requireArguments throws if no
     * arguments were set, and the cast expects a UserTask under "task".
     */
    private val task: UserTask get() = requireArguments().getSerializable("task") as UserTask

    /**
     * This is null when there are no arguments or no status was given; onViewCreated only compares
     * it with "AppointmentDeleted".
     */
    private val status: String? get() = arguments?.getString("status")

    private var onCancelCallback: (() -> Unit)? = null

    companion object Factory {

        /**
         * Task and status go into the arguments, so a recreated dialog still has them; the
         * callback is kept only in a field and is gone once the dialog is recreated.
         */
        fun show(fragmentManager: FragmentManager, task: UserTask, status: String? = null, onCancelCallback: (() -> Unit)? = null) {

            TaskDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("task", task)
                    putString("status", status)
                }
                this.onCancelCallback = onCancelCallback
            }.show(fragmentManager, "TaskDialog")
        }
    }

    // After the permission request, access is checked again before saving
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onPermissionsResult(it)
    }

    /**
     * The result callback shows a saved or error toast and hides the button only on Saved; view?
     * gives null once the fragment's view is destroyed, so the lookup is then skipped.
     */
    private fun addToCalendar() {

        DeviceCalendarUtils.saveUserTask(requireContext(), task) { result ->

            Toast.makeText(requireContext(), if (result == DeviceCalendarUtils.DeviceCalendarResult.Saved) R.string.common_saved else R.string.common_error, Toast.LENGTH_SHORT).show()

            if (result == DeviceCalendarUtils.DeviceCalendarResult.Saved) {
                view?.findViewById<SolnotorButton>(R.id.button)?.makeGone()
            }
        }
    }

    private fun onAddToCalendarClick(view: View) {

        // If the first flag is true the task is saved at once. Otherwise, if the second flag is
        // true, the calendar permissions are requested. When both are false nothing happens.
        requireActivity().ensureCalendarAccess { requestNeeded, isDenied ->

            if (requestNeeded) {
                addToCalendar()
            }
            else if (isDenied) {
                permissionLauncher.launch(app.meltelor.getCalendarPermissions())
            }
        }
    }

    private fun onRemoveFromCalendarClick(rootView: View, view: View) {

        // Only a Removed result hides the button, found through the root view passed in; any other
        // result only shows the error toast.
        DeviceCalendarUtils.removeUserTask(requireContext(), task) {result ->

            Toast.makeText(requireContext(), if (result == DeviceCalendarUtils.DeviceCalendarResult.Removed) R.string.common_removed_calendar else R.string.common_error, Toast.LENGTH_SHORT).show()

            if (result == DeviceCalendarUtils.DeviceCalendarResult.Removed) {
                rootView.findViewById<SolnotorButton>(R.id.button).makeGone()
            }
        }
    }

    /**
     * Updating uses the same save path as adding.
     */
    private fun onUpdateCalendarClick(view: View) {

        addToCalendar()
    }

    /**
     * The grant map is not read; access is checked again instead, and the task is saved only if
     * the first flag is true. No second request is made.
     */
    private fun onPermissionsResult(map: Map<String, Boolean>) {

        requireActivity().ensureCalendarAccess { requestNeeded, _ ->

            if (requestNeeded) {
                addToCalendar()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {

        // The callback runs after the base handling; it is null when none was passed to show() or
        // after the dialog was recreated.
        super.onCancel(dialog)
        onCancelCallback?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.dialog_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<SolnotorTextView>(R.id.taskFacility).text = task.facilityName ?: ""
        view.findViewById<SolnotorTextView>(R.id.taskStaffName).text = task.staffName
        // When the notes are null or blank, both the notes and their title are hidden.
        if (!task.reminderNotes.isNullOrBlank()) {
            view.findViewById<SolnotorTextView>(R.id.taskNotes).text = task.reminderNotes
        }
        else {
            view.findViewById<View>(R.id.taskNotes).visibility = View.GONE
            view.findViewById<View>(R.id.taskNotesTitle).visibility = View.GONE
        }
        view.findViewById<SolnotorTextView>(R.id.taskName).text = task.name ?: ""

        val startDate = task.actualizedStartDateTime

        // With the pattern "EE',' dd MMM", an English locale gives text such as "Mon, 05 Feb"; no
        // start date leaves the field empty.
        view.findViewById<SolnotorTextView>(R.id.taskDate).text = startDate?.let { DateUtils2.format(it, "EE',' dd MMM") } ?: ""

        val startTime = startDate?.let {

            // The time format follows the device's 12/24-hour setting; with an end time this gives
            // e.g. "10:00 • 11:00", and without one just "10:00".
            val timeFormat = DateFormat.getTimeFormat(context)
            val endDate = task.actualizedEndDateTime
            timeFormat.format(it) + (endDate?.let { date -> " \u2022 " + timeFormat.format(date) } ?: "")
        }

        view.findViewById<SolnotorTextView>(R.id.taskHour).text = startTime ?: ""

        val staffPictureUrl = task.staffPictureUrl
        val iconView = view.findViewById<CircleImageView>(R.id.taskStaffImage)

        // A null or blank URL falls back to a bundled image resource.
        if (staffPictureUrl.isNullOrBlank())
        {
            iconView.loadResource(2131231828)
        }
        else {
            iconView.loadUrl(staffPictureUrl)
        }


        // The button is only set up and made visible here, when a start date exists and is not
        // earlier than now; a null start date yields false.
        if (task.actualizedStartDateTime?.let { !it.before(Calendar.getInstance().time) } ?: false)
        {
            val calendarButton = view.findViewById<SolnotorButton>(R.id.button)

            val calendarSetupStatus = DeviceCalendarUtils.getSetupStatus(requireContext())

            // A non-null setup status goes to the add path, which may ask for permission.
            // Otherwise a deleted status turns the button into a remove action. In the remaining
            // case an existing event id other than -1 relabels the button to update, and the click
            // saves in both cases.
            if (calendarSetupStatus != null) {

                calendarButton.setOnClickListener { onAddToCalendarClick(it) }
            }
            else if ("AppointmentDeleted" == status) {
                calendarButton.setText(R.string.schedule_remove_calendar)
                calendarButton.setOnClickListener { onRemoveFromCalendarClick(view, it) }
            }
            else {
                val eventId = DeviceCalendarUtils.queryEventIdForTask(requireContext(), task)
                if (eventId != -1) {
                    calendarButton.setText(R.string.schedule_update_calendar)
                }
                calendarButton.setOnClickListener { onUpdateCalendarClick(it) }
            }
            calendarButton.makeVisible()
        }
    }
}
