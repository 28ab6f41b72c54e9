package recycler.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import measure.ViewMeasurer;
import orientation.OrientationProvider;

/**
 * Draws divider views into a RecyclerView.
 */
public class DividerDecoration {

    /**
     * @param orientationHelper provides the orientation of the RecyclerView.
     */
    public DividerDecoration(@NonNull OrientationProvider orientationHelper) {
        this(orientationHelper, new ViewMeasurer());
    }

    private final OrientationProvider orientationHelper;

    private final ViewMeasurer measurer;

    private final Rect bounds = new Rect();

    /**
     * Takes the measurer separately so the public constructor can supply a default.
     */
    private DividerDecoration(@NonNull OrientationProvider orientationHelper,
                              @NonNull ViewMeasurer measurer) {
        this.orientationHelper = orientationHelper;
        this.measurer = measurer;
    }

	
    // Clip area inside the padding, leaving out the space measured for the divider
    private void computeOffsets(@NonNull Rect outBounds,
                                 @NonNull RecyclerView parent,
                                 @NonNull View divider) {
        // The measurer fills outBounds first; its right or bottom edge is read as the divider's
        // size before set() overwrites it.
        measurer.measure(outBounds, divider);

        // Orientation 1 trims the divider width from the right edge, any other trims its height
        // from the bottom edge; e.g. width 1080, paddings 16, divider 2 give right = 1062.
        if (orientationHelper.getOrientation(parent) == 1) {
            outBounds.set(parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight() - outBounds.right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            outBounds.set(parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom() - outBounds.bottom);
        }
    }

    /**
     * Draws the provided divider View at the specified position.
     *
     * If the layout manager requests it, the divider is clipped to the RecyclerView's padding.
     *
     * @param parent the RecyclerView to draw the divider into
     * @param canvas the canvas onto which the divider should be drawn
     * @param divider the divider to draw
     * @param position the position at which the divider should be drawn, in the RecyclerView's
     * coordinate system
     */
    public void drawDivider(@NonNull RecyclerView parent,
                            @NonNull Canvas canvas,
                            @NonNull View divider,
                            @NonNull Rect position) {
        // save and restore wrap the clip and translation so they do not leak into later drawing on
        // the shared canvas.
        canvas.save();
        if (parent.getLayoutManager().a0()) {
            // bounds is one reused Rect, so this call is not safe across threads or reentrant
            // draws.
            computeOffsets(bounds, parent, divider);
            canvas.clipRect(bounds);
        }
        // The divider draws at its own origin, so the canvas is moved to the target position
        // first.
        canvas.translate(position.left, position.top);
        divider.draw(canvas);
        canvas.restore();
    }
}
