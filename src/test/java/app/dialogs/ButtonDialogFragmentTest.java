package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.DialogHostActivity;

/**
 * The shared button dialog, shown by a screen that takes its callbacks: each button reports to the
 * screen with the dialog's tag and tag arguments, and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonDialogFragmentTest {

    private static AlertDialog shown(ButtonDialogFragment f) {
        return (AlertDialog) f.getDialog();
    }

    @Test
    public void buttonsReportToTheScreenWithTagAndArguments() {
        DialogHostActivity screen = DialogHostActivity.start();
        ButtonDialogFragment dialog = ButtonDialogFragment.newInstance(
                "Leave facility", "Do you really want to leave?", "Leave", "Stay", "Later",
                DialogHostActivity.tagArgs("club-7"));
        screen.show(dialog, "leave");

        AlertDialog alert = shown(dialog);
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("positive:leave:club-7:null"), screen.events);
        assertFalse(alert.isShowing());

        ButtonDialogFragment second = ButtonDialogFragment.newInstance(null, "Sure?", "Yes", "No", "Later", null);
        screen.show(second, "confirm");
        shown(second).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        ButtonDialogFragment third = ButtonDialogFragment.newInstance(null, "Sure?", "Yes", "No", "Later", null);
        screen.show(third, "confirm");
        shown(third).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("positive:leave:club-7:null", "negative:confirm:null:null",
                "neutral:confirm:null:null"), screen.events);
    }

    @Test
    public void aMissingLabelLeavesItsButtonOut() {
        DialogHostActivity screen = DialogHostActivity.start();
        ButtonDialogFragment dialog = ButtonDialogFragment.newInstance(null, "Saved", "OK", null, null, null);
        screen.show(dialog, "saved");

        AlertDialog alert = shown(dialog);
        assertEquals(View.VISIBLE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
    }

    @Test
    public void aDialogWithoutMessageShowsItsTitleAndButton() {
        DialogHostActivity screen = DialogHostActivity.start();
        ButtonDialogFragment dialog = ButtonDialogFragment.newInstance("Information", null, "OK", null, null, null);
        screen.show(dialog, "info");

        AlertDialog alert = shown(dialog);
        assertTrue(alert.isShowing());
        assertEquals(View.VISIBLE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void onlyTheCancelableFactoryLetsTheUserCancel() {
        DialogHostActivity screen = DialogHostActivity.start();
        ButtonDialogFragment fixed = ButtonDialogFragment.newInstance(null, "Wait", "OK", null, null, null);
        screen.show(fixed, "fixed");
        assertFalse(fixed.isCancelable());

        ButtonDialogFragment free = ButtonDialogFragment.newInstanceCancelable(null, "Wait", true, "OK", null, null,
                DialogHostActivity.tagArgs("x"));
        screen.show(free, "free");
        shown(free).cancel();
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("cancel:free:x:null"), screen.events);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("free"));
    }
}
