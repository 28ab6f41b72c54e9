/*
 * Lets the user swipe a view to the left to dismiss it. ACTION_DOWN records the start point and
 * starts a VelocityTracker only if the callbacks allow dismissing the token; later events are
 * ignored while no tracker exists. ACTION_MOVE starts a swipe once the leftward movement passes
 * the touch slop and is mostly horizontal, then drags the view. ACTION_UP decides by distance or
 * by fling whether to slide the view off and collapse its height, or to animate it back. After the
 * collapse, onDismiss is called and the view's alpha, translation and height are restored.
 */
package app.playservices;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeDismissTouchListener implements View.OnTouchListener {
    /**
     * Starts at 1 so the first touch reads the real width; any value below 2 means the width has
     * not been read yet.
     */
    private int viewWidth = 1;

    private DismissCallbacks dismissCallbacks;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * The system short animation time, used for the slide-out, the return and the collapse.
     */
    private long animationDuration;

    private float downRawX;
    private float downRawY;
    private boolean swiping;

    private VelocityTracker velocityTracker;
    /**
     * The current drag distance. It is added to each incoming event so its coordinates stay
     * relative to the untranslated view.
     */
    private float translationOffset;

    /**
     * Subtracted from the drag so the view moves from the point where swiping began instead of
     * jumping by the slop.
     */
    private int slopOffset;

    private Object dismissToken;
    private View dismissView;


    public SwipeDismissTouchListener(View dismissView, Object dismissToken, DismissCallbacks dismissCallbacks) {
        ViewConfiguration vc = ViewConfiguration.get(dismissView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The minimum is 16 times the platform value, so only fast flings dismiss a view that was
        // not dragged past half its width.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = dismissView.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.dismissView = dismissView;
        this.dismissToken = dismissToken;
        this.dismissCallbacks = dismissCallbacks;
    }

    private void collapseView() {
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();

        // The height shrinks to 1 pixel, not 0.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onDismiss runs while the view is still collapsed and transparent. The restore
                // afterwards lets the same view be shown again.
                dismissCallbacks.onDismiss(dismissView, dismissToken);
                // Reset view presentation
                dismissView.setAlpha(1f);
                dismissView.setTranslationX(0);
                lp.height = originalHeight;
                dismissView.setLayoutParams(lp);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });

        animator.start();
    }

    /**
     * Handles the touch event.
     * Returns true if the touch has been consumed by this listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        event.offsetLocation(translationOffset, 0);

        // The width is read again on each touch until the view reports a real width.
        if (viewWidth < 2) {
            viewWidth = dismissView.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Initial down event
                downRawX = event.getRawX();
                downRawY = event.getRawY();

                if (dismissCallbacks.canDismiss(dismissToken)) { // check here if the dismisstoken can be dimsissed
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // Returns true even when no tracker was started, so this listener keeps receiving
                // the gesture.
                return true;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = event.getRawX() - downRawX;
                velocityTracker.addMovement(event);
                // Units of 1000 give pixels per second, the same units as the ViewConfiguration
                // fling limits.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();

                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());

                boolean dismiss = false;
                boolean dismissRight = false;

                // Example: with a width of 400, a drag of more than 200 pixels dismisses whatever
                // the speed. The half width uses integer division.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // The slide direction follows the sign of the fling velocity.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }

                if (dismiss) {
                    // dismiss
                    dismissView.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The height collapse starts only after the slide-out has
                                    // finished.
                                    collapseView(); // run a collapse animation
                                }
                            });
                } else if (swiping) {
                    // return back
                    dismissView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }

                // Each ACTION_UP that had a tracker resets the whole gesture state, so the next
                // ACTION_DOWN starts clean.
                velocityTracker.recycle();
                velocityTracker = null;
                translationOffset = 0;
                downRawX = 0;
                downRawY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null ) {
                    break;
                }

                float deltaX = event.getRawX() - downRawX;
                float deltaY = event.getRawY() - downRawY;

                // Rightward or zero movement returns before it is added to the tracker.
                if (deltaX >= 0 ) { // only swipes to the left are handled
                    break;
                }

                velocityTracker.addMovement(event);

                // Example: slop 8, deltaX −20 and deltaY 9 start a swipe because 20 > 8 and 9 <
                // 10; a deltaY of 11 would not.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // For leftward swipes this is −touchSlop, so the view is translated by deltaX
                    // + touchSlop.
                    slopOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                    // Stops the parent, such as a scrolling list, from taking over the gesture
                    // once a swipe has started.
                    dismissView.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancel the view's own touch handling
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // The copied event is sent as ACTION_CANCEL so the view drops its pressed
                    // state and does not fire a click.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    dismissView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    // Example: deltaX −50 with a slop of 8 gives a translation of −42.
                    translationOffset = deltaX;
                    dismissView.setTranslationX(deltaX - slopOffset);
                    // Moves are consumed only while swiping; otherwise the view handles them
                    // itself.
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // A cancelled gesture always animates the view back, then clears the same state as
                // ACTION_UP.
                dismissView.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                velocityTracker.recycle();
                velocityTracker = null;
                translationOffset = 0;
                downRawX = 0;
                downRawY = 0;
                swiping = false;
                break;
            }
        }

        // Only ACTION_DOWN and moves during an active swipe return true.
        return false;
    }

    /**
     * canDismiss decides whether a gesture is tracked at all; onDismiss is called once the
     * collapse animation has ended.
     */
    public interface DismissCallbacks {

        boolean canDismiss(Object dismissToken);

        void onDismiss(View view, Object dismissToken);
    }
}
