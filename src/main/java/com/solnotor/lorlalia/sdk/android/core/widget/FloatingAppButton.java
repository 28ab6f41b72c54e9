/*
 * Extends a round button so that it starts pushed down out of place by its own height, unless XML
 * marks it initially hidden or reversed. The two flags are read once in the constructor and
 * checked on the first qualifying measure pass, after which offsetApplied keeps the shift from
 * being applied again.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class FloatingAppButton extends RoundButton {

    /**
     * Set once the downward shift has been applied, so later layout passes do not add it again.
     */
    private boolean offsetApplied = false;
    private boolean initiallyHidden = false;
    protected boolean reversed = false;

    public FloatingAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public FloatingAppButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }


    /**
     * Both attributes default to false, so a button declared without them gets the downward shift
     * on its first measure.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingAppButton, defStyle, 0);
        initiallyHidden = attributeArray.getBoolean(R.styleable.FloatingAppButton_initiallyHidden, false);
        reversed = attributeArray.getBoolean(R.styleable.FloatingAppButton_reversed, false);
        attributeArray.recycle();
        OvershootInterpolator miInterpolator = new OvershootInterpolator();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured height of 56 px gives translationY 56, moving the button down by its
        // full height.
        if (!offsetApplied && !initiallyHidden && !reversed) {
            offsetApplied = true;
            setTranslationY(getMeasuredHeight());
        }

    }

    /**
     * Only stores the flag; it has an effect only if the shift has not been applied yet and a
     * later measure pass runs.
     */
    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }
}
