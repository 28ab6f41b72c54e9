// Stand-in for MPAndroidChart (com.github.mikephil.charting): a line data set as the chart draws it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {

    float getLineWidth();

    LineDataSet.Mode getMode();

    float getCubicIntensity();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();
}
