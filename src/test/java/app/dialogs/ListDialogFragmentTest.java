package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.DialogHostActivity;

/**
 * The shared list dialog: the screen binds each row, a tap reports the chosen item with the
 * dialog's tag and tag arguments and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ListDialogFragmentTest {

    @Test
    public void aTappedRowIsReportedAndTheDialogCloses() {
        DialogHostActivity screen = DialogHostActivity.start();
        ListDialogFragment dialog = ListDialogFragment.newStringDialog(true, "Gender",
                new ArrayList<>(Arrays.asList("Female", "Male", "Other")),
                android.R.layout.simple_list_item_1, DialogHostActivity.tagArgs("profile"));
        screen.show(dialog, "gender");

        ListView list = ((AlertDialog) dialog.getDialog()).findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView second = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("Male", second.getText().toString());

        list.performItemClick(second, 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("string:gender:profile:Male"), screen.events);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("gender"));
    }

    @Test
    public void parcelableItemsAreReportedAsParcelables() {
        DialogHostActivity screen = DialogHostActivity.start();
        Bundle club = new Bundle();
        club.putString("name", "Downtown");
        ListDialogFragment dialog = ListDialogFragment.newParcelableDialogNoTitle(true,
                new ArrayList<>(Collections.singletonList(club)), android.R.layout.simple_list_item_1);
        screen.show(dialog, "clubs");

        ListView list = ((AlertDialog) dialog.getDialog()).findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        assertEquals(1, screen.events.size());
        assertEquals(true, screen.events.get(0).startsWith("parcelable:clubs:null:Bundle"));
    }
}
