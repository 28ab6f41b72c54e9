/*
 * Draws a filled triangle in the shape color over a solid background color, both read from layout
 * attributes with gray as default. The path is rebuilt from the view's width and height whenever
 * its size changes, and onDraw only fills that path; shapeType picks which half of the view the
 * triangle covers.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class TriangleSeparator extends View {
    private Path path;
    private Paint paint;
    /**
     * 1 unless the shapeType attribute says otherwise; values other than 0 and 1 leave the path
     * empty, so only the background shows.
     */
    private int shapeType = 1;

    public TriangleSeparator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleSeparator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int shapeColor = Color.GRAY;
        int background = Color.GRAY;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleSeparator, defStyleAttr, 0);
            shapeColor = a.getColor(R.styleable.TriangleSeparator_shapeColor, Color.GRAY);
            background = a.getColor(R.styleable.TriangleSeparator_backgroundColor, Color.GRAY);
            shapeType = a.getInt(R.styleable.TriangleSeparator_shapeType, 1);
            a.recycle();
        }

        paint = new Paint();
        paint.setColor(shapeColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);

        setBackgroundColor(background);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path = new Path();
        // With w = 100 and h = 20, type 0 covers (0,0), (100,0), (0,20), the top-left half cut
        // from top-right to bottom-left; type 1 covers (0,0), (100,20), (0,20), the bottom-left
        // half cut from top-left to bottom-right.
        switch (shapeType) {
            case 0:
                path.moveTo(0,0);
                path.lineTo(w,0);
                path.lineTo(0,h);
                path.lineTo(0,0);
                break;
            case 1:
                path.moveTo(0,0);
                path.lineTo(w,h);
                path.lineTo(0,h);
                path.lineTo(0,0);
                break;
        }
        path.close();
    }
}
