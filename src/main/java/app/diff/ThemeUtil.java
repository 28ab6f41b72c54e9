package app.diff;

import android.content.Context;
import android.util.TypedValue;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class ThemeUtil {
    public ThemeUtil() {
    }

    /**
     * Returns the resource id that R.attr.themeAttr points to in the context's current theme.
     */
    public static int resolveThemeResourceId(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.themeAttr, typedValue, true);
        return typedValue.resourceId;
    }
}
