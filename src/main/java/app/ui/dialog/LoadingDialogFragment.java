/*
 * Shows and hides a blocking progress spinner as a dialog fragment tagged with the class's simple
 * name. showLoading adds a new instance under that tag. dismissLoading flushes pending
 * transactions so a just-requested dialog can be found, then dismisses whichever one the tag
 * lookup returns. Both methods catch and print exceptions instead of passing them to the caller.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class LoadingDialogFragment extends DialogFragment {

    public static void dismissLoading(FragmentManager manager) {
        try {
            // A dialog whose show is still pending is added first, so it is found too. This
            // throws while the manager is already running transactions; the lookup still runs.
            manager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // findFragmentByTag returns only one fragment, so after two showLoading calls a single
            // dismiss removes just one dialog.
            LoadingDialogFragment dlg = (LoadingDialogFragment) manager.findFragmentByTag(LoadingDialogFragment.class.getSimpleName());
            if (null != dlg) {
                dlg.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    public static void showLoading(FragmentManager manager) {
        try {
            LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newInstance();
            // show commits its transaction, which throws IllegalStateException after the host has
            // saved its state; the catch absorbs it.
            loadingDialogFragment.show(manager, LoadingDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches then cannot dismiss the dialog; only an explicit
        // dismiss removes it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout lin = new LinearLayout(getActivity());
        lin.setGravity(Gravity.CENTER);
        lin.addView(new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle));
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(lin)
                .create();
        Window window = dialog.getWindow();
        // A transparent background leaves only the spinner visible, without the alert's usual
        // panel.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each touch that reaches the decor view's own handling is logged and reported as
        // consumed.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("LorlaLia", "Ahahaha you try to touch on untouchable view, you dumbass i will never dispatch your click");
                return true;
            }
        });
        return dialog;
    }
}
