/*
 * Row that shows a title, a value and a unit by inflating a layout and filling its three text
 * views through the setters. Taps on the inflated layout reach this row's onClick, which forwards
 * the row to any RowClickCallback set through setOnClickProperty.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class PropertyRow extends BasePropertyRow {

    /**
     * Looked up once in the constructor, so the setters depend on the inflated layout containing
     * these ids.
     */
    private TextView valueView;
    private TextView titleView;
    private TextView unitView;
    private ClickablePropertyRow.RowClickCallback clickListener;

    public PropertyRow(Context context) {
        this(context, null);

    }

    public PropertyRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    /**
     * The one- and two-argument constructors both pass through here, with null attributes and
     * style 0 as needed.
     */
    public PropertyRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without attaching so it can be wired up before addView adds it as this row's
        // child.
        View childLayout = inflater.inflate(R.layout.property_row, this, false);

        // Taps land on the child layout, which spans the row, so this row is set as its listener
        // to receive them.
        childLayout.setOnClickListener(this);

        titleView = (TextView) childLayout.findViewById(R.id.titleView);

        valueView = (TextView) childLayout.findViewById(R.id.valueView);
        unitView = (TextView) childLayout.findViewById(R.id.unitView);
        addView(childLayout);
    }

    @Override
    public void onClick(View view) {
        // Without a registered callback a tap does nothing.
        if (clickListener != null) {
            // Passes the row itself, so one callback can serve many rows and tell them apart.
            clickListener.onRowClicked(this);
        }
    }

    @Override
    public void setOnClickProperty(ClickablePropertyRow.RowClickCallback clickListener) {

        this.clickListener = clickListener;

    }

    @Override
    public void setTxtTitleProperty(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTxtUmProperty(String um) {
        unitView.setText(um);
    }

    @Override
    public void setTxtValueProperty(String value) {
        valueView.setText(value);
    }
}
