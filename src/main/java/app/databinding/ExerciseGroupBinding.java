/*
 * Abstract binding base for the listitem_results_workout_exercise_group layout. The constructor
 * receives eight views and exposes the description, done marker, name and root layout as public
 * fields. The static inflate methods create the binding through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class ExerciseGroupBinding extends ViewDataBinding {
    public final LorlaLiaTextView groupDescription;

    public final View groupDoneMarker;

    public final LorlaLiaTextView groupName;

    public final RelativeLayout rootLayout;

    protected ExerciseGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frameImage, LorlaLiaTextView groupDescription, View groupDoneMarker,
        LorlaLiaTextView groupName, ImageView imageViewExercise, ImageView imgArrow, View overlay,
        RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupDescription = groupDescription;
        this.groupDoneMarker = groupDoneMarker;
        this.groupName = groupName;
        this.rootLayout = rootLayout;
    }

    public static ExerciseGroupBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Uses the application's default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExerciseGroupBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object _bindingComponent) {
        // The cast holds only if the binding created for this layout extends ExerciseGroupBinding,
        // as ExerciseGroupBindingImpl does; attachToRoot decides whether the inflated view is
        // added to root.
        return (ExerciseGroupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_results_workout_exercise_group, root, attachToRoot, _bindingComponent);
    }
}
