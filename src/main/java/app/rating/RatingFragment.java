package app.rating;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/**
 * Asks how the workout went: one to five stars, then confirm (the stars chosen) or skip. The
 * answer goes to the hosting activity, which must implement Listener. The buttons are btnConfirm
 * and btnSkip, which the host may hide while it sends the answer.
 */
public class RatingFragment extends Fragment {

    public interface Listener {
        void onRatingSelected(int rating);

        void onRatingSkipped();
    }

    public static RatingFragment newInstance() {
        return new RatingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workout_rating, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> ((Listener) requireActivity()).onRatingSelected((int) ratingBar.getRating()));
        view.findViewById(R.id.btnSkip).setOnClickListener(v -> ((Listener) requireActivity()).onRatingSkipped());
    }
}
