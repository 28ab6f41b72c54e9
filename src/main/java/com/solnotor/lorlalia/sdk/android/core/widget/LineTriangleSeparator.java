/*
 * Draws a thin horizontal line along the bottom of the view that rises into a filled triangular
 * peak near the right edge. The constructors build the paints from XML attributes, onSizeChanged
 * rebuilds both paths from the new width and height, and onDraw only strokes those paths, so the
 * geometry follows the view's size.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class LineTriangleSeparator extends View {
    /**
     * Rebuilt in onSizeChanged whenever the size changes.
     */
    private Path linePath;
    private Path trianglePath;

    private Paint linePaint;
    private Paint triangleFillPaint;


    /**
     * In pixels; these initial values are used when no attribute set is given.
     */
    private float triangleWidth = 80f;
    private float lineWidth = 2f;


    public LineTriangleSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public LineTriangleSeparator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, 0);
    }

    /**
     * The line and triangle share the same default color when an attribute is absent.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {

        lineWidth = 2;


        int lineColor = 0xff888888;
        int triangleColor = 0xff888888;


        if (attrs != null) {
            TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.LineTriangleSeparator, defStyle, 0);
            lineColor = attributeArray.getColor(R.styleable.LineTriangleSeparator_lineColor, 0xff888888);
            triangleColor = attributeArray.getColor(R.styleable.LineTriangleSeparator_triangleColor, 0xff888888);
            // getDimension returns pixels, and the defaults 2 and 80 are used as pixel values, not
            // dp.
            lineWidth = attributeArray.getDimension(R.styleable.LineTriangleSeparator_lineWidth, 2);
            triangleWidth = attributeArray.getDimension(R.styleable.LineTriangleSeparator_triangleWidth, 80);


            attributeArray.recycle();


        }


        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);

        triangleFillPaint = new Paint();
        triangleFillPaint.setColor(triangleColor);
        // A zero-width stroke plus fill keeps the triangle edges sharp without widening the shape.
        triangleFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        triangleFillPaint.setStrokeWidth(0);
        triangleFillPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The triangle is filled first so the stroked line is drawn on top of its edges.
        canvas.drawPath(trianglePath, triangleFillPaint);
        canvas.drawPath(linePath, linePaint);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        linePath = new Path();
        // Offsetting by half the stroke width keeps the whole stroke inside the view's bottom
        // edge.
        linePath.moveTo(0, h - lineWidth / 2f);
        linePath.lineTo(w - triangleWidth, h - lineWidth / 2f);
        // The peak sits h to the right of the bump's start, and the bump ends 2h to the right, so
        // the sides are at 45 degrees. Example: w=400, h=20, triangleWidth=80, lineWidth=2 gives
        // points (320,19), (340,1), (360,19), then on to (400,19).
        linePath.lineTo(w - (triangleWidth - h), lineWidth / 2f);
        linePath.lineTo(w - (triangleWidth - 2f * h), h - lineWidth / 2f);
        linePath.lineTo(w, h - lineWidth / 2f);

        trianglePath = new Path();
        // Same three corners as the bump, but its base sits on y=h so the fill reaches the bottom
        // edge under the line.
        trianglePath.moveTo(w - triangleWidth, h);
        trianglePath.lineTo(w - (triangleWidth - h), lineWidth / 2f);
        trianglePath.lineTo(w - (triangleWidth - 2f * h), h);

    }
}
