package activity.dialog

import android.widget.LinearLayout
import app.analytics.AnalyticsTracker
import app.base.BaseActivity
import app.dynamic.openMeasurements
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.user.activity.ActivitiesActivity
import constants.FacilityConstants

/**
 * The results "+" sheet: add an activity or add a measure. With a club selected, an activity can
 * be added only when the club has member actions ([hasUserActions]); else the member is asked to
 * pick a club. The activity screen answers request code 30.
 */
class AddActivityDialog(
    private val activity: BaseActivity,
    private val hasUserActions: Boolean
) : BottomSheetDialog(activity) {

    init {
        setContentView(R.layout.dialog_add_activity)
        setCancelable(true)
        findViewById<LinearLayout>(R.id.addActivityOption)?.setOnClickListener {
            if (!FacilityConstants.isFacilitySelected() || hasUserActions) {
                activity.startActivityForResult(ActivitiesActivity.createIntent(activity), REQUEST_CODE_ACTIVITY)
            } else {
                FacilityConstants.selectFacility(activity, "")
            }
            dismiss()
        }
        findViewById<LinearLayout>(R.id.addMeasureOption)?.setOnClickListener {
            AnalyticsTracker.requireInstance().logEvent("tappedOnAddMeasure")
            activity.openMeasurements()
            dismiss()
        }
    }

    companion object {
        private const val REQUEST_CODE_ACTIVITY = 30
    }
}
