// Stand-in for MPAndroidChart (com.github.mikephil.charting): a chart on x/y axes. It lays out the
// content area inside its offsets, works out the axis ranges from the data (or the set
// minimum/maximum), shows a window of x values (setVisibleXRange..., moveViewToX, drag) and draws
// grid, bars, lines, axis labels, description and legend on a Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected ChartTouchListener mChartTouchListener;

    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mBorderPaint = new Paint();
    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();

    private boolean mCustomViewPortEnabled = false;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mVisibleXRangeMinimum = 0f;
    /** Leftmost visible x value; NaN shows the data from its start. */
    private float mViewXStart = Float.NaN;
    protected float mXChartMin;
    protected float mXChartMax;

    public BarLineChartBase(Context context) {
        super(context);
        setUp();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp();
    }

    private void setUp() {
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new ChartTouchListener(this);
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(ComponentBase.px(1f));
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    // ---- configuration ----

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(ComponentBase.px(width));
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** Fixes the offsets (pixels) around the content area instead of sizing them from the labels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        invalidate();
    }

    public void resetViewPortOffsets() {
        mCustomViewPortEnabled = false;
        calculateOffsets();
    }

    /** At most this many x values are visible at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** At least this many x values are visible at once. */
    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        invalidate();
    }

    /** Scrolls so the leftmost visible x value is xValue. */
    public void moveViewToX(float xValue) {
        mViewXStart = xValue;
        invalidate();
    }

    /** Scrolls the visible window by a number of pixels (a drag to the right shows lower x values). */
    public void translateByPixels(float dx) {
        float scale = mLeftAxisTransformer.getScaleX();
        if (scale == 0f) {
            return;
        }
        mViewXStart = getLowestVisibleX() - dx / scale;
        invalidate();
    }

    /** Shows the data from its start again (the visible range limits stay). */
    public void fitScreen() {
        mViewXStart = Float.NaN;
        invalidate();
    }

    public float getXChartMin() {
        return mXChartMin;
    }

    public float getXChartMax() {
        return mXChartMax;
    }

    public float getVisibleXRange() {
        float range = Math.abs(mXChartMax - mXChartMin);
        float visible = Math.min(range, mVisibleXRangeMaximum);
        return Math.max(visible, mVisibleXRangeMinimum);
    }

    public float getLowestVisibleX() {
        float visible = getVisibleXRange();
        float start = Float.isNaN(mViewXStart) ? mXChartMin : mViewXStart;
        start = Math.min(start, mXChartMax - visible);
        return Math.max(mXChartMin, start);
    }

    public float getHighestVisibleX() {
        return Math.min(mXChartMax, getLowestVisibleX() + getVisibleXRange());
    }

    // ---- layout ----

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        calcMinMax();
        calculateOffsets();
    }

    /** Works out the x extent and each y axis's range and labels from the data. */
    protected void calcMinMax() {
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        if (mData.getEntryCount() == 0) {
            xMin = 0f;
            xMax = 0f;
            yMin = 0f;
            yMax = 0f;
        }
        BarData barData = barData();
        if (barData != null && barData.getEntryCount() > 0) {
            xMin -= barData.getBarWidth() / 2f;
            xMax += barData.getBarWidth() / 2f;
            // bars grow from zero
            yMin = Math.min(yMin, 0f);
            yMax = Math.max(yMax, 0f);
        }
        mXChartMin = xMin;
        mXChartMax = xMax;
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
        float visible = getVisibleXRange();
        float low = getLowestVisibleX();
        mXAxis.calculate(low, low + (visible == 0f ? 1f : visible));
    }

    /** The bar data drawn, if any. */
    protected BarData barData() {
        return null;
    }

    protected void calculateOffsets() {
        if (mCustomViewPortEnabled) {
            return;
        }
        float minOffset = ComponentBase.px(15f);
        float left = 0f;
        float right = 0f;
        float top = 0f;
        float bottom = 0f;
        mAxisPaint.setTextSize(mAxisLeft.getTextSize());
        if (mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += widestLabel(mAxisLeft) + mAxisLeft.getXOffset() * 2f;
        }
        mAxisPaint.setTextSize(mAxisRight.getTextSize());
        if (mAxisRight.isEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += widestLabel(mAxisRight) + mAxisRight.getXOffset() * 2f;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float height = mXAxis.getTextSize() + mXAxis.getYOffset();
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += height;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                top += height;
            }
        }
        if (mLegend.isEnabled()) {
            bottom += mLegend.getTextSize() + mLegend.getYOffset() * 2f;
        }
        mViewPortHandler.restrainViewPort(Math.max(minOffset, left), Math.max(minOffset, top),
                Math.max(minOffset, right), Math.max(minOffset, bottom));
    }

    private float widestLabel(YAxis axis) {
        float widest = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            widest = Math.max(widest, mAxisPaint.measureText(axis.getFormattedLabel(i)));
        }
        return widest;
    }

    private void prepareTransformers() {
        float low = getLowestVisibleX();
        float visible = getVisibleXRange();
        if (visible == 0f) {
            visible = 1f;
        }
        mLeftAxisTransformer.prepareMatrixValuePx(low, visible, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(low, visible, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null) {
            return false;
        }
        return mChartTouchListener.onTouch(this, event);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        calcMinMax();
        calculateOffsets();
        prepareTransformers();

        drawGridBackground(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        drawYGrid(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYGrid(canvas, mAxisRight, mRightAxisTransformer);

        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        canvas.restoreToCount(clip);

        mXAxisRenderer.renderAxisLabels(canvas);
        drawYLabels(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYLabels(canvas, mAxisRight, mRightAxisTransformer);
        drawDescription(canvas);
        drawLegend(canvas);
    }

    /** Draws the grid background and the border, each when enabled. */
    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
    }

    /** Draws the data: bars first, then lines. */
    protected abstract void drawData(Canvas c);

    private void drawYGrid(Canvas c, YAxis axis, Transformer transformer) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] pts = new float[2];
        if (axis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(axis.getGridColor());
            mGridPaint.setStrokeWidth(axis.getGridLineWidth());
            for (int i = 0; i < axis.mEntryCount; i++) {
                pts[0] = 0f;
                pts[1] = axis.mEntries[i];
                transformer.pointValuesToPixel(pts);
                c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mGridPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
            pts[0] = 0f;
            pts[1] = 0f;
            transformer.pointValuesToPixel(pts);
            mGridPaint.setColor(axis.getAxisLineColor());
            mGridPaint.setStrokeWidth(axis.getAxisLineWidth());
            c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mGridPaint);
        }
    }

    private void drawYLabels(Canvas c, YAxis axis, Transformer transformer) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setColor(axis.getTextColor());
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float x;
        if (left) {
            mAxisPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? mViewPortHandler.contentLeft() + axis.getXOffset() : mViewPortHandler.contentLeft() - axis.getXOffset();
        } else {
            mAxisPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? mViewPortHandler.contentRight() - axis.getXOffset() : mViewPortHandler.contentRight() + axis.getXOffset();
        }
        int count = axis.isDrawTopYLabelEntryEnabled() ? axis.mEntryCount : axis.mEntryCount - 1;
        float[] pts = new float[2];
        for (int i = 0; i < count; i++) {
            pts[0] = 0f;
            pts[1] = axis.mEntries[i];
            transformer.pointValuesToPixel(pts);
            c.drawText(axis.getFormattedLabel(i), x, pts[1] + axis.getTextSize() / 2.5f + axis.getYOffset(), mAxisPaint);
        }
    }

    private void drawLegend(Canvas c) {
        if (!mLegend.isEnabled() || mData == null) {
            return;
        }
        mAxisPaint.setTextSize(mLegend.getTextSize());
        mAxisPaint.setColor(mLegend.getTextColor());
        mAxisPaint.setTextAlign(Paint.Align.LEFT);
        float size = mLegend.getTextSize();
        float x = mViewPortHandler.contentLeft() + mLegend.getXOffset();
        float y = getHeight() - mLegend.getYOffset();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null) {
                continue;
            }
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor());
            c.drawRect(x, y - size, x + size, y, mRenderPaint);
            x += size * 1.5f;
            c.drawText(set.getLabel(), x, y, mAxisPaint);
            x += mAxisPaint.measureText(set.getLabel()) + size;
        }
    }

    protected void drawBars(Canvas c, BarData data, boolean drawShadow) {
        float half = data.getBarWidth() / 2f;
        float[] rect = new float[4];
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (drawShadow) {
                    rect[0] = e.getX() - half;
                    rect[2] = e.getX() + half;
                    mLeftAxisTransformer.pointValuesToPixel(rect);
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(rect[0], mViewPortHandler.contentTop(), rect[2], mViewPortHandler.contentBottom(), mRenderPaint);
                }
                rect[0] = e.getX() - half;
                rect[1] = e.getY() * mPhaseY;
                rect[2] = e.getX() + half;
                rect[3] = 0f;
                mLeftAxisTransformer.pointValuesToPixel(rect);
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor());
                c.drawRect(rect[0], Math.min(rect[1], rect[3]), rect[2], Math.max(rect[1], rect[3]), mRenderPaint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(c, e.getY(), (rect[0] + rect[2]) / 2f, Math.min(rect[1], rect[3]));
                }
            }
        }
    }

    protected void drawLines(Canvas c, LineData data) {
        for (ILineDataSet set : data.getDataSets()) {
            int n = set.getEntryCount();
            if (!set.isVisible() || n == 0) {
                continue;
            }
            float[] pts = new float[n * 2];
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                pts[i * 2] = e.getX();
                pts[i * 2 + 1] = e.getY() * mPhaseY;
            }
            mLeftAxisTransformer.pointValuesToPixel(pts);
            Path path = linePath(pts, set.getMode(), set.getCubicIntensity());

            if (set.isDrawFilledEnabled() && n > 1) {
                Path fill = new Path(path);
                fill.lineTo(pts[(n - 1) * 2], mViewPortHandler.contentBottom());
                fill.lineTo(pts[0], mViewPortHandler.contentBottom());
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int save = c.save();
                    c.clipPath(fill);
                    drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                            (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                    drawable.draw(c);
                    c.restoreToCount(save);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getColor());
                    mRenderPaint.setAlpha(85);
                    c.drawPath(fill, mRenderPaint);
                }
            }

            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(ComponentBase.px(set.getLineWidth()));
            c.drawPath(path, mRenderPaint);

            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < n; i++) {
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], ComponentBase.px(4f), mRenderPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                for (int i = 0; i < n; i++) {
                    drawValue(c, set.getEntryForIndex(i).getY(), pts[i * 2], pts[i * 2 + 1]);
                }
            }
        }
    }

    private static Path linePath(float[] pts, LineDataSet.Mode mode, float intensity) {
        Path path = new Path();
        int n = pts.length / 2;
        path.moveTo(pts[0], pts[1]);
        for (int j = 1; j < n; j++) {
            float prevX = pts[(j - 1) * 2];
            float prevY = pts[(j - 1) * 2 + 1];
            float curX = pts[j * 2];
            float curY = pts[j * 2 + 1];
            switch (mode) {
                case STEPPED:
                    path.lineTo(curX, prevY);
                    path.lineTo(curX, curY);
                    break;
                case HORIZONTAL_BEZIER: {
                    float midX = prevX + (curX - prevX) / 2f;
                    path.cubicTo(midX, prevY, midX, curY, curX, curY);
                    break;
                }
                case CUBIC_BEZIER: {
                    int pp = Math.max(j - 2, 0);
                    int nx = Math.min(j + 1, n - 1);
                    float prevDx = (curX - pts[pp * 2]) * intensity;
                    float prevDy = (curY - pts[pp * 2 + 1]) * intensity;
                    float curDx = (pts[nx * 2] - prevX) * intensity;
                    float curDy = (pts[nx * 2 + 1] - prevY) * intensity;
                    path.cubicTo(prevX + prevDx, prevY + prevDy, curX - curDx, curY - curDy, curX, curY);
                    break;
                }
                default:
                    path.lineTo(curX, curY);
                    break;
            }
        }
        return path;
    }

    private void drawValue(Canvas c, float value, float x, float y) {
        mAxisPaint.setTextSize(ComponentBase.px(9f));
        mAxisPaint.setColor(Color.DKGRAY);
        mAxisPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(new DecimalFormat("###,###,##0.#").format(value), x, y - ComponentBase.px(4f), mAxisPaint);
    }
}
