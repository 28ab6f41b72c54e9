/*
 * Scroll container that feeds every touch to a gesture detector and claims a single tap that lands
 * inside a chosen descendant view while the touch flag is set. The tap test finds the target
 * through isInsideView, by the id from setViewId, and caches it in targetView. Events that are not
 * claimed fall through to the normal intercept logic of NestedScrollView.
 */
package com.solnotor.lorlalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {

    /**
     * Starts true, so taps inside the target are claimed until setTouchDisabled(false) is called.
     */
    private boolean touchDisabled = true;
    private View targetView;
    /**
     * Shared by all instances and turned into pixels once, in the constructor; at 0 dp the inset
     * is 0 and the whole target area counts.
     */
    private static float verticalMarginDp = 0.0f;
    private static float horizontalMarginDp = 0.0f;
    private float verticalMarginPx;
    private float horizontalMarginPx;
    private int targetViewId;
    private GestureDetector gestureDetector;

    /**
     * Handles single taps: a tap is consumed when the touch flag is set
     * and the tap lies inside the target view.
     */
    private GestureDetector.OnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Runs on the ACTION_UP of a tap. Returning true makes onInterceptTouchEvent
                    // claim that event, so the child under the finger gets ACTION_CANCEL and no
                    // completed tap.
                    return touchDisabled && isInsideView(e, targetViewId);
                }
            };

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);
        updateMarginsPx();
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, gestureListener);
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
        // Example: a target at Y 500 with scrollY 300 and height 200 gives top 200, so with zero
        // margins an event Y strictly between 200 and 400 counts as inside.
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
        // The detector needs the full DOWN-to-UP sequence to recognize a tap, so it sees each
        // event before the super call.
        boolean tapConsumed = gestureDetector.onTouchEvent(event);
        Log.d("CustomNested", "x: " + event.getX() + " y: " + event.getY() + " action: " + event.getAction());
        return tapConsumed || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("CustomNested", "onTouchEvent x: " + event.getX() + " y: " + event.getY() + " action: " + event.getAction() + " scrollY: " + this.getScrollY());
        // Returns true whatever the superclass reports, so this view keeps getting the rest of the
        // gesture.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Define when the touch control is disabled.
     */
    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    /**
     * Define the id of target view.
     */
    public void setViewId(int viewId) {
        targetViewId = viewId;
        targetView = findViewById(viewId);
    }
}
