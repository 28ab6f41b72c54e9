/*
 * Shows a list of strings or Parcelables in a dialog and reports the tapped item, or a cancel, to
 * a host callback. The factories store the items, a row layout, an optional title and a tag bundle
 * in the arguments. The "withString" flag, set only by the string factory, decides which adapter
 * onCreateDialog builds. Rows are not filled in here: each adapter inflates the row layout and
 * passes the view and its item to a ListItemBinder. Like the callback, the binder is looked up on
 * the parent fragment first, then on the activity. A tap notifies the callback and then dismisses
 * the dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class ListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Shortcut with no title and no tag bundle, so callbacks receive null tagArgs.
     */
    public static ListDialogFragment newStringDialogNoTitle(boolean cancelable, ArrayList<String> strings, @LayoutRes int listViewItemRes) {
        return newStringDialog(cancelable, null, strings, listViewItemRes, null);
    }

    public static ListDialogFragment newParcelableDialogNoTitle(boolean cancelable, ArrayList<? extends Parcelable> parcelables, @LayoutRes int listViewItemRes) {
        return newParcelableDialog(cancelable, null, parcelables, listViewItemRes, null);
    }


    public static ListDialogFragment newStringDialog(boolean cancelable, String title, ArrayList<String> strings, @LayoutRes int listViewItemRes, Bundle tagArgs) {

        final Bundle arguments = new Bundle();

        // Only string dialogs set this flag; parcelable dialogs rely on getBoolean returning false
        // when the key is absent.
        arguments.putBoolean("withString", true);

        arguments.putString("title", title);
        // Both factories store their list under "items", each with its own typed put.
        arguments.putStringArrayList("items", strings);
        arguments.putInt("view_resource", listViewItemRes);
        arguments.putBundle("tag", tagArgs);

        ListDialogFragment fragment = new ListDialogFragment();

        fragment.setArguments(arguments);

        fragment.setCancelable(cancelable);

        return fragment;
    }

    public static ListDialogFragment newParcelableDialog(boolean cancelable, String title, ArrayList<? extends Parcelable> parcelables, @LayoutRes int listViewItemRes, Bundle tagArgs) {
        final Bundle arguments = new Bundle();

        arguments.putString("title", title);
        arguments.putParcelableArrayList("items", parcelables);
        arguments.putInt("view_resource", listViewItemRes);
        arguments.putBundle("tag", tagArgs);

        ListDialogFragment fragment = new ListDialogFragment();

        fragment.setArguments(arguments);

        fragment.setCancelable(cancelable);

        return fragment;
    }

    /**
     * Stays null if no host implements ListItemBinder; rows are then inflated but keep their
     * layout defaults.
     */
    private ListItemBinder binder;

    private ListDialogCallback callback;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        if (getParentFragment() != null && getParentFragment() instanceof ListDialogCallback) callback = (ListDialogCallback) getParentFragment();
        else if (activity instanceof ListDialogCallback) callback = (ListDialogCallback) activity;

        // Uses the same parent-first order as the callback; a host may implement either interface,
        // both or neither.
        if (getParentFragment() != null && getParentFragment() instanceof ListItemBinder) binder = (ListItemBinder) getParentFragment();
        else if (activity instanceof ListItemBinder) binder = (ListItemBinder) activity;

    }

    /**
     * Assigned in onCreateDialog, so it is set before any cancel or item tap on that dialog can
     * occur.
     */
    private Bundle tagArgs;

    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) callback.onDialogCancel(getTag(), tagArgs);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = getArguments().getString("title");
        // Both lists are read from the same key; only the one matching the factory's stored type
        // is used below, chosen by withString.
        ArrayList<Parcelable> parcelables = getArguments().getParcelableArrayList("items");
        ArrayList<String> strings = getArguments().getStringArrayList("items");
        int viewResource = getArguments().getInt("view_resource");
        tagArgs = getArguments().getBundle("tag");

        // The listDialog layout must contain a ListView with id listView, or the cast and
        // setAdapter calls below fail.
        View main = LayoutInflater.from(getActivity()).inflate(R.layout.listDialog, null, false);

        ListView listView = (ListView) main.findViewById(R.id.listView);

        boolean withString = getArguments().getBoolean("withString");

        if (withString){
            StringItemAdapter adapter = new StringItemAdapter(getActivity(), strings, viewResource);
            listView.setAdapter(adapter);
        }
        else {
            ParcelableItemAdapter adapter = new ParcelableItemAdapter(getActivity(), parcelables, viewResource);
            listView.setAdapter(adapter);
        }


        // The fragment handles taps itself through onItemClick.
        listView.setOnItemClickListener(this);

        // The NoTitle factories pass a null title, so no title is shown. There are no buttons: the
        // dialog closes on an item tap or, if cancelable, by cancelling.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.alertDialog)
                .setTitle(title)
                .setView(main)
                .create();

        return dialog;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {

            // The item's runtime type, not the withString flag, picks the callback method; a
            // String is not Parcelable, so it goes to onStringItemSelected.
            Object item = parent.getItemAtPosition(position);

            if (item instanceof  Parcelable) {
                callback.onParcelableItemSelected(getTag(), tagArgs, (Parcelable) item);
            }
            else {
                callback.onStringItemSelected(getTag(), tagArgs, (String) item);
            }



        }
        // Runs even when there is no callback, so a tap always closes the dialog.
        dismiss();
    }

    public interface ListDialogCallback {
        void onParcelableItemSelected(String tag, Bundle tagArgs, Parcelable item);

        void onStringItemSelected(String tag, Bundle tagArgs, String item);

        void onDialogCancel(String tag, Bundle tagArgs);
    }

    /**
     * This is an inner class, so getView can reach the fragment's binder, and its getTag call
     * resolves to the fragment's tag.
     */
    public class ParcelableItemAdapter extends ArrayAdapter<Parcelable> {

        private int layoutResId;

        public ParcelableItemAdapter(Context context, ArrayList<Parcelable> parcelables, int layoutRes) {
            super(context, layoutRes, parcelables);
            this.layoutResId = layoutRes;
        }

        /**
         * Rows are recycled through convertView, so the binder must set every field it shows, or a
         * reused row keeps the previous item's content.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);

            }

            Parcelable parcelable = getItem(position);

            // Passing the fragment tag lets one binder lay out rows differently for each dialog.
            if (binder != null) binder.bindParcelableItem(getTag(), convertView, parcelable);

            return convertView;
        }
    }

    /**
     * The String twin of ParcelableItemAdapter: it recycles rows the same way and calls
     * bindStringItem instead.
     */
    public class StringItemAdapter extends ArrayAdapter <String>{
        private int layoutResId;

        public StringItemAdapter (Context context, ArrayList<String> strings, int layoutRes) {
            super(context, layoutRes, strings);
            this.layoutResId = layoutRes;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);

            }

            String string = getItem(position);

            if (binder != null) binder.bindStringItem(getTag(), convertView, string);

            return convertView;
        }
    }

    /**
     * Implemented by the host to fill each row view; called once per getView, including for
     * recycled rows.
     */
    public interface ListItemBinder {
        void bindParcelableItem(String tag, View listItem, Parcelable parcelable);

        void bindStringItem(String tag, View listItem, String string);
    }

}
