package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One row of a property table (TablePropertyExercise): a title, a value and its unit, and a click
 * that the row hands to its RowClickCallback.
 */
public abstract class BasePropertyRow extends LinearLayout implements ClickablePropertyRow {

    public BasePropertyRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public abstract void setOnClickProperty(ClickablePropertyRow.RowClickCallback clickListener);

    public abstract void setTxtTitleProperty(String title);

    public abstract void setTxtUmProperty(String um);

    public abstract void setTxtValueProperty(String value);
}
