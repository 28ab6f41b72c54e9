/*
 * Binds a relative-layout screen with a button, two text views and a toolbar. bind looks the four
 * children up by id in a fixed order and throws a NullPointerException naming the first absent
 * one; otherwise it builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotor.sdk.theme.widget.SolnotorButton;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public final class ToolbarButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SolnotorButton button;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarButtonBinding(@NonNull RelativeLayout rootView, @NonNull SolnotorButton button,
      @NonNull SolnotorTextView def, @NonNull SolnotorTextView ghost, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarButtonBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // Leaving this block early skips the return, so the code below always reports the last id
    // tried.
    missingId: {
      id = R.id.duration;
      SolnotorButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Both text views must exist, so a layout lacking either fails before the toolbar is
      // checked.
      id = R.id.primaryText;
      SolnotorTextView def = ViewBindings.findChildViewById(rootView, id);
      if (def == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      SolnotorTextView ghost = ViewBindings.findChildViewById(rootView, id);
      if (ghost == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, so a missing child is reported before a root of the wrong type
      // would throw ClassCastException.
      return new ToolbarButtonBinding((RelativeLayout) rootView, button, def, ghost, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
