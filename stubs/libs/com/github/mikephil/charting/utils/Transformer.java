// Stand-in for MPAndroidChart (com.github.mikephil.charting): converts chart values to pixels in
// the content rectangle for the visible x window and the axis's y range, and back.
package com.github.mikephil.charting.utils;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float xStart;
    private float xScale = 1f;
    private float yStart;
    private float yScale = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Sets the mapping: x from xChartMin over deltaX values spans the content width, y from
     * yChartMin over deltaY values spans the content height (upwards).
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xStart = xChartMin;
        yStart = yChartMin;
        xScale = deltaX == 0 ? 1f : mViewPortHandler.contentWidth() / deltaX;
        yScale = deltaY == 0 ? 1f : mViewPortHandler.contentHeight() / deltaY;
    }

    /** Converts x,y value pairs to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - xStart) * xScale;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - yStart) * yScale;
        }
    }

    /** Converts x,y pixel pairs to values in place. */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = xStart + (pixels[i] - mViewPortHandler.contentLeft()) / xScale;
            pixels[i + 1] = yStart + (mViewPortHandler.contentBottom() - pixels[i + 1]) / yScale;
        }
    }

    /** Pixels per x value. */
    public float getScaleX() {
        return xScale;
    }
}
