/*
 * View binding for a promotion block with a LinearLayout root; bind looks up its button, two texts
 * and icon in a fixed order and builds the binding once all four are present.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaButton;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowerAppPromoBinding implements ViewBinding {

  private final LinearLayout rootView;

  private RowerAppPromoBinding(LinearLayout rootView, LorlaLiaButton getAppBtn,
      LorlaLiaTextView getAppMessage, LorlaLiaTextView getAppTitle, ImageView rowerAppIcon) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowerAppPromoBinding bind(View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the first missing view and the exception
    // names that view; later views are not searched.
    missingId: {
      id = R.id.getAppBtn;
      LorlaLiaButton getAppBtn = (LorlaLiaButton) ViewBindings.findChildViewById(rootView, id);
      if (getAppBtn == null) {
        break missingId;
      }

      id = R.id.getAppMessage;
      LorlaLiaTextView getAppMessage = (LorlaLiaTextView) ViewBindings.findChildViewById(rootView, id);
      if (getAppMessage == null) {
        break missingId;
      }

      id = R.id.getAppTitle;
      LorlaLiaTextView getAppTitle = (LorlaLiaTextView) ViewBindings.findChildViewById(rootView, id);
      if (getAppTitle == null) {
        break missingId;
      }

      id = R.id.rowerAppIcon;
      ImageView rowerAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowerAppIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is another type.
      return new RowerAppPromoBinding((LinearLayout) rootView, getAppBtn, getAppMessage, getAppTitle,
          rowerAppIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
