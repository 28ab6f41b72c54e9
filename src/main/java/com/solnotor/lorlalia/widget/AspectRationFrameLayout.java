/*
 * Measures as a normal FrameLayout, then keeps the measured width and replaces the height with
 * width times a ratio. The ratio comes from the layout attributes or from setAspectRatio, and the
 * measured height is kept when that product rounds to zero.
 */
package com.solnotor.lorlalia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class AspectRationFrameLayout extends FrameLayout {

    private float aspectRatio;

    public AspectRationFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRationFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout, defStyle, 0);
        aspectRatio = a.getFloat(0, 0f);
        a.recycle();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // With width 300 and ratio 0.5 the height becomes 150. The default ratio 0 gives 0, so the
        // FrameLayout's own measured height is kept.
        int height = Math.round(width*aspectRatio);
        if (height == 0) {
            height = getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
        invalidate();
    }
}
