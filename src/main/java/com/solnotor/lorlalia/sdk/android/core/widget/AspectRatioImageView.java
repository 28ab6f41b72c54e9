package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * A {@link ImageView} which can set an aspect ratio.
 */
public class AspectRatioImageView extends ImageView {

    /** Aspect ratio */
    private float aspectRatio;

    /**
     * Constructor. If no aspect ratio is specified using xml it defaults to 0.
     *
     * @param context owner context to inflate the layout.
     * @param attrs xml attributes.
     */

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor. If no aspect ratio is specified using xml it defaults to 0.
     *
     * @param context owner context to inflate the layout.
     * @param attrs xml attributes.
     * @param defStyleAttr for theming purposes it can override default style.
     */
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);

        aspectRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 0);

        typedArray.recycle();

    }

    /**
     * Measures the view and derives the height from the width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        // Height is width times the ratio, e.g. 300 px at 0.5 gives 150 px.
        int height = Math.round(width * aspectRatio);
        // With the default ratio 0 the product is 0, so the normal measured height is kept and the
        // view behaves like a plain ImageView.
        height = (height == 0) ? getMeasuredHeight() : height;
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
