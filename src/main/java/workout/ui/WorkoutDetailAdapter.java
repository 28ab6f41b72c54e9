/*
 * Feeds a RecyclerView a workout: an instructions row, the workout title, one row per exercise or
 * group, and a final add-exercise row. Exercises always start at row 2 and the add row is always
 * last, so getItemCount is the list size plus 3. setProgram rebuilds the list from a
 * WorkoutSession, onBindViewHolder fills exercise rows from each entry's definition, and the
 * exercise, group and add holders hand the ExerciseActionListener to their bindings. Item ids are
 * the row positions.
 */
package workout.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ExerciseItemBinding;
import app.databinding.ExerciseViewerItemBinding;
import app.databinding.GroupViewerItemBinding;
import app.databinding.HeaderLabelBinding;
import app.databinding.WorkoutEngineDescBinding;
import app.training2.ActivityList;
import app.training2.Exercise;

import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;

public class WorkoutDetailAdapter extends RecyclerView.Adapter<WorkoutDetailAdapter.BaseViewHolder> {

    private static final int WORKOUT_INSTRUCTIONS = 0;
    private static final int TITLE = 1;
    private static final int EXERCISE = 2;
    private static final int GROUP = 3;
    private static final int ADD_EXERCISE = 4;
    /**
     * Handed to the exercise, group and add holders' bindings at creation.
     */
    private ExerciseActionListener listener;
    private ActivityList exercises = new ActivityList();
    /**
     * Written by getItemViewType with the entry for the queried row.
     */
    private Exercise selectedExercise;
    /**
     * Supplies the inflater for every row and the Picasso loader.
     */
    private Context context;
    private WorkoutSession program;

    public WorkoutDetailAdapter(Context context, ExerciseActionListener listener) {
        this.context = context;
        // The stable ids are the row positions returned by getItemId.
        setHasStableIds(true);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Instruction, title and add rows keep what their holders set at creation.
        if (holder instanceof InstructionsViewHolder
                || holder instanceof ActionViewHolder
                || holder instanceof TitleViewHolder) {
            //never bound
        } else {
            // Exercise rows begin at position 2, so position 2 reads exercises.get(0).
            Exercise exercise = exercises.get(position - 2);
            if (holder instanceof ExerciseItemHolder) {
                ExerciseViewerItemBinding binding = ((ExerciseItemHolder) holder).binding;
                binding.setExercise(exercise);
                PhysicalActivityDefinition definition = exercise.getDefinition();
                Picasso.with(context).load(definition.getPictureUrl())
                        .error(R.drawable.place_holder_card_image)
                        .placeholder(R.drawable.place_holder_card_image).fit().centerInside().into(binding.exerciseImage);
                // TextUtils.isEmpty covers both null and empty equipment names, hiding the title
                // line.
                if (TextUtils.isEmpty(definition.getEquipmentName())) {
                    binding.title.setVisibility(View.GONE);
                } else {
                    binding.title.setVisibility(View.VISIBLE);
                    binding.title.setText(definition.getEquipmentName());
                }
                binding.description.setText(definition.getName());
                // The row is marked selected when it is the only exercise, or when the definition
                // explicitly says the prescribed exercise cannot be deleted; with a null flag only
                // the one-exercise test applies. For example, a single exercise is selected
                // whatever its flag.
                binding.setSelected(exercises.size() == 1 || (definition.getCanDeletePrescribed() != null &&
                        !definition.getCanDeletePrescribed()));
            } else if (holder instanceof ExerciseViewHolder) {
                ((ExerciseViewHolder) holder).binding.setExercise(exercise);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // GROUP and any unknown type get a group row.
        if (viewType == WORKOUT_INSTRUCTIONS) {
            WorkoutEngineDescBinding binding = WorkoutEngineDescBinding.inflate(LayoutInflater.from(context), parent, false);
            return new InstructionsViewHolder(binding.getRoot());
        } else if (viewType == TITLE) {
            HeaderLabelBinding binding = HeaderLabelBinding.inflate(LayoutInflater.from(context), parent, false);
            return new TitleViewHolder(binding.getRoot());
        } else if (viewType == ADD_EXERCISE) {
            ExerciseItemBinding binding = ExerciseItemBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ActionViewHolder(binding.getRoot(), listener);
        } else if (viewType == EXERCISE) {
            ExerciseViewerItemBinding binding = ExerciseViewerItemBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ExerciseItemHolder(binding.getRoot(), listener);
        } else {
            GroupViewerItemBinding binding = GroupViewerItemBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ExerciseViewHolder(binding.getRoot(), listener);
        }
    }


    /**
     * Ignores null; otherwise rebuilds the list from the plan and redraws all rows.
     */
    public void setProgram(WorkoutSession plan) {
        if (plan != null) {
            this.program = plan;
            this.exercises = ActivityList.ActivityListFactory.fromPlan(plan);
            notifyDataSetChanged();
        }

    }


    @Override
    public int getItemCount() {
        // Example: 2 exercises give 5 rows: instructions, title, exercises at 2 and 3, and add at
        // 4.
        return exercises.size() + 3;// exercise item or group(index starts from 2)
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return WORKOUT_INSTRUCTIONS;
        }
        if (position == 1) {
            return TITLE;
        }
        // The last-row test comes before indexing: with an empty list the count is 3, so position
        // 2 is the add row and no list lookup is made.
        if (position == getItemCount() - 1) {
            return ADD_EXERCISE;
        }
        selectedExercise = exercises.get(position - 2);
        if (selectedExercise.isGroup()) {
            return GROUP;
        } else {
            return EXERCISE;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, not the exercise, so an exercise's id changes when rows before it
        // are added or removed.
        return position;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Shows the fixed edit-instructions text set at creation.
     */
    static class InstructionsViewHolder extends BaseViewHolder {
        WorkoutEngineDescBinding binding;

        public InstructionsViewHolder(View toInflate) {
            super(toInflate);
            binding = DataBindingUtil.bind(toInflate);
            binding.setDescription(toInflate.getContext().getString(R.string.workout_edit_instructions));
        }
    }

    static class TitleViewHolder extends BaseViewHolder {
        HeaderLabelBinding binding;

        public TitleViewHolder(View toInflate) {
            super(toInflate);
            binding = DataBindingUtil.bind(toInflate);
            binding.setLabel(toInflate.getContext().getString(R.string.workout_title));
        }
    }


    /**
     * Group row holder, marked selected at creation; onBindViewHolder sets the group entry.
     */
    static class ExerciseViewHolder extends BaseViewHolder {
        GroupViewerItemBinding binding;

        public ExerciseViewHolder(View toInflate, ExerciseActionListener listener) {
            super(toInflate);
            binding = DataBindingUtil.bind(toInflate);
            binding.setSelected(true);
            binding.setCallbacks(listener);
        }
    }

    /**
     * Single-exercise holder, made deletable at creation; selection is set per row in
     * onBindViewHolder.
     */
    static class ExerciseItemHolder extends BaseViewHolder {
        ExerciseViewerItemBinding binding;

        public ExerciseItemHolder(View toInflate, ExerciseActionListener listener) {
            super(toInflate);
            binding = DataBindingUtil.bind(toInflate);
            binding.setDeletable(true);
            binding.setCallbacks(listener);
        }
    }

    /**
     * Add-exercise row; the listener serves as its binding's view model.
     */
    static class ActionViewHolder extends BaseViewHolder {
        ExerciseItemBinding binding;

        public ActionViewHolder(View toInflate, ExerciseActionListener listener) {
            super(toInflate);
            binding = DataBindingUtil.bind(toInflate);
            binding.setViewModel(listener);
        }
    }
}
