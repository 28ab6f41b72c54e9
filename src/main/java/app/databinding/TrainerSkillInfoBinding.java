/*
 * View binding for the trainer skill info item. inflate builds the item's view and hands it to
 * bind, which looks up the one required child, the skill name label, and wraps it with the root
 * LinearLayout. A missing label makes bind throw a NullPointerException naming the resource id, so
 * the failure shows when the binding is created rather than on later use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

public final class TrainerSkillInfoBinding implements androidx.viewbinding.ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SolnotorTextView skillNameLabel;

  private TrainerSkillInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SolnotorTextView skillNameLabel) {
    this.rootView = rootView;
    this.skillNameLabel = skillNameLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainerSkillInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, using parent only for layout parameters, then adds the view
    // itself; attachToParent true with a null parent throws NullPointerException.
    View view = inflater.inflate(R.layout.item_trainer_skill_info, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TrainerSkillInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path below, while a
    // successful lookup returns inside it.
    missingId:
    {
      id = R.id.trainerSkillNameLabelView;
      SolnotorTextView skillNameLabel = (SolnotorTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (skillNameLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new TrainerSkillInfoBinding((LinearLayout) rootView, skillNameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
