// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's legend; when enabled the
// chart draws each data set's colour and label along its bottom edge.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public Legend() {
        mTextSize = px(10f);
        mXOffset = px(5f);
        mYOffset = px(3f);
    }
}
