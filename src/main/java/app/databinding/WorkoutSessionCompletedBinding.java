/*
 * Abstract base for the workout-session-completed layout that exposes the confirm and skip buttons
 * and five star images. Its static inflate methods build the layout through the data binding
 * library and return whichever concrete binding the library creates for it, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton;

public abstract class WorkoutSessionCompletedBinding extends ViewDataBinding {
    public final RoundButton confirmButton;

    public final RoundButton skipButton;

    public final ImageView rateStar1;

    public final ImageView rateStar2;

    public final ImageView rateStar3;

    public final ImageView rateStar4;

    public final ImageView rateStar5;

    protected WorkoutSessionCompletedBinding(Object bindingComponent, View root, int localFieldCount,
            RoundButton confirmButton, RoundButton skipButton, ImageView icon, LorlaLiaTextView message,
            ImageView rateStar1, ImageView rateStar2, ImageView rateStar3, ImageView rateStar4, ImageView rateStar5,
            LorlaLiaTextView rateTitle, LorlaLiaTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.skipButton = skipButton;
        this.rateStar1 = rateStar1;
        this.rateStar2 = rateStar2;
        this.rateStar3 = rateStar3;
        this.rateStar4 = rateStar4;
        this.rateStar5 = rateStar5;
    }

    public static WorkoutSessionCompletedBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Passes the library's default binding component, the one set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WorkoutSessionCompletedBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {

        // The concrete class comes from the library's mapping for
        // fragment_workout_session_completed; attachToRoot has the usual LayoutInflater meaning.
        return (WorkoutSessionCompletedBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.fragment_workout_session_completed, root, attachToRoot, component);
    }
}
