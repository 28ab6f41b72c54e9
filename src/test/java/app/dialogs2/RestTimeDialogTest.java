package app.dialogs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testsupport.DialogHostActivity;

/**
 * Job #85, the rest timer between sets: the rest counts down and closes the dialog when it has run
 * out; the member can pick another rest time, which is kept and counted from.
 */
@RunWith(RobolectricTestRunner.class)
public class RestTimeDialogTest {

    private RestTimeDialog open(int seconds) {
        RestTimeDialog dialog = RestTimeDialog.newInstance(seconds);
        DialogHostActivity.start().show(dialog, "rest");
        return dialog;
    }

    private static TextView count(RestTimeDialog dialog) {
        return (TextView) ((ViewGroup) dialog.getView().findViewById(R.id.rest_count_down_frame)).getChildAt(0);
    }

    @Test
    public void theRestCountsDownAndClosesTheDialogWhenItHasRunOut() {
        RestTimeDialog dialog = open(3);
        assertEquals("3", count(dialog).getText().toString());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("1", count(dialog).getText().toString());
        assertTrue(dialog.isAdded());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aPickedRestTimeIsKeptAndCountedFrom() {
        RestTimeDialog dialog = open(30);
        count(dialog).performClick(); // the count asks for another time
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.rest_time_configuration).getVisibility());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.rest_count_down_frame).getVisibility());

        ((NumberPicker) dialog.getView().findViewById(R.id.rest_time_picker)).setValue(45);
        dialog.getView().findViewById(R.id.continue_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.rest_count_down_frame).getVisibility());
        assertEquals("45", count(dialog).getText().toString());
        assertEquals(45, dialog.requireContext().getSharedPreferences("rest_time_preferences", Context.MODE_PRIVATE)
                .getInt("rest_seconds", 0));
    }
}
