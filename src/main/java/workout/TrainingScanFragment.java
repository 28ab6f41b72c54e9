/*
 * A workout detail screen where an exercise is finished by scanning equipment instead of tapping.
 * markDoneDelayed opens the rower link app, the in-app rower scan or the general scan.
 * onActivityResult then either shows success and schedules the next step or falls back to manual
 * marking. refreshExercise follows the activity's execution status and schedules an automatic
 * advance when it changes to a finished state, with lastStatus seeded in onCreateView as the
 * starting point.
 */
package workout;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.scan.rower.RowerLinkActivity;
import com.solnotor.lorlalia.scan.rower.RowerScanActivity;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.v2.features.scan.ScanActivity;
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel;
import util.CollectionUtils;
import bridaren.DialogUtils;

import java.util.List;

public class TrainingScanFragment extends WorkoutDetailFragment {

    private PhysicalActivityStatusTypes lastStatus;
    private boolean isRower;

    /**
     * True only for equipment id 1016. A null entry in the list throws when unboxed.
     */
    private static boolean isRowerModel(Integer integer) {
        return integer.intValue() == 1016;
    }

    public static TrainingScanFragment newInstance2(ArgsBuilder arguments) {
        TrainingScanFragment fragment = new TrainingScanFragment();
        fragment.setArguments(arguments.toBundle(new Bundle()));
        return fragment;
    }

    @Override
    protected void refreshExercise() {
        // Only item type 1 is watched for status changes.
        if (this.activityState != null && this.activityState.getItemType() == 1) {

            PhysicalActivityStatusTypes newStatus = this.activityState.getPhysicalActivity().getExecutionStatus();

            // Only a status change into done, modified or added schedules the advance, 1.3 s
            // later. lastStatus is updated after each check, so repeated refreshes in the same
            // status schedule no further advance.
            if (!newStatus.equals(this.lastStatus))
                if (newStatus.equals(PhysicalActivityStatusTypes.Done) || newStatus.equals(PhysicalActivityStatusTypes.DoneAsModified) || newStatus.equals(PhysicalActivityStatusTypes.Added)) {
                    if (this.activityCallbacks != null) {
                        this.handler.postDelayed(this, 1300);
                    }
                }
            this.lastStatus = newStatus;
        }

        super.refreshExercise();

        // Unless manual tracking has been forced, the mark-done button loses its click handler,
        // leaving scanning as the way to finish.
        if (!this.forceTrackManually) {
            this.binding.markDoneButton.setOnSingleClickListener(null);
        }

        if (this.activityState != null) {
            // Recomputed on every refresh; true when any equipment id in the list passes
            // isRowerModel.
            this.isRower = CollectionUtils.anyMatch(this.activityState.getPhysicalActivity().getCanBeDoneOnEquipments(), integer -> isRowerModel(integer));
        }
    }

    @Override
    protected void markDoneDelayed() {
        if (this.isRower) {
            Intent checkIntent = RowerLinkActivity.createIntent(this.activityState.getPhysicalActivity());
            PackageManager packageManager = this.getContext().getPackageManager();
            // If any installed app answers the rower link intent, the work is handed to it;
            // otherwise the in-app rower scan starts and its result comes back through
            // onActivityResult.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(checkIntent, PackageManager.MATCH_ALL);
            boolean isLegacyApp = activities != null && activities.size() > 0;

            if (isLegacyApp) {
                RowerLinkActivity.start(this.getActivity(), this.activityState.getPhysicalActivity());
            } else {
                RowerScanActivity.startForResult(this);
            }
        } else {
            ScanActivity.intentBuilder.startScan(this, true, ScanViewModel.ScanMode.TRAINING);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including cancelled or unknown codes, first switches the screen to manual
        // tracking and shows the manual controls.
        this.forceTrackManually = true;

        this.binding.setScanVisible(false);
        this.binding.setManualVisible(true);

        if (requestCode == ScanActivity.REQUEST_SCAN) {
            // Code 0xe shows success and runs this fragment one second later; code 0xf puts back
            // the mark-done label and click handler so the user can finish by hand.
            if (resultCode == 0xe) {
                DialogUtils.showSuccess(this.getActivity());
                this.handler.postDelayed(this, 1000);
            } else if (resultCode == 0xf) {
                this.forceTrackManually = true;
                this.binding.setButtonText(getString(R.string.workouts_session_activity_markdone));
                this.binding.markDoneButton.setOnSingleClickListener(this);
            }
        } else if (requestCode == 0x54) {
            if (resultCode == 0xe) {
                DialogUtils.showSuccess(this.getActivity());
                this.handler.postDelayed(this, 1000);
            } else if (resultCode == 0xf) {
                this.forceTrackManually = true;
                this.binding.setButtonText(getString(R.string.workouts_session_activity_markdone));
                this.binding.markDoneButton.setOnSingleClickListener(this);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean isToDo() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Seeding with the opening status means a screen that opens already done does not
        // auto-advance. With no state the seed is _Undefined, so a first refresh that reports Done
        // does schedule an advance.
        this.lastStatus = this.activityState != null ? this.activityState.getPhysicalActivity().getExecutionStatus() : PhysicalActivityStatusTypes._Undefined;
        return view;
    }

}
