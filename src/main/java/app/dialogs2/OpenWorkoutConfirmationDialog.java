/*
 * Confirms opening a workout and reports Back or Confirm to a ConfirmationListener. A listener
 * given through setListener takes priority. The host activity is used only when it implements the
 * interface and no listener was set. onDetach clears the listener. The background is a blurred
 * snapshot of the activity window, taken at once if the window has a width, or after its first
 * layout pass otherwise.
 */
package app.dialogs2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.DialogFragment;

import app.format.BlurUtils;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class OpenWorkoutConfirmationDialog extends DialogFragment implements View.OnClickListener {

    public interface ConfirmationListener {
        void onConfirm();

        void onBack();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after the fragment is no longer added are ignored, since onDetach may
        // already have cleared the listener.
        if (!isAdded()) {
            return;
        }
        // Only btnPrevious maps to onBack. Every other clicked view, btnClose included, calls
        // onConfirm.
        if (v.getId() == R.id.btnPrevious) {
            dismiss();
            listener.onBack();
        } else {
            dismiss();
            listener.onConfirm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }


    /**
     * No arguments are stored. The listener comes from setListener or from the host activity when
     * it attaches.
     */
    public static OpenWorkoutConfirmationDialog newInstance() {
        return new OpenWorkoutConfirmationDialog();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_dialog_open_workout_confirmation, container, false);
        v.findViewById(R.id.btnClose).setOnClickListener(this);
        v.findViewById(R.id.btnPrevious).setOnClickListener(this);

        final Activity activity = getActivity();
        // The window's root view is used, so the snapshot covers the whole activity window, not
        // only its content area.
        final View rootView = activity.findViewById(android.R.id.content).getRootView();
        if (rootView.getWidth() > 0) {
            final Bitmap blurred = BlurUtils.blurViewWithDefaultRadius(rootView);
            v.findViewById(R.id.background).setBackgroundDrawable(new BitmapDrawable(activity.getResources(), blurred));
        } else {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final Bitmap blurred = BlurUtils.blurViewWithDefaultRadius(rootView);
                    v.findViewById(R.id.background).setBackgroundDrawable(new BitmapDrawable(activity.getResources(), blurred));
                }
            });
        }

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached dialog holds no listener. A listener set through setListener is
        // not restored on reattach, so after that only a host implementing the interface is used.
        listener = null;
    }

    private ConfirmationListener listener;

    public void setListener(ConfirmationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ConfirmationListener) {
            // The host activity fills the listener only when it is still null, so a setListener
            // call made before attach wins.
            if (listener == null) listener = (ConfirmationListener) context;
        }
    }
}
