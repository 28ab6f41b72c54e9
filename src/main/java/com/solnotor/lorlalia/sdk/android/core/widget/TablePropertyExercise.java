/*
 * Builds a vertical table from physical-property data. setData empties the inner container and
 * adds one label, value and unit row per property. If value sets are given, it then adds a header
 * row taken from the first set and one row of text cells per set. formatDisplayValue picks each
 * value's text from the matching constraint and the unit. Every clickable row carries a Bundle tag
 * with a type (0 property, 1 values) and an index. Clicks arrive through onRowClicked or onClick,
 * and handleTagClick forwards the index and type to the SingleClickListener.
 */
package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnotor.lorlalia.sdk.android.common.model.MUnitFormatTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraintTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint;

import java.util.ArrayList;
import java.util.List;

import app.format.PropertyRowFactory;
import app.format.ValueFormatter;
import app.format.ViewUtils;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class TablePropertyExercise extends FrameLayout implements View.OnClickListener, ClickablePropertyRow.RowClickCallback {
    private LayoutInflater inflater;
    /**
     * Sole child of this view; setData empties it and adds every row and divider to it.
     */
    private LinearLayout container;
    /**
     * Stays null until setOnSingleClickListener is called; while null, handleTagClick drops every
     * click.
     */
    private SingleClickListener listener;

    public TablePropertyExercise(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TablePropertyExercise(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);

        container = ViewUtils.createVerticalLayout(context, -1, -2);
        addView(container);
    }

    @Override
    public void onRowClicked(ClickablePropertyRow row) {
        // Only rows built in addPropertyRow register this callback, and those are BasePropertyRow
        // instances, so the cast holds for them; any other ClickablePropertyRow passed here throws
        // ClassCastException.
        BasePropertyRow valuesRow = (BasePropertyRow) row;
        handleTagClick(valuesRow);
    }

    /**
     * Adds one clickable row with the property's label, value and short unit, then a divider;
     * index is the property's position in the list given to setData.
     */
    private void addPropertyRow(Context context, List<PhysicalPropertyConstraint> constraints, PhysicalPropertyBuilder property, int index) {
        String label = getLabel(context, property);

        BasePropertyRow propertyRow;
        // With a matching constraint the value goes through formatDisplayValue; without one the
        // builder's own text is used, so a Plates property with no constraint is not forced to
        // zero decimals here.
        PhysicalPropertyConstraint currentProperty = findProperty(constraints, property.getPhysicalProperty());
        if (currentProperty != null) {
            propertyRow = PropertyRowFactory.createPropertyRow(context, label,
                    formatDisplayValue(currentProperty, property),
                    property.getUnitOfMeasureShortString(),
                    property.getPhysicalProperty());
        } else {
            propertyRow = PropertyRowFactory.createPropertyRow(context, label,
                    property.getFormattedDisplayValue(),
                    property.getUnitOfMeasureShortString(),
                    property.getPhysicalProperty());
        }

        // The keys and type 0 must match what handleTagClick reads back to tell property rows from
        // values rows.
        Bundle args = new Bundle();
        args.putInt("args_type", 0);
        args.putInt("args_index", index);

        propertyRow.setTag(args);
        propertyRow.setOnClickProperty(this);
        container.addView(propertyRow);
        container.addView(ViewUtils.createColoredView(context, -1, 1, Color.GRAY));
    }

    private void addValuesRow(Context context, ArrayList<String> values, int index) {
        // Inflating against the container without attaching gives the row its XML layout
        // parameters; removeAllViews then drops any children the layout declares, leaving only the
        // cells added below.
        LinearLayout valuesRow = (LinearLayout) inflater.inflate(R.layout.table_row, container, false);
        valuesRow.removeAllViews();

        //inflate view
        for (String item : values) {
            TextView tvData = (TextView) inflater.inflate(R.layout.table_value_cell, valuesRow, false);
            tvData.setText(item);
            valuesRow.addView(tvData);
        }

        // Type 1 marks a values row; its index counts value sets from 0, separately from the
        // property rows.
        Bundle args = new Bundle();
        args.putInt("args_type", 1);
        args.putInt("args_index", index);
        valuesRow.setTag(args);
        valuesRow.setOnClickListener(this);

        container.addView(valuesRow);
        container.addView(ViewUtils.createColoredView(context, -1, 1, Color.GRAY));
    }

    /**
     * Formats by unit format: the single-digit formats and FrmtNumber use the property's decimal
     * count, FrmtTimeShort becomes a duration in milliseconds, and any other format falls back to
     * the builder's own text.
     */
    private String formatValue(PhysicalPropertyBuilder physicalProperty) {
        if (MUnitFormatTypes.FrmtSingle1Digit.equals(physicalProperty.getMeasurementUnitFormat()) ||
                MUnitFormatTypes.FrmtSingle2Digit.equals(physicalProperty.getMeasurementUnitFormat()) ||
                MUnitFormatTypes.FrmtSingle3Digit.equals(physicalProperty.getMeasurementUnitFormat())) {
            return ValueFormatter.formatDecimalPattern(physicalProperty.getDisplayValue(), physicalProperty.getNumberOfDecimals());
        } else if (MUnitFormatTypes.FrmtTimeShort.equals(physicalProperty.getMeasurementUnitFormat())) {
            // The value is read as seconds when the unit is Sec and as minutes otherwise; for
            // example 90 seconds and 1.5 minutes both become 90000 ms.
            if(physicalProperty.getUnitOfMeasure().equals(MeasurementUnitTypes.Sec))
                return ValueFormatter.formatDuration((long) (physicalProperty.getDisplayValue() * 1000), 2);
            else
                return ValueFormatter.formatDuration((long) (physicalProperty.getDisplayValue() * 60 * 1000), 2);
        } else if (MUnitFormatTypes.FrmtNumber.equals(physicalProperty.getMeasurementUnitFormat())) {
            return ValueFormatter.formatDecimalPattern(physicalProperty.getDisplayValue(), physicalProperty.getNumberOfDecimals());
        } else {
            return physicalProperty.getFormattedDisplayValue();
        }
    }

    /**
     * Checks in a fixed order: a Plates unit wins regardless of constraint and gets zero decimals;
     * otherwise the constraint type decides, and a null constraint or a type other than
     * DiscreteRange or WeightStack falls back to the builder's formatted value.
     */
    private String formatDisplayValue(PhysicalPropertyConstraint propertyConstraint, PhysicalPropertyBuilder property) {
        String displayValue;
        if (property.getUnitOfMeasure() != null && property.getUnitOfMeasure().equals(MeasurementUnitTypes.Plates)) {
            displayValue = ValueFormatter.formatDecimalPattern(property.getDisplayValue(), 0);
        } else {
            if (propertyConstraint != null) {
                if (propertyConstraint.getConstraintType().equals(PhysicalPropertyConstraintTypes.DiscreteRange)) {
                    // Under a discrete range, a duration in minutes keeps the builder's own text;
                    // every other property goes through formatValue.
                    if (property.getPhysicalProperty().equals(PhysicalPropertyTypes.Duration) && property.getUnitOfMeasure().equals(MeasurementUnitTypes.Minute)) {
                        displayValue = property.getFormattedDisplayValue();
                    } else {
                        displayValue = formatValue(property);
                    }
                } else if (propertyConstraint.getConstraintType().equals(PhysicalPropertyConstraintTypes.WeightStack)) {
                    displayValue = ValueFormatter.formatDecimalPattern(property.getDisplayValue(), property.getNumberOfDecimals());
                } else {
                    displayValue = property.getFormattedDisplayValue();
                }
            } else {
                displayValue = property.getFormattedDisplayValue();
            }
        }
        return displayValue;
    }

    /**
     * Linear scan returning the first constraint for the type, so with duplicates the earliest
     * wins, or null when none matches; the list is iterated directly, so it must be non-null
     * whenever a row is built.
     */
    private PhysicalPropertyConstraint findProperty(List<PhysicalPropertyConstraint> properties, PhysicalPropertyTypes type) {
        for (PhysicalPropertyConstraint constraint : properties) {
            if (constraint.getPhysicalProperty().equals(type)) {
                return constraint;
            }
        }
        return null;
    }

    /**
     * Uses the display name unless it is null or empty, otherwise the name ValueFormatter derives
     * from the property type.
     */
    private String getLabel(Context context, PhysicalPropertyBuilder property) {
        if (TextUtils.isEmpty(property.getDisplayName())) {
            return ValueFormatter.getPropertyName(context, property.getPhysicalProperty());
        }
        return property.getDisplayName();
    }

    /**
     * Reads the Bundle tag set when the row was built; the type defaults to -1, so a tag without
     * it matches neither branch and nothing fires, while a missing index reads as 0.
     */
    private void handleTagClick(View view) {
        if (null == listener)
            return;

        if (view.getTag() != null) {
            Bundle arguments = (Bundle) view.getTag();

            Integer index = arguments.getInt("args_index");

            if (arguments.getInt("args_type", -1) == 0) {
                //property
                listener.onSingleClick(index, 0);
            } else if (1 == arguments.getInt("args_type", -1)) {
                //values
                listener.onSingleClick(index, 1);
            }
        }
    }

    /**
     * Calling again replaces earlier content rather than appending. With two properties and three
     * value sets, the property rows get indexes 0 and 1, then the header follows, then values rows
     * 0, 1 and 2; a click on the last row reports onSingleClick(2, 1).
     */
    public void setData(Context context, List<PhysicalPropertyConstraint> constraints, List<PhysicalPropertyBuilder> properties, List<PropertySet> values) {
        container.removeAllViews();
        container.invalidate();
        int index = 0;
        if (properties != null && properties.size() > 0) {
            for (PhysicalPropertyBuilder property : properties) {
                addPropertyRow(context, constraints, property, index);
                ++index;
            }
        }

        index = 0;
        if (values != null && values.size() > 0) {
            // Header text comes only from the first set, so columns line up only if every set
            // lists its properties in the same order.
            PropertySet firstRow = values.get(0);
            addHeaderRow(context, firstRow);

            // One list is reused per row; addValuesRow copies each string into a TextView before
            // the next clear, so earlier rows are unaffected.
            ArrayList<String> valuesExtracted = new ArrayList<>();
            for (PropertySet row : values) {
                valuesExtracted.clear();
                for (PhysicalPropertyBuilder prop : row.getProperties()) {
                    PhysicalPropertyConstraint currentProperty = findProperty(constraints, prop.getPhysicalProperty());

                    valuesExtracted.add(formatDisplayValue(currentProperty, prop));
                }
                addValuesRow(context, valuesExtracted, index);
                ++index;
            }
        }

        container.invalidate();


    }

    /**
     * Builds the header from each property formatted with its unit; unlike the other rows it gets
     * no tag, no click listener and no divider after it.
     */
    private void addHeaderRow(Context context, PropertySet firstRow) {
        ArrayList<String> headers = new ArrayList<>();
        for (PhysicalPropertyBuilder property : firstRow.getProperties()) {
            headers.add(ValueFormatter.formatWithUnit(context, property, null));
        }
        LinearLayout valuesRow = (LinearLayout) inflater.inflate(R.layout.table_row, container, false);

        valuesRow.removeAllViews();

        //inflate view
        for (String item : headers) {
            TextView tvHeader = (TextView) inflater.inflate(R.layout.table_header_cell, valuesRow, false);
            tvHeader.setText(item);
            valuesRow.addView(tvHeader);
            valuesRow.invalidate();
        }
        valuesRow.setClickable(false);

        container.addView(valuesRow);
    }

    /**
     * Handle click from child rows
     */
    @Override
    public void onClick(View view) {
        handleTagClick(view);
    }

    /**
     * Set the listener single click
     */
    public void setOnSingleClickListener(SingleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row index and type: 0 for a property row, 1 for a values row, each indexed from
     * 0 within its own group.
     */
    public interface SingleClickListener {
        void onSingleClick(int index, int type);
    }
}
