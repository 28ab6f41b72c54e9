package com.solnotor.lorlalia.widget.recycler.h6ah4i;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The arrow at the end of an expandable group row (written from its callers, the workout group
 * adapters and their row layouts): points down while the group is collapsed and up while it is
 * expanded, turning with a short animation when asked.
 */
public class ExpandableItemIndicator extends FrameLayout {

    private final ImageView arrow;

    public ExpandableItemIndicator(Context context) {
        this(context, null);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setExpanded(boolean expanded, boolean animate) {
        float rotation = expanded ? 180f : 0f;
        if (animate) {
            arrow.animate().rotation(rotation).setDuration(200).start();
        } else {
            arrow.animate().cancel();
            arrow.setRotation(rotation);
        }
    }
}
