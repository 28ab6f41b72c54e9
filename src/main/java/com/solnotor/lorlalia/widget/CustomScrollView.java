/*
 * Scroll container that leaves touches inside a chosen descendant view to that view instead of
 * claiming them for its own scrolling. onInterceptTouchEvent asks isInsideView whether the event
 * lies in the target, inset by the margins. isInsideView finds the target by the id from setViewId
 * and caches it.
 */
package com.solnotor.lorlalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private View targetView;
    private static float verticalMarginDp = 0.0f;
    private static float horizontalMarginDp = 0.0f;
    private float verticalMarginPx;
    private float horizontalMarginPx;
    private int viewId;

    public CustomScrollView(Context context, AttributeSet attrs) {
        // Passes the platform scroll view style as the default attribute, so this constructor is
        // styled like a plain ScrollView.
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateMarginsPx();
    }

    /**
     * Checks whether the event lies inside the target view, inset by the margins.
     */
    private boolean isInsideView(MotionEvent event, int viewId) {
        if (targetView == null) {
            targetView = findViewById(viewId);
        }
        if (targetView == null) {
            return false;
        }
        // Subtracting the scroll offsets puts the target's position in the same frame as the
        // event, so the test follows the content as it scrolls.
        float right = targetView.getX() - getScrollX();
        float top = targetView.getY() - getScrollY();
        return event.getX() > right + (horizontalMarginPx) &&
                event.getX() < right + targetView.getWidth() - horizontalMarginPx &&
                event.getY() > top + verticalMarginPx &&
                event.getY() < top + targetView.getHeight() - verticalMarginPx;
    }

    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void updateMarginsPx() {
        horizontalMarginPx = dpToPx(horizontalMarginDp);
        verticalMarginPx = dpToPx(verticalMarginDp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isInsideView(event, viewId)) {
            // Declining to intercept lets the event go on to the children under the finger.
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Define the id of target view.
     */
    public void setViewId(int viewId) {
        this.viewId = viewId;
        targetView = findViewById(viewId);
    }
}
