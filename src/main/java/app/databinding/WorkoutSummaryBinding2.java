/*
 * Binds a workout session to a clickable summary card showing its duration, its name and a
 * formatted exercise count. executeBindings takes and clears the dirty flags under the lock, reads
 * the session's display values, formats the count into a string resource and writes all three
 * texts. The card's click listener is attached only on a full invalidation. Clicks arrive through
 * a ClickDispatcher at onClick, which passes the current workout to the summary callback. The
 * workout and summary fields are read as they stand when each pass or click runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.training.model.UserWorkoutSession;
import callback.ClickDispatcher;
import app.training.callback.TrainingCallback;

public class WorkoutSummaryBinding2 extends WorkoutSummaryBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the info header has an id; slot 4 goes to the superclass, and slots 0 to 3 are the root
     * and the three text views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.info_header, 4);
    }

    private final FrameLayout frameLayout;

    private final LorlaLiaTextView primaryText;

    private final LorlaLiaTextView secondaryText;

    private final LorlaLiaTextView exercisesText;

    /**
     * Created once in the constructor and reused, and attached only when bit 0x4 is set.
     */
    private final View.OnClickListener clickCallback;
    /**
     * invalidateAll sets bit 0x4; the text branch also reacts to bit 0x2.
     */
    private long mDirtyFlags;

    public WorkoutSummaryBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WorkoutSummaryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
        );
        this.mDirtyFlags = -1L;
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.primaryText = (LorlaLiaTextView) bindings[1];
        this.primaryText.setTag(null);
        this.secondaryText = (LorlaLiaTextView) bindings[2];
        this.secondaryText.setTag(null);
        this.exercisesText = (LorlaLiaTextView) bindings[3];
        this.exercisesText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int arg0, View v) {
        TrainingCallback summary = this.summary;

        boolean summaryJavaLangObjectNull;
        UserWorkoutSession workout = this.workout;

        summaryJavaLangObjectNull = (summary) != (null);
        if (summaryJavaLangObjectNull) {
            summary.onResult(workout);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed together, so a change during this pass sets a bit for the
        // next one.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // field currentinfo.getDisplayName()
        java.lang.String currentinfoGetDisplayName = null;
        // field currentinfo.getDisplayDuration()
        java.lang.String currentinfoGetDisplayDuration = null;
        // field currentinfo.getPhysicalActivitiesCounter()
        java.lang.Integer currentinfoGetPhysicalActivitiesCounter = null;
        java.lang.String stringExercisesExerciseOnly = null;
        // field currentinfo
        UserWorkoutSession currentinfo = this.workout;
        java.lang.String stringExercisesExercises = null;
        // field exercisesText.getResources().getString(R.string.training_program_workout_exercises)
        java.lang.String exercisesTextViewGetResourcesGetStringRTrainingProgramWorkoutExercises = null;

        // Runs when bit 0x2 or bit 0x4 is set, so invalidateAll alone (0x4) is enough to recompute
        // the texts.
        if ((dirtyFlags & 0x6L) != 0) {

                // With no session, all three values stay null.
                if (currentinfo != null) {
                    // read currentinfo.getDisplayName()
                    currentinfoGetDisplayName = currentinfo.getDisplayName();
                    // read currentinfo.getDisplayDuration()
                    currentinfoGetDisplayDuration = currentinfo.getDisplayDuration();
                    // read currentinfo.getPhysicalActivitiesCounter()
                    currentinfoGetPhysicalActivitiesCounter = currentinfo.getPhysicalActivitiesCounter();
                }

            // safeUnbox turns a null counter into 0, so a missing session gives "0"; a counter of
            // 7 gives "7".
            stringExercisesExerciseOnly = java.lang.String.valueOf(ViewDataBinding.safeUnbox(currentinfoGetPhysicalActivitiesCounter));
                // read exercisesText.getResources().getString(R.string.training_program_workout_exercises)
                exercisesTextViewGetResourcesGetStringRTrainingProgramWorkoutExercises = exercisesText.getResources().getString(R.string.training_program_workout_exercises);

                // The resource string is read from exercisesText's resources on every pass, and
                // the count string is substituted into it with String.format.
                stringExercisesExercises = java.lang.String.format(exercisesTextViewGetResourcesGetStringRTrainingProgramWorkoutExercises, stringExercisesExerciseOnly);
        }
        // The listener never changes, so it is attached only on a full invalidation, not on data
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.frameLayout.setOnClickListener(clickCallback);
        }
        // Duration goes to the primary text and name to the secondary one; null values are handed
        // to setText unchanged.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.primaryText, currentinfoGetDisplayDuration);
            TextViewBindingAdapter.setText(this.secondaryText, currentinfoGetDisplayName);
            TextViewBindingAdapter.setText(this.exercisesText, stringExercisesExercises);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
