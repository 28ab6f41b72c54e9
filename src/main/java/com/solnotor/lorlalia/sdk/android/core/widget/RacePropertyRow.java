package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The race-position row of a property table: a property row whose value is a place in the race,
 * shown as "#n".
 */
public class RacePropertyRow extends PropertyRow {

    public RacePropertyRow(Context context) {
        this(context, null);
    }

    public RacePropertyRow(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setTxtValueProperty(String value) {
        super.setTxtValueProperty(value == null || value.isEmpty() ? value : "#" + value);
    }
}
