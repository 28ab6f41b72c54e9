package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.format.FormatUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.scan.contents.adapter.SkillmillExerciseCategoriesAdapter;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/**
 * The generated bindings on their layouts, each built the way the app's DataBinderMapperImpl builds
 * it for its layout (the mapper itself waits for the bindings still left out).
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayerTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();

    /**
     * A personal record row as the challenge list uses it: its view holder finds the row's binding
     * again with DataBindingUtil.bind, the record is set and the pending bindings run.
     */
    @Test
    public void recordRowShowsTheRecord() {
        LayoutInflater inflater = Screens.inflater();
        View row = inflater.inflate(R.layout.listitem_personal_record_by_kind, new FrameLayout(inflater.getContext()), false);
        PersonalRecordItemBinding built = new PersonalRecordItemBinding(DataBindingUtil.getDefaultComponent(), row);

        PersonalRecordBinding binding = DataBindingUtil.bind(row);
        assertSame(built, binding);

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
     * A listener binding: the row's click goes through the binding's click callback to the handler
     * set last, with the category bound at that time; the title shows the category's title.
     */
    @Test
    public void categoryRowHandsItsCategoryToTheHandler() {
        View row = Screens.inflater().inflate(R.layout.listitem_skillmill_exercise_category, null, false);
        SkillmillExerciseCategoryBinding binding = new SkillmillCategoryBinding(DataBindingUtil.getDefaultComponent(), row);
        List<SkillmillExerciseCategoriesAdapter.Category> selected = new ArrayList<>();
        SkillmillExerciseCategoriesAdapter.Category legs = new SkillmillExerciseCategoriesAdapter.Category("legs", "Legs", 0, 0);

        binding.setCategory(legs);
        binding.setHandler(selected::add);
        binding.executePendingBindings();

        assertEquals("Legs", binding.titleView.getText().toString());
        row.performClick();
        assertEquals(1, selected.size());
        assertSame(legs, selected.get(0));

        binding.setHandler(null);
        row.performClick();
        assertEquals(1, selected.size());
    }
}
