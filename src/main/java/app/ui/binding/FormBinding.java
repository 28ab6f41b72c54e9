/*
 * Gives typed access to a form screen's button, text view, edit text and toolbar under a
 * linear-layout root. bind looks each child up by id in a fixed order and builds a binding only
 * when all four are present. The first absent one ends the search, and its resource name is put
 * into a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnotor.sdk.theme.widget.SolnotorButton;
import com.solnotor.sdk.theme.widget.SolnotorEditText;
import com.solnotor.sdk.theme.widget.SolnotorTextView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SolnotorButton button;

  @NonNull
  public final SolnotorTextView textView;

  @NonNull
  public final SolnotorEditText editText;

  @NonNull
  public final Toolbar toolbar;

  private FormBinding(@NonNull LinearLayout rootView, @NonNull SolnotorButton button,
      @NonNull SolnotorTextView textView, @NonNull SolnotorEditText editText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.editText = editText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // Breaking out of this block skips the return and reaches the error path with id still holding
    // the view that was not found.
    missingId: {
      // For example, if the button and text view exist but the edit text does not, id ends as
      // R.id.calories and the message names that resource.
      id = R.id.eventId;
      SolnotorButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.message;
      SolnotorTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.calories;
      SolnotorEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FormBinding((LinearLayout) rootView, button, textView, editText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
