/*
 * Binds a relative-layout screen with a button, a text view, an image, a constraint-layout panel
 * and a toolbar. bind fetches the five children by id in a fixed order, and the first absent one
 * stops it with its resource name in a NullPointerException. The root is cast to RelativeLayout
 * only after all five are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotor.sdk.theme.widget.SolnotorButton;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public final class ToolbarImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SolnotorButton button;

  @NonNull
  public final SolnotorTextView textView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarImageBinding(@NonNull RelativeLayout rootView, @NonNull SolnotorButton button,
      @NonNull SolnotorTextView textView, @NonNull ImageView splash,
      @NonNull ConstraintLayout curtain, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarImageBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.performedActivityId;
      SolnotorButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.message;
      SolnotorTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.splash;
      // findChildViewById is generic, so the result is cast at this assignment; a view with this
      // id that is not an ImageView would throw ClassCastException here.
      ImageView splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }

      id = R.id.curtain;
      // The constraint-layout panel is required too, and is checked before the toolbar.
      ConstraintLayout curtain = ViewBindings.findChildViewById(rootView, id);
      if (curtain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root of another type fails this cast.
      return new ToolbarImageBinding((RelativeLayout) rootView, button, textView, splash, curtain,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
