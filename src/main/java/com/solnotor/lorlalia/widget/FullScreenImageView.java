/*
 * Image view that keeps the width measured by the superclass and sets its measured height to the
 * real display height, which includes the system bar areas.
 */
package com.solnotor.lorlalia.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

public class FullScreenImageView extends AppCompatImageView {
    private int screenHeight;
    private Point screenSize;

    public FullScreenImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        screenSize = new Point();

        final WindowManager windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // The real size is read once, at construction, and is not read again if the display
        // changes later.
        windowManager.getDefaultDisplay().getRealSize(screenSize);

        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int imageWidth = getMeasuredWidth();
        if (screenHeight == 0) {
            getMeasuredHeight();
        }
        // Example: with a measured width of 1080 and a real display of 1080 by 2400, the view
        // measures 1080 by 2400 whatever the height spec allowed.
        setMeasuredDimension(imageWidth, screenSize.y);
    }

}
