package app.exercise;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import testsupport.DialogHostActivity;

/**
 * Job #85, editing a set of an exercise (the add-exercise detail opens this dialog on a set): what
 * the member types or picks is saved the way the dialog reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDialogFragmentTest {

    private final List<List<PhysicalPropertyBuilder>> saved = new ArrayList<>();

    private AlertDialog open(PhysicalPropertyBuilder measurement, PhysicalPropertyConstraint constraint) {
        ArrayList<PhysicalPropertyBuilder> measurements = new ArrayList<>();
        measurements.add(measurement);
        ArrayList<PhysicalPropertyConstraint> constraints = new ArrayList<>();
        constraints.add(constraint);
        EditDialogFragment dialog = EditDialogFragment.createWithDelete(0, measurements, constraints, true, false);
        dialog.setCallback(new EditDialogFragment.EditDialogCallback() {
            @Override
            public void onSave(int index, List<PhysicalPropertyBuilder> values, boolean areSteps) {
                saved.add(values);
            }

            @Override
            public void onDelete(int index) {
            }
        });
        DialogHostActivity.start().show(dialog, "edit");
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void aValueTypedWithADecimalCommaIsSavedAsItsNumber() {
        PhysicalPropertyBuilder power = new PhysicalPropertyBuilder().setPhysicalProperty(PhysicalPropertyTypes.Power)
                .setUnitOfMeasure(MeasurementUnitTypes.Level).setDisplayValue(10.0).setValue(10.0);
        PhysicalPropertyConstraint free = new Gson().fromJson("{\"physicalProperty\":\"Power\",\"constraintType\":\"DiscreteRange\"}",
                PhysicalPropertyConstraint.class);
        AlertDialog dialog = open(power, free);

        ((EditText) findAll(dialog, EditText.class).get(0)).setText("12,5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, saved.size());
        assertEquals(12.5, saved.get(0).get(0).getValue(), 0.0);
        assertEquals("12.5", saved.get(0).get(0).getFormattedDisplayValue());
    }

    @Test
    public void anOptionPickedFromAFiniteSetIsSavedAsTheOptionsId() {
        PhysicalPropertyBuilder grade = new PhysicalPropertyBuilder().setPhysicalProperty(PhysicalPropertyTypes.Grade)
                .setDisplayValue(1.0).setValue(1.0);
        PhysicalPropertyConstraint options = new Gson().fromJson("{\"physicalProperty\":\"Grade\",\"constraintType\":\"FinitSet\","
                + "\"finiteSet\":{\"displayFinitSetValues\":[{\"valueId\":1,\"displayValue\":\"Easy\"},{\"valueId\":3,\"displayValue\":\"Hard\"}]}}",
                PhysicalPropertyConstraint.class);
        AlertDialog dialog = open(grade, options);

        Spinner picker = (Spinner) findAll(dialog, Spinner.class).get(0);
        picker.setSelection(1);
        ShadowLooper.idleMainLooper();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(3.0, saved.get(0).get(0).getValue(), 0.0);
        assertEquals("Hard", saved.get(0).get(0).getFormattedDisplayValue());
    }

    private static List<android.view.View> findAll(AlertDialog dialog, Class<?> type) {
        List<android.view.View> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    private static void collect(android.view.View view, Class<?> type, List<android.view.View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, found);
        }
    }
}
