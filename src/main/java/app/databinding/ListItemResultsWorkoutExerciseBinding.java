/*
 * Abstract data-binding base for a workout exercise row in the results. It exposes the indicator,
 * image and two text views, and holds the Exercise and ExerciseItems.ItemListener that subclasses
 * receive through setItem and setItemListener. Rows come from inflate, which inflates
 * R.layout.listitem_results_workout_exercise and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.training2.Exercise;
import results.ExerciseItems;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class ListItemResultsWorkoutExerciseBinding extends ViewDataBinding {

    protected Exercise item;

    protected ExerciseItems.ItemListener itemListener;

    public final View indicator;

    public final ImageView image;

    public final LorlaLiaTextView title;

    public final LorlaLiaTextView subtitle;

    /**
     * Parameter order is positional: indicatorParam and overlayParam are both plain View, and
     * imageParam and imgArrowParam are both ImageView, so a swapped pair compiles.
     */
    protected ListItemResultsWorkoutExerciseBinding(final Object bindingComponent, final View root, final int mLocalFieldId, final View indicatorParam, final FrameLayout frameImageParam, final ImageView imageParam, final ImageView imgArrowParam, final View overlayParam, final LorlaLiaTextView titleParam, final LorlaLiaTextView subtitleParam) {
        super(bindingComponent, root, mLocalFieldId);

        indicator = indicatorParam;
        image = imageParam;
        title = titleParam;
        subtitle = subtitleParam;
    }

    @Deprecated
    public static ListItemResultsWorkoutExerciseBinding inflate(final LayoutInflater inflater, 
                                                                final ViewGroup root, 
                                                                final boolean attachToRoot, 
                                                                final Object bindingComponent) {
        return (ListItemResultsWorkoutExerciseBinding) inflateInternal(inflater, R.layout.listitem_results_workout_exercise, root, attachToRoot, bindingComponent);
    }

    public static ListItemResultsWorkoutExerciseBinding inflate(final LayoutInflater inflater, 
                                                                final ViewGroup root, 
                                                                final boolean attachToRoot) {
        // Default-component overload for callers that have no custom component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setItem(final Exercise item);

    public abstract void setItemListener(final ExerciseItems.ItemListener itemListener);
}
