/*
 * Keeps an optional tint ColorStateList, read from the tint attribute or passed in, and reapplies
 * its color for the current drawable state as a color filter whenever that state changes. A single
 * fixed color can instead be applied with SRC_IN and read back.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * An ImageView that tints its image with a ColorStateList
 * following the current drawable state.
 */
public class TintableImageView extends ImageView {

    private ColorStateList tintStateList;
    /**
     * Holds only the color last given to setImageTintColor; state-list colors are never stored
     * here.
     */
    private int tintColor;

    public TintableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyleAttr, 0);
        tintStateList = typedArray.getColorStateList(R.styleable.TintableImageView_tint);
        typedArray.recycle();
    }

    private void applyTint() {
        // A state with no matching color yields 0, fully transparent.
        setColorFilter(tintStateList.getColorForState(getDrawableState(), 0));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without the tint attribute the list is null and no tint is applied here.
        if (tintStateList != null && tintStateList.isStateful()) {
            applyTint();
        }
    }

    public int getImageTintColor() {
        return tintColor;
    }

    public void setColorFilter(ColorStateList colorStateList) {
        tintStateList = colorStateList;
        super.setColorFilter(tintStateList.getColorForState(getDrawableState(), 0));
    }

    public void setImageTintColor(int color) {
        tintColor = color;
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
