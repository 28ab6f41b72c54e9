/*
 * Shows a warning dialog whose retry button and close icon both dismiss it. It then notifies the
 * hosting context through Listener.onRetry, if that context implements Listener.
 */
package app.synevia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class SyneViaWarningDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = SyneViaWarningDialog.class.getSimpleName();
    private Listener listener;

    public static SyneViaWarningDialog newInstance() {
        return new SyneViaWarningDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement Listener leaves listener null, so clicks then only
        // dismiss the dialog.
        if (context instanceof Listener)
            listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_workout_wall_warning, container, false);
        view.findViewById(R.id.button_retry).setOnClickListener(this);
        view.findViewById(R.id.ic_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both views route here, so closing also triggers onRetry; dismissAllowingStateLoss avoids
        // an exception if the host state was already saved.
        dismissAllowingStateLoss();
        if (listener != null)
            listener.onRetry();
    }

    public interface Listener {
        void onRetry();
    }
}
