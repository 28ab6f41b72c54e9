package com.solnotor.lorlalia.sdk.android.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.solnotor.lorlalia.sdk.android.common.model.FiniteSetValue;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraintTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint;

import java.util.ArrayList;
import java.util.List;

import app.format.ValueFormatter;

/**
 * The editable twin of {@link TablePropertyExercise} (written from its caller, EditDialogFragment):
 * one row per measurement, its name with unit above an editor. Durations (minutes or seconds
 * units) get a minutes and a seconds picker and report through onTimeSelected; a property whose
 * constraint is a finite set gets a list of its options; any other value gets a number field.
 * Both other editors report the shown text through onValueChanged.
 */
public class TableEditPropertyExercise extends FrameLayout {

    public interface EditPropertyListener {
        void onTimeSelected(int pos, Integer selectedOption1, Integer selectedOption2);

        void onValueChanged(int pos, String value);
    }

    private final LinearLayout container;
    private EditPropertyListener listener;

    public TableEditPropertyExercise(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableEditPropertyExercise(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(EditPropertyListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the rows. With editable false the editors are shown but take no input; with
     * sideBySide true the name sits left of its editor instead of above it.
     */
    public void init(Context context, List<PhysicalPropertyBuilder> measurements, List<PhysicalPropertyConstraint> constraints,
                     boolean editable, boolean sideBySide) {
        container.removeAllViews();
        for (int pos = 0; pos < measurements.size(); pos++) {
            PhysicalPropertyBuilder measurement = measurements.get(pos);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            TextView label = new TextView(context);
            label.setText(ValueFormatter.formatWithUnit(context, measurement, null));
            row.addView(label);
            View editor = createEditor(context, pos, measurement, findConstraint(constraints, measurement));
            editor.setEnabled(editable);
            if (editor instanceof LinearLayout) {
                for (int i = 0; i < ((LinearLayout) editor).getChildCount(); i++) {
                    ((LinearLayout) editor).getChildAt(i).setEnabled(editable);
                }
            }
            row.addView(editor);
            container.addView(row);
        }
    }

    private View createEditor(Context context, final int pos, PhysicalPropertyBuilder measurement, PhysicalPropertyConstraint constraint) {
        MeasurementUnitTypes unit = measurement.getUnitOfMeasure();
        double value = measurement.getDisplayValue() == null ? 0 : measurement.getDisplayValue();
        if (MeasurementUnitTypes.Minute.equals(unit) || MeasurementUnitTypes.Min_500m.equals(unit)
                || MeasurementUnitTypes.Sec.equals(unit) || MeasurementUnitTypes.Sec_500m.equals(unit)) {
            // The shown value is in minutes for minute units and in seconds for second units.
            int totalSeconds = (int) Math.round(MeasurementUnitTypes.Minute.equals(unit) || MeasurementUnitTypes.Min_500m.equals(unit)
                    ? value * 60 : value);
            LinearLayout pickers = new LinearLayout(context);
            final NumberPicker minutes = new NumberPicker(context);
            minutes.setMinValue(0);
            minutes.setMaxValue(Math.max(180, totalSeconds / 60));
            minutes.setValue(totalSeconds / 60);
            final NumberPicker seconds = new NumberPicker(context);
            seconds.setMinValue(0);
            seconds.setMaxValue(59);
            seconds.setValue(totalSeconds % 60);
            NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (listener != null) {
                        listener.onTimeSelected(pos, minutes.getValue(), seconds.getValue());
                    }
                }
            };
            minutes.setOnValueChangedListener(onChange);
            seconds.setOnValueChangedListener(onChange);
            pickers.addView(minutes);
            pickers.addView(seconds);
            return pickers;
        }
        if (constraint != null && PhysicalPropertyConstraintTypes.FinitSet.equals(constraint.getConstraintType())
                && constraint.getFiniteSet() != null && constraint.getFiniteSet().getFiniteSetValues() != null) {
            final List<String> options = new ArrayList<>();
            int selected = 0;
            for (FiniteSetValue option : constraint.getFiniteSet().getFiniteSetValues()) {
                if (option.getValueId() != null && option.getValueId().doubleValue() == value) {
                    selected = options.size();
                }
                options.add(option.getDisplayValue());
            }
            Spinner spinner = new Spinner(context);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, options));
            spinner.setSelection(selected, false);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onValueChanged(pos, options.get(position));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            return spinner;
        }
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        field.setText(measurement.getDisplayValue() == null ? "" : ValueFormatter.formatTrimmed(value));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onValueChanged(pos, s.toString());
                }
            }
        });
        return field;
    }

    private static PhysicalPropertyConstraint findConstraint(List<PhysicalPropertyConstraint> constraints, PhysicalPropertyBuilder measurement) {
        if (constraints != null) {
            for (PhysicalPropertyConstraint constraint : constraints) {
                if (constraint.getPhysicalProperty() != null && constraint.getPhysicalProperty().equals(measurement.getPhysicalProperty())) {
                    return constraint;
                }
            }
        }
        return null;
    }
}
