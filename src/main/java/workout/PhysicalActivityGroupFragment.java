/*
 * Shows one exercise group as a row with its name and round count; a tap opens the group's detail
 * activity. newInstance turns the Exercise into Gson JSON inside the argument bundle, and
 * onCreateView rebuilds it from there, so the fragment works on its own copy rather than the
 * object that was passed in.
 */
package workout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.PhysicalActivityGroupBinding;
import app.training2.Exercise;
import app.ui3.BaseMenuFragment;
import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.workout.activity.workout.PhysicalActivityGroupActivity;

public class PhysicalActivityGroupFragment extends BaseMenuFragment implements View.OnClickListener {

    private Exercise activityGroup;
    private String pictureUrl;
    private PhysicalActivityGroupBinding binding;
    private boolean isEditing;

    public PhysicalActivityGroupFragment() { }

    public static PhysicalActivityGroupFragment newInstance(Exercise activityGroup, String pictureUrl, boolean isEditing) {
        PhysicalActivityGroupFragment fragment = new PhysicalActivityGroupFragment();
        Bundle args = new Bundle();
        // A Bundle cannot hold an Exercise directly, so it travels as JSON and is read back in
        // onCreateView.
        args.putString("args_physical_activity_group", new Gson().toJson(activityGroup));
        args.putBoolean("args_prescription_editing", isEditing);
        args.putString("args_picture_url", pictureUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Uses the fields that onCreateView fills, so it assumes the view has been created.
        PhysicalActivityGroupActivity.launch(getActivity(), activityGroup, pictureUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = PhysicalActivityGroupBinding.inflate(inflater, container, false);
        // A missing flag counts as not editing.
        this.isEditing = this.getArguments().getBoolean("args_prescription_editing", false);
        this.activityGroup = new Gson().fromJson(this.getArguments().getString("args_physical_activity_group"), Exercise.class);
        this.pictureUrl = this.getArguments().getString("args_picture_url");
        // The row shows as selected only when not editing.
        this.binding.setSelected(!isEditing);
        this.binding.labelView.setText(this.activityGroup.getGroup().getName());
        // The count is the size of the rounds list; three rounds pass 3 into the format string.
        this.binding.valueView.setText(this.getString(R.string.workouts_session_rounds_count, this.activityGroup.getGroup().getRounds().size()));
        this.binding.setClickListener(this);
        return this.binding.getRoot();
    }
}
