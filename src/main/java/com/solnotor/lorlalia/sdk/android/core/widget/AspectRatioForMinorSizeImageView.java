package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * A {@link ImageView} which can set an aspect ratio. If the height measure spec is greater than
 * the width measure spec, the height is derived from the width, otherwise the width is derived
 * from the height.
 */
public class AspectRatioForMinorSizeImageView extends ImageView {

    /** Aspect ratio */
    private float aspectRatio;

    public AspectRatioForMinorSizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * If no aspect ratio is specified using xml it defaults to 0.
     *
     * @param context owner context to inflate the layout.
     * @param attrs xml attributes.
     * @param defStyleAttr for theming purposes it can override default style.
     */
    public AspectRatioForMinorSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attribute set is shared with AspectRatioImageView, so both read the same aspectRatio
        // attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        aspectRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 0);
        // TypedArray instances are pooled and must be recycled after the values are read.
        typedArray.recycle();

    }

    /**
     * Measures the view and applies the aspect ratio to one of its sides.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width;
        int height;

        // The raw measure specs are compared as packed ints, so mode bits dominate the size bits;
        // the larger spec decides which side follows the other.
        if (heightMeasureSpec > widthMeasureSpec) {
            width = getMeasuredWidth();
            // Height is width times the ratio, e.g. 200 px at 0.75 gives 150 px.
            height = Math.round(width * aspectRatio);
            // A ratio of 0 (the default) rounds to 0, so the measured height is kept instead.
            height = (height == 0) ? getMeasuredHeight() : height;
        } else {
            height = getMeasuredHeight();
            // Width is height times the ratio, e.g. 120 px at 1.5 gives 180 px.
            width = Math.round(height * aspectRatio);
            // A ratio of 0 (the default) rounds to 0, so the measured width is kept instead.
            width = (width == 0) ? getMeasuredWidth() : width;
        }

        setMeasuredDimension(width, height);

    }

    /**
     * Set the specified aspect ratio.
     * @param aspectRatio to be setted.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // A new layout pass measures the view again, so the new ratio changes its size.
        requestLayout();
        invalidate();
    }


}
