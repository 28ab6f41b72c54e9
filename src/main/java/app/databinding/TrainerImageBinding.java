/*
 * View binding for a layout whose root is a single SolnotorImageView. inflate inflates the layout,
 * optionally attaches it to the parent, and hands the root to bind, which wraps it for getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.sdk.theme.widget.SolnotorImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TrainerImageBinding implements ViewBinding {
  @NonNull
  private final SolnotorImageView rootView;

  private TrainerImageBinding(@NonNull SolnotorImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SolnotorImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainerImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view separately, so bind receives the
    // inflated image view itself rather than the parent.
    View root = inflater.inflate(R.layout.item_trainer_carousel_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainerImageBinding bind(@NonNull View rootView) {
    // Guards against callers that ignore @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a SolnotorImageView.
    return new TrainerImageBinding((SolnotorImageView) rootView);
  }
}
