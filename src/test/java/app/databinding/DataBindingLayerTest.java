package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.format.FormatUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/** The generated bindings as the app's lists and screens use them, found through the app's DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayerTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();

    /**
     * A personal record row as the challenge list builds it: the layout's base class inflates the
     * row, the view holder finds the binding again on the row's root, and the record is bound.
     */
    @Test
    public void recordRowShowsTheRecord() {
        LayoutInflater inflater = Screens.inflater();
        FrameLayout list = new FrameLayout(inflater.getContext());
        PersonalRecordBinding inflated = PersonalRecordBinding.inflate(inflater, list, false);
        View row = inflated.getRoot();

        PersonalRecordBinding binding = DataBindingUtil.bind(row);
        assertSame(inflated, binding);
        assertTrue(binding instanceof PersonalRecordItemBinding);

        RecordEntry record = gson.fromJson("{\"name\":\"Rowing\",\"displayValue\":\"2:05\",\"unitOfMeasure\":\"min\","
                + "\"when\":\"2024-03-15T10:30:45.123Z\"}", RecordEntry.class);
        binding.setRecord(record);
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();

        assertFalse(binding.hasPendingBindings());
        assertEquals("2:05", binding.dateView.getText().toString());
        assertEquals(FormatUtils.formatMediumDate(row.getContext(), record.getRecordDate()),
                binding.titleView.getText().toString());
    }

    /**
     * An included layout (the parent tagged binding_N, the include registered in the mapper) gets
     * its own binding, which the screen fills and runs in the same pass; a later change of one row
     * is applied when the screen binds.
     */
    @Test
    public void screenBindsItsIncludedRows() {
        Resources res = Screens.themedContext().getResources();
        ToolbarItemsBinding binding = DataBindingUtil.inflate(Screens.inflater(), R.layout.activity_hr_zones_detail, null, false);
        assertTrue(binding instanceof HrZoneBinding);
        binding.executePendingBindings();

        assertTrue(binding.item1 instanceof RecordDetailBinding);
        assertEquals(res.getString(R.string.hrmonitor_hard_description_title), binding.item1.unitView.getText().toString());
        assertEquals(res.getString(R.string.hrmonitor_hard_description_message), binding.item1.titleView.getText().toString());
        assertEquals(res.getString(R.string.hrmonitor_verylight_description_range), binding.item5.valueView.getText().toString());
        assertFalse(binding.hasPendingBindings());

        binding.item2.setValue("55-65%");
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertEquals("55-65%", binding.item2.valueView.getText().toString());
        assertEquals(res.getString(R.string.hrmonitor_moderate_description_range), binding.item3.valueView.getText().toString());
    }
}
