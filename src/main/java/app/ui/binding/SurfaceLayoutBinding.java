/*
 * Binds a constraint-layout screen holding a surface view, a button, a text view, a linear-layout
 * legend and a toolbar. bind casts the root first, then looks up each child by id in a fixed
 * order. The first one absent stops the lookup and its resource name goes into a
 * NullPointerException, so a binding is built only when all five are found.
 */
package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotor.sdk.theme.widget.SolnotorButton;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public final class SurfaceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final SolnotorButton button;

  @NonNull
  public final SolnotorTextView textView;

  @NonNull
  public final Toolbar toolbar;

  private SurfaceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull SurfaceView surfaceView,
      @NonNull SolnotorButton button, @NonNull SolnotorTextView textView,
      @NonNull LinearLayout legend, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.surfaceView = surfaceView;
    this.button = button;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurfaceLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // If the surface view is missing, the block is left with id still R.id.facilityId, so the
      // message names that resource.
      id = R.id.facilityId;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.eventTypeId;
      SolnotorButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.message;
      SolnotorTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.legend;
      // The legend is looked up like the others, and a layout without it cannot be bound.
      LinearLayout legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SurfaceLayoutBinding((ConstraintLayout) rootView, layout, surfaceView, button,
          textView, legend, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
