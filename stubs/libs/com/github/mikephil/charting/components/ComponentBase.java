// Stand-in for MPAndroidChart (com.github.mikephil.charting): what every chart component (axis,
// legend, description) has: enabled flag, offsets, text size and colour.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset = px(5f);
    protected float mYOffset = px(5f);
    protected float mTextSize = px(10f);
    protected int mTextColor = Color.BLACK;

    /** dp to pixels on this display; sizes and offsets are given in dp and kept in pixels. */
    public static float px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = px(xOffset);
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = px(yOffset);
    }

    /** Text size in dp (6 to 24); getTextSize() gives pixels. */
    public void setTextSize(float size) {
        mTextSize = px(Math.max(6f, Math.min(24f, size)));
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
