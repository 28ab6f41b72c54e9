/*
 * Holds the views of one trainer expertise item. inflate creates the item layout, and bind looks
 * up its single label and casts the root to LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrainerExpertiseItemBinding implements ViewBinding {
    public final SolnotorTextView nameLabel;
    private final LinearLayout rootLayout;

    private TrainerExpertiseItemBinding(LinearLayout rootLayout, SolnotorTextView nameLabel) {
        this.rootLayout = rootLayout;
        this.nameLabel = nameLabel;
    }

    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static TrainerExpertiseItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view itself, so bind receives the item root
        // rather than the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_trainer_expertise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TrainerExpertiseItemBinding bind(View rootView) {
        // A missing label throws NullPointerException naming the expected resource id instead of
        // returning a partial binding.
        SolnotorTextView nameLabel = (SolnotorTextView) ViewBindings.findChildViewById(rootView, R.id.trainerExpertiseNameLabelView);
        if (nameLabel != null) {
            return new TrainerExpertiseItemBinding((LinearLayout) rootView, nameLabel);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.trainerExpertiseNameLabelView)));
    }
}
