/*
 * Fills a four-cornered shape in one color read from XML (white by default), rebuilding its
 * outline whenever the view's size changes and drawing it with an antialiased fill-and-stroke
 * paint.
 */
package com.solnotor.lorlalia.workout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class TriangleView extends View
{
   private Paint fillPaint;
   private Path trianglePath;

   public TriangleView(Context context, AttributeSet attrs)
   {
      this(context, attrs, 0);
   }

   public TriangleView(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
      initPaint(context, attrs, 0);
   }

   private void initPaint(Context context, AttributeSet attrs, int defStyleAttr)
   {
      int fillColor = Color.WHITE;
      if (attrs != null)
      {
         TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TRIANGLE_VIEW, defStyleAttr, 0);
         fillColor = array.getColor(0, Color.WHITE);
         array.recycle();
      }
      fillPaint = new Paint();
      fillPaint.setColor(fillColor);
      fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      fillPaint.setAntiAlias(true);
   }

   @Override
   protected void onDraw(Canvas canvas)
   {
      // Relies on onSizeChanged having created trianglePath before the first draw.
      canvas.drawPath(trianglePath, fillPaint);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh)
   {
      super.onSizeChanged(w, h, oldw, oldh);
      // Corners run bottom-left, right edge partway down, top-right, top-left; for 100 x 150 px
      // the points are (0,150), (100,~86.7), (100,0), (0,0), so the lower edge slopes up to the
      // right.
      trianglePath = new Path();
      trianglePath.moveTo(0, h);
      trianglePath.lineTo(w, h / 1.7310345f);
      trianglePath.lineTo(w, 0);
      trianglePath.lineTo(0, 0);
      trianglePath.close();
   }
}
