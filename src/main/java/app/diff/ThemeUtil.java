package app.diff;

import android.content.Context;
import android.util.TypedValue;

import app.adapter.ThemeAttrs;

public class ThemeUtil {
    public ThemeUtil() {
    }

    /**
     * Returns the resource id that ThemeAttrs.themeAttr points to in the context's current theme.
     */
    public static int resolveThemeResourceId(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(ThemeAttrs.themeAttr, typedValue, true);
        return typedValue.resourceId;
    }
}
