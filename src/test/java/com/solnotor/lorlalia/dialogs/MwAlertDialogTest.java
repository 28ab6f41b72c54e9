package com.solnotor.lorlalia.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.DialogHostActivity;

/**
 * The app's alert dialog as BaseActivity shows it for an invalid login: title, message and main
 * action from its Params, no close button when not closeable, and the main action reports its key.
 */
@RunWith(RobolectricTestRunner.class)
public class MwAlertDialogTest {

    @Test
    public void mainActionReportsItsKeyAndCloses() {
        DialogHostActivity screen = DialogHostActivity.start();
        List<String> actions = new ArrayList<>();
        MwAlertDialog.show(screen.getSupportFragmentManager(), new MwAlertDialog.Params()
                .setCloseable(false)
                .setTitle("Kinective")
                .setMessage("Your session has expired")
                .setMainActionText("OK")
                .setMainActionKey("logout")
                .setIconRes(R.drawable.other_logout))
                .setListener(new MwAlertDialog.NoOpActionListener() {
                    @Override public void onMainActionClicked(String key) {
                        actions.add(key);
                    }
                });
        screen.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        MwAlertDialog shown = (MwAlertDialog) screen.getSupportFragmentManager().findFragmentByTag("MwAlertDialog");
        Dialog dialog = shown.getDialog();
        assertEquals("Kinective", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Your session has expired", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.button_close_container).getVisibility());

        dialog.findViewById(R.id.main_action).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("logout"), actions);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("MwAlertDialog"));
    }
}
