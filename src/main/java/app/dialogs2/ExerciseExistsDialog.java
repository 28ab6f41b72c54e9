/*
 * Asks whether to open an exercise that is already in the workout or to continue with a new one,
 * and reports the choice to the hosting activity through ExistsListener. newInstance stores the
 * activity item as JSON, plus its position in the workout, in the arguments. onCreateView reads
 * them back before any click can arrive. The background is a blurred snapshot of the activity's
 * window; if the window has not been measured yet, the snapshot waits for the first layout pass.
 */
package app.dialogs2;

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

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityItem;

public class ExerciseExistsDialog extends DialogFragment implements View.OnClickListener {

    private int workoutPosition;
    private PhysicalActivityItem physicalActivity;

    public interface ExistsListener {
        void onOpenExisting(PhysicalActivityItem pa, int positionInWorkout);

        void onContinueWithNew(PhysicalActivityItem pa);
    }

    private ExistsListener listener;

    /**
     * The item is stored as a Gson JSON string and rebuilt in onCreateView, so the listener
     * receives a new deserialized object, not the instance passed here.
     */
    public static ExerciseExistsDialog newInstance(PhysicalActivityItem pa, int positionInWorkout) {
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION_IN_WORKOUT, positionInWorkout);
        b.putString(ARG_PHYSICAL_ACTIVITY, new Gson().toJson(pa));
        ExerciseExistsDialog d = new ExerciseExistsDialog();
        d.setArguments(b);
        return d;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is set only when the host activity implements ExistsListener. onClick calls
        // it without a null check, so the host is expected to implement the interface.
        if (context instanceof ExistsListener) {
            listener = (ExistsListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than btn_continue, which means btn_open here, opens the existing
        // exercise at the stored position. The dialog is dismissed before the callback in both
        // branches.
        if (v.getId() == R.id.btn_continue) {
            dismiss();
            listener.onContinueWithNew(physicalActivity);
        } else {
            dismiss();
            listener.onOpenExisting(physicalActivity, workoutPosition);
        }
    }

    private static final String ARG_POSITION_IN_WORKOUT = "args_position_in_workout";
    private static final String ARG_PHYSICAL_ACTIVITY = "args_physical_activity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When cancelled by back press or an outside touch, the dialog closes without either
        // listener method being called.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_dialog_exercise_already_exists, container, false);

        workoutPosition = getArguments().getInt(ARG_POSITION_IN_WORKOUT);
        physicalActivity = new Gson().fromJson(
                getArguments().getString(ARG_PHYSICAL_ACTIVITY),
                PhysicalActivityItem.class);

        v.findViewById(R.id.btn_open).setOnClickListener(this);
        v.findViewById(R.id.btn_continue).setOnClickListener(this);

        final View rootView = getActivity().findViewById(android.R.id.content).getRootView();
        // A width of 0 means the window has not been laid out, so a blur taken now would capture
        // nothing. In that case the blur waits for the next global layout.
        if (rootView.getWidth() > 0) {
            final Bitmap blurred = BlurUtils.blurViewWithDefaultRadius(rootView);
            v.findViewById(R.id.background).setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), blurred));
        } else {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the blur runs once, not on every later
                    // layout pass.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final Bitmap blurred = BlurUtils.blurViewWithDefaultRadius(rootView);
                    v.findViewById(R.id.background).setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), blurred));
                }
            });
        }

        return v;
    }
}
