package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui5.ContentsAdapter;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;

/** Data-bound layouts reach their bindings through the app's own mapper (com.solnotor.lorlalia.DataBinderMapperImpl). */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    /**
     * The skill list's adapter inflates its row through the row's binding, which asks
     * DataBindingUtil's mapper for the layout's binding: the row shows the skill and hands it to
     * the listener on a click.
     */
    @Test
    public void skillRowIsBuiltByTheMapperAndShowsItsSkill() {
        ContentItem squat = new Gson().fromJson("{\"contentId\":\"c1\",\"name\":\"Squat\"}", ContentItem.class);
        List<ContentItem> clicked = new ArrayList<>();
        ArrayList<ContentItem> items = new ArrayList<>();
        items.add(squat);
        ContentsAdapter adapter = new ContentsAdapter(Screens.themedContext(), items, clicked::add);

        RecyclerView list = new RecyclerView(Screens.themedContext());
        list.setLayoutManager(new LinearLayoutManager(Screens.themedContext()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        ViewDataBinding binding = DataBindingUtil.bind(row);
        assertTrue(binding instanceof SkillmillContentBindingImpl);
        binding.executePendingBindings();

        assertTrue(showsText(row, "Squat"));
        row.performClick();
        assertEquals(1, clicked.size());
        assertSame(squat, clicked.get(0));
    }

    /** Each registered layout gets the binding class the mapper pairs with it; binding a plain layout's view is refused. */
    @Test
    public void layoutsMapToTheirBindingsAndPlainLayoutsToNone() {
        LayoutInflater inflater = Screens.inflater();
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_common, null, false) instanceof CommonDialogBinding);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.activity_rower_scan, null, false) instanceof ProgressButtonBinding);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.view_hr_band, null, false) instanceof BandItemBinding);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.activity_current_workout_session, null, false) instanceof SessionExecutionBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_physical_activity, null, false) instanceof ExerciseDetailBinding2);

        View plain = inflater.inflate(R.layout.view_routine_tab, null, false);
        assertThrows(IllegalArgumentException.class, () -> DataBindingUtil.bind(plain));
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
