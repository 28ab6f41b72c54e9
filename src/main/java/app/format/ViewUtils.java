package app.format;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public class ViewUtils {
    /**
     * Converts density-independent pixels to pixels for this display and truncates; e.g. 10dp at
     * density 2.0 gives 20.
     */
    public static int dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Creates a view with a background color.
     *
     * @param context the context to be used for creating the initial view
     * @param width   the width to use in the view's layout params
     * @param height  the height to use in the view's layout params
     * @param color   the base color for this view
     * @return the new colored view
     */
    public static View createColoredView(Context context, int width, int height, int color) {
        View newView = new View(context);
        // LinearLayout params, so the view is meant to sit inside a LinearLayout parent.
        LinearLayout.LayoutParams newViewLayoutParams = new LinearLayout.LayoutParams(width, height);
        newView.setLayoutParams(newViewLayoutParams);
        newView.setBackgroundColor(color);
        return newView;
    }

    /**
     * Creates a vertical LinearLayout.
     *
     * @param context the context to be used for creating the initial layout
     * @param width   the width to use in the layout's layout params
     * @param height  the height to use in the layout's layout params
     * @return new LinearLayout
     */
    public static LinearLayout createVerticalLayout(Context context, int width, int height) {
        LinearLayout newLinearLayout = new LinearLayout(context);
        // Width and height may be concrete pixels or the MATCH_PARENT/WRAP_CONTENT constants.
        LinearLayout.LayoutParams newLinearLayoutLayoutParams = new LinearLayout.LayoutParams(width, height);
        newLinearLayout.setLayoutParams(newLinearLayoutLayoutParams);
        newLinearLayout.setOrientation(LinearLayout.VERTICAL);
        return newLinearLayout;
    }
}
