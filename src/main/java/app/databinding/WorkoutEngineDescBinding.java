/*
 * Abstract binding for a single description text. The static inflate methods inflate
 * listitem_tg_workout_engine_viewer_desc and return its binding, which exposes the text view and
 * holds a protected text field for the subclass that implements setDescription.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

public abstract class WorkoutEngineDescBinding extends ViewDataBinding {
    public final LorlaLiaTextView descriptionView;
    protected String text;

    protected WorkoutEngineDescBinding(final Object component, final View root, final int count,
                                       final LorlaLiaTextView descriptionView) {
        super(component, root, count);
        this.descriptionView = descriptionView;
    }

    /**
     * Inflate and bind the view, optionally attaching it to the parent.
     */
    public static WorkoutEngineDescBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Passes the DataBindingUtil default component, so callers need not supply one.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate and bind the view with the given binding component.
     */
    @Deprecated
    public static WorkoutEngineDescBinding inflateWithComponent(final LayoutInflater inflater, final ViewGroup root,
                                                                final boolean attachToRoot, final Object component) {
        // The cast holds only if the binding that inflateInternal creates for this layout extends
        // WorkoutEngineDescBinding; otherwise a ClassCastException follows.
        return (WorkoutEngineDescBinding) inflateInternal(inflater, R.layout.listitem_tg_workout_engine_viewer_desc, root, attachToRoot, component);
    }

    public abstract void setDescription(final String item);
}
