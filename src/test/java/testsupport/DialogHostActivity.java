package testsupport;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.dialogs.ButtonDialogFragment;
import app.dialogs.ListDialogFragment;

/**
 * Shared test host for the app's shared dialogs: an activity that takes their callbacks (as the
 * app's screens do) and writes each event down as "event:tag:tagArgs-value:item".
 */
public class DialogHostActivity extends AppCompatActivity
        implements ButtonDialogFragment.ButtonDialogCallback, ListDialogFragment.ListDialogCallback,
        ListDialogFragment.ListItemBinder {

    public final List<String> events = new ArrayList<>();

    /** Starts a host through its whole start-up, as a screen is started. */
    public static DialogHostActivity start() {
        return Robolectric.buildActivity(DialogHostActivity.class).setup().get();
    }

    /** Shows the dialog under the tag and runs the main looper until it is on screen. */
    public void show(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
        getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
    }

    private void record(String event, String tag, Bundle tagArgs, Object item) {
        events.add(event + ":" + tag + ":" + (tagArgs == null ? null : tagArgs.getString("id")) + ":" + item);
    }

    @Override public void onDialogCancel(String tag, Bundle tagArgs) { record("cancel", tag, tagArgs, null); }
    @Override public void onPositiveClick(String tag, Bundle tagArgs) { record("positive", tag, tagArgs, null); }
    @Override public void onNegativeClick(String tag, Bundle tagArgs) { record("negative", tag, tagArgs, null); }
    @Override public void onNeutralClick(String tag, Bundle tagArgs) { record("neutral", tag, tagArgs, null); }
    @Override public void onParcelableItemSelected(String tag, Bundle tagArgs, Parcelable item) { record("parcelable", tag, tagArgs, item); }
    @Override public void onStringItemSelected(String tag, Bundle tagArgs, String item) { record("string", tag, tagArgs, item); }

    @Override public void bindStringItem(String tag, android.view.View view, String item) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(item);
    }

    @Override public void bindParcelableItem(String tag, android.view.View view, Parcelable item) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.toString());
    }

    /** Tag arguments carrying one id, as the screens pass them. */
    public static Bundle tagArgs(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        return b;
    }
}
