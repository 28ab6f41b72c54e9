// Stand-in for androidx.databinding.adapters (data-binding adapters): view background, padding and
// click-listener setters used by the generated bindings.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** Sets the listener, then the clickable state (setOnClickListener alone would make it clickable). */
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }

    /** Sets the same padding on all four sides, rounding a dimension to whole pixels (at least 1px when not 0). */
    public static void setPadding(View view, float paddingFloat) {
        int padding = (int) (paddingFloat + 0.5f);
        if (padding == 0 && paddingFloat != 0) {
            padding = paddingFloat > 0 ? 1 : -1;
        }
        view.setPadding(padding, padding, padding, padding);
    }
}
