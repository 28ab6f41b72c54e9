/*
 * Paints a red vertical line about 1dp wide across the full height of the chart's content area,
 * drawn in place of the grid background.
 */
package com.solnotor.lorlalia.results.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.solnotor.lorlalia.support.UiUtils;

public class CombinedChartVerticalLine extends CombinedChart {


    public CombinedChartVerticalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChartVerticalLine(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }


    @Override
    protected void drawGridBackground(Canvas c) {
        // The line's x position is half the content rect's width, and it runs from the rect's top
        // to its bottom. The rect extends 0.5dp, converted to pixels, on each side of that x. The
        // grid background itself is not drawn, because super is never called.
        RectF rectF=mViewPortHandler.getContentRect();
        float width=(rectF.right-rectF.left)/2f;
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        float adjusterdpToPx= UiUtils.DisplayUtils.dpToPx(getResources(),0.5f);

        c.drawRect(width-adjusterdpToPx, rectF.top, width+adjusterdpToPx, rectF.bottom, paint);
    }
}
