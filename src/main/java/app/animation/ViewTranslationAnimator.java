/*
 * Moves one target view vertically. On API 11 and later it sets the view's translationY directly.
 * On older versions it queues zero-length TranslateAnimations, which startAnimations then applies
 * together as one fill-after set. The target is held through a WeakReference, so once the view is
 * collected every call quietly does nothing. On old versions translateY has no visible effect
 * until startAnimations runs.
 */
package app.animation;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ViewTranslationAnimator {

    public static boolean supportsTranslationY = Build.VERSION.SDK_INT >= 11;
    protected WeakReference<View> viewRef;
    protected List<Animation> pendingAnimations = new ArrayList<>();

    public ViewTranslationAnimator(View startingTarget) {
        viewRef = new WeakReference<>(startingTarget);
    }

    protected synchronized void addAnimation(Animation animation) {
        pendingAnimations.add(animation);
    }

    protected synchronized void startAnimations() {
        View targetView = viewRef.get();

        if (targetView != null) {
            AnimationSet animationSet = new AnimationSet(true);

            for (Animation anim : pendingAnimations) {
                if (anim != null) animationSet.addAnimation(anim);
            }

            // A zero duration with fill-after makes the set jump straight to its end offset and
            // hold it there.
            animationSet.setDuration(0);
            //will stay in place
            animationSet.setFillAfter(true);

            //set target's animation set, containing all pending animations; replaces the previous one
            targetView.setAnimation(animationSet);

            //start animation set
            animationSet.start();


            //clear list of pending animations.
            pendingAnimations.clear();
        }
    }

    public boolean isViewTarget(View targetView) {
        // If the target has been collected this returns false, so any view is then treated as a
        // new target.
        if (viewRef.get() != null) return viewRef.get().equals(targetView);
        return false;
    }

    public void setView(View targetView) {
        viewRef = new WeakReference<>(targetView);
    }

    public void translateY(float dY) {
        final View targetView = viewRef.get();

        if (targetView != null) {
            if (supportsTranslationY) {
                targetView.setTranslationY(dY);
            } else {
                animateTranslation(dY);
            }
        }
    }


    protected void animateTranslation(float offsetY) {
        // The start and end Y deltas are equal, so the view simply sits at the offset. For
        // example, an offsetY of 40 shows the view 40 pixels lower for the whole animation.
        Animation animation = new TranslateAnimation(0, 0, offsetY, offsetY);

        addAnimation(animation);
    }
}
