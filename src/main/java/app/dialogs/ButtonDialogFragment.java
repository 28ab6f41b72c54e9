/*
 * Shows an alert dialog with up to three text buttons and reports which button was pressed, or a
 * cancel, to a host callback. The factory methods pack the title, message, button labels and an
 * opaque tag bundle into the fragment arguments, and onCreateDialog reads them back. onAttach
 * picks the callback, preferring the parent fragment over the activity. Every callback call passes
 * the fragment tag and that tag bundle, so one host can tell several dialogs apart.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class ButtonDialogFragment extends DialogFragment {

    /**
     * Non-cancelable shortcut: a back press or an outside tap will not close the dialog, so
     * onDialogCancel is not reached that way.
     */
    public static ButtonDialogFragment newInstance(String title, String message, String positive, String negative, String neutral, Bundle tagArgs) {
        return newInstanceCancelable(title, message, false, positive, negative, neutral, tagArgs);
    }

    public static ButtonDialogFragment newInstanceCancelable(String title, String message, boolean cancelable, String positive, String negative, String neutral, Bundle tagArgs) {

        ButtonDialogFragment fragment = new ButtonDialogFragment();

        Bundle arguments = new Bundle();

        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("positive_button", positive);
        arguments.putString("negative_button", negative);
        arguments.putString("neutral_button", neutral);
        arguments.putBundle("tag", tagArgs);

        fragment.setArguments(arguments);
        // When false, the dialog can only be closed through its buttons.
        fragment.setCancelable(cancelable);

        return fragment;
    }

    /**
     * Stays null when neither the parent fragment nor the activity implements
     * ButtonDialogCallback; every use checks for null, so the dialog still works but reports
     * nothing.
     */
    private ButtonDialogCallback callback;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // The parent fragment is checked first, so a dialog shown from a child fragment reports to
        // that fragment even if the activity also implements the interface.
        if (getParentFragment() != null && getParentFragment() instanceof ButtonDialogCallback) callback = (ButtonDialogCallback) getParentFragment();
        else if (activity instanceof ButtonDialogCallback) callback = (ButtonDialogCallback) activity;

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (callback != null) {
            // This is null when null was passed as tagArgs to the factory, and the callback
            // receives it as is.
            Bundle tagArgs = getArguments().getBundle("tag");
            callback.onDialogCancel(getTag(), tagArgs);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        int view = getArguments().getInt("view_res_id", 0);

        String positive = getArguments().getString("positive_button");
        String negative = getArguments().getString("negative_button");
        String neutral = getArguments().getString("neutral_button");

        final Bundle tagArgs = getArguments().getBundle("tag");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.alertDialog);

        // With no message, the layout from view_res_id is inflated instead, unless it is 0.
        if (message != null) builder.setMessage(message);
        else if (view != 0) builder.setView(LayoutInflater.from(getActivity()).inflate(view, null, false));
        // With a null title the dialog shows no title text.
        if (title != null) builder.setTitle(title);

        // A null label leaves that button out, so passing null for negative and neutral gives a
        // single-button dialog.
        if (positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The dialog is dismissed before the host is notified, so the callback runs
                    // with the dialog already closing.
                    dialog.dismiss();

                    if (callback != null) callback.onPositiveClick(getTag(), tagArgs);
                }
            });
        }

        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                    if (callback != null) callback.onNegativeClick(getTag(), tagArgs);
                }
            });
        }

        if (neutral != null) {
            builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                    if (callback != null) callback.onNeutralClick(getTag(), tagArgs);
                }
            });
        }

        return builder.create();

    }

    /**
     * Implemented by the hosting fragment or activity; tag is the tag the fragment was shown with,
     * and tagArgs is the bundle given to the factory.
     */
    public interface ButtonDialogCallback {
        void onDialogCancel(String tag, Bundle tagArgs);
        void onPositiveClick(String tag, Bundle tagArgs);
        void onNegativeClick(String tag, Bundle tagArgs);
        void onNeutralClick(String tag, Bundle tagArgs);
    }


}
