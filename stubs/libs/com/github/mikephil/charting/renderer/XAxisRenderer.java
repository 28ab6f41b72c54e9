// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws the x axis's grid lines and
// labels at the axis's label positions.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        float[] positions = positions();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (x >= mViewPortHandler.contentLeft() && x <= mViewPortHandler.contentRight()) {
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float yOffset = mXAxis.getYOffset();
        float textHeight = mAxisLabelPaint.getTextSize();
        float pos;
        switch (mXAxis.getPosition()) {
            case TOP:
                pos = mViewPortHandler.contentTop() - yOffset;
                break;
            case TOP_INSIDE:
                pos = mViewPortHandler.contentTop() + yOffset + textHeight;
                break;
            case BOTTOM_INSIDE:
                pos = mViewPortHandler.contentBottom() - yOffset;
                break;
            default:
                pos = mViewPortHandler.contentBottom() + yOffset + textHeight;
                break;
        }
        drawLabels(c, pos);
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.contentTop() - yOffset);
        }
    }

    /** Draws each label centred on its x position, at baseline pos. */
    protected void drawLabels(Canvas c, float pos) {
        float[] positions = positions();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (x < mViewPortHandler.contentLeft() - 1 || x > mViewPortHandler.contentRight() + 1) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(i / 2);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mAxisLabelPaint.measureText(label) / 2f;
                x = Math.max(mViewPortHandler.contentLeft() + half, Math.min(mViewPortHandler.contentRight() - half, x));
            }
            drawLabel(c, label, x, pos);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y) {
        c.drawText(formattedLabel, x, y, mAxisLabelPaint);
    }

    /** The label positions as x,y pixel pairs. */
    protected float[] positions() {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            positions[i * 2] = mXAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }
}
