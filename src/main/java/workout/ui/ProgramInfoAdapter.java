/*
 * Feeds a RecyclerView a workout's content: an optional training-program widget, the exercise-list
 * title, then one row per exercise or group. The exercise offset is 2 when a TrainingProgram is
 * set and 1 when not, and getItemCount, getItemViewType and onBindViewHolder all apply that same
 * offset. setProgram rebuilds the list from a WorkoutSession and setTrainingProgram adds the
 * widget row; both ignore null and refresh all rows. Exercise and group holders hand the
 * ExerciseActionListener to their bindings, and the widget gets it on each bind.
 */
package workout.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HeaderLabelBinding;
import app.databinding.ExerciseViewerItemBinding;
import app.databinding.GroupViewerItemBinding;
import app.training2.ActivityList;
import app.training2.Exercise;

import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.workout.model.TrainingProgram;
import com.solnotor.lorlalia.workout.widget.TrainingProgramInfoWidget;

public class ProgramInfoAdapter extends RecyclerView.Adapter<ProgramInfoAdapter.BaseViewHolder> {

    private static final int PROGRAM_WIDGET = 0;
    private static final int TITLE = 1;
    private static final int EXERCISE = 2;
    private static final int GROUP = 3;
    /**
     * Passed to exercise and group row bindings and, on each bind, to the program widget.
     */
    private ExerciseActionListener listener;
    /**
     * Built once from the constructor's context.
     */
    private LayoutInflater inflater;
    /**
     * Starts empty so getItemCount works before setProgram.
     */
    private ActivityList exercises = new ActivityList();
    /**
     * Written by getItemViewType with the entry at each queried row.
     */
    private Exercise selectedExercise;
    /**
     * Null until setTrainingProgram; once set it adds the widget row and shifts every exercise
     * down by one.
     */
    private TrainingProgram trainingProgram;
    private WorkoutSession program;

    public ProgramInfoAdapter(Context context, ExerciseActionListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The title row needs no binding. Exercise rows read the list at position minus 2 with a
        // program set and minus 1 without; for example, with a program, position 4 shows
        // exercises.get(2).
        if (holder instanceof TitleViewHolder) {

        } else if (holder instanceof ProgramInfoViewHolder) {
            // The widget is the holder's item view; it gets the current program and the listener
            // on every bind.
            TrainingProgramInfoWidget programInfoWidget = (TrainingProgramInfoWidget) (((ProgramInfoViewHolder) holder).itemView);
            programInfoWidget.setTrainingProgram(trainingProgram);
            programInfoWidget.setOnTrainingProgramInfoListener(listener);
        } else if (holder instanceof ProgramExerciseHolder) {
            ((ProgramExerciseHolder) holder).bind(exercises.get(position - (trainingProgram == null ? 1 : 2)));
        } else {
            ((ExerciseBindingHolder) holder).binding.setExercise(exercises.get(position -
                    (trainingProgram == null ? 1 : 2)));
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anything other than PROGRAM_WIDGET, TITLE and EXERCISE falls back to a group row.
        if (viewType == PROGRAM_WIDGET) {
            // Full width, with height wrapped to the widget's content.
            LinearLayout linearLayoutTraining = new TrainingProgramInfoWidget(parent.getContext());
            linearLayoutTraining.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ProgramInfoViewHolder(linearLayoutTraining);
        } else if (viewType == TITLE) {
            HeaderLabelBinding binding = HeaderLabelBinding.inflate(inflater, parent, false);
            return new TitleViewHolder(binding.getRoot());
        }
        else if (viewType == EXERCISE) {
            ExerciseViewerItemBinding binding = ExerciseViewerItemBinding.inflate(inflater, parent, false);
            return new ProgramExerciseHolder(binding.getRoot(), listener);
        }
        // GROUP rows land here and bind through the group layout.
        GroupViewerItemBinding binding = GroupViewerItemBinding.inflate(inflater, parent, false);
        return new ProgramInfoAdapter.ExerciseBindingHolder(binding.getRoot(), listener);
    }

    /**
     * Null is ignored, so a program once set cannot be cleared; the list is refreshed, so the row
     * offset changes at once.
     */
    public void setTrainingProgram(TrainingProgram trainingProgram) {
        if (trainingProgram != null) {
            this.trainingProgram = trainingProgram;
            notifyDataSetChanged();
        }
    }


    /**
     * Null is ignored; otherwise the list is rebuilt from the plan through the factory and every
     * row is redrawn.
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
        // Example: 3 exercises give 5 rows with a program set and 4 without.
        return exercises.size() + (trainingProgram != null ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The widget row exists only with a program; the title is row 0 without one and row 1 with
        // one.
        if (position == 0 && trainingProgram != null) {
            return PROGRAM_WIDGET;
        }
        if (trainingProgram == null && position == 0 || (trainingProgram != null && position == 1)) {
            return TITLE;
        }
        // Reached only for rows after the title, so the index is never negative.
        selectedExercise = exercises.get(position - (trainingProgram != null ? 2 : 1));
        if (selectedExercise.isGroup()) {
            return GROUP;
        } else {
            return EXERCISE;
        }
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View v) {
            super(v);
        }
    }

    static class ProgramInfoViewHolder extends BaseViewHolder {
        public ProgramInfoViewHolder(View v) {
            super(v);
        }
    }

    static class TitleViewHolder extends BaseViewHolder {
        HeaderLabelBinding binding;

        public TitleViewHolder(View toInflate) {
            super(toInflate);
            binding = DataBindingUtil.bind(toInflate);
            binding.setLabel(toInflate.getContext().getString(R.string.workout_exercise_list));
        }
    }

    static class ProgramExerciseHolder extends BaseViewHolder {
        ExerciseViewerItemBinding binding;

        /**
         * Binds once at creation: the listener as callbacks and selected set to true for every
         * exercise row.
         */
        public ProgramExerciseHolder(View toInflate, ExerciseActionListener listener) {
            super(toInflate);
            binding = DataBindingUtil.bind(toInflate);
            binding.setCallbacks(listener);
            binding.setSelected(true);
        }

        /**
         * Sets the exercise on the binding, then fills fields from its definition: the picture
         * with the placeholder for loading and error, the equipment name in the title view (hidden
         * when null or empty) and the activity name in the description.
         */
        public void bind(Exercise exercise) {
            binding.setExercise(exercise);
            com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition
                    definition = exercise.getDefinition();
            Picasso.with(itemView.getContext()).load(definition.getPictureUrl())
                    .error(R.drawable.place_holder_card_image)
                    .placeholder(R.drawable.place_holder_card_image).into(binding.exerciseImage);
            if (definition.getEquipmentName() != null && !definition.getEquipmentName().equals("")) {
                binding.title.setVisibility(View.VISIBLE);
                binding.title.setText(definition.getEquipmentName());
            } else {
                binding.title.setVisibility(View.GONE);
            }
            binding.description.setText(definition.getName());
        }
    }

    /**
     * Group row holder; onBindViewHolder sets the group entry on its binding.
     */
    static class ExerciseBindingHolder extends BaseViewHolder {
        GroupViewerItemBinding binding;

        public ExerciseBindingHolder(View toInflate, ExerciseActionListener listener) {
            super(toInflate);
            binding = DataBindingUtil.bind(toInflate);
            binding.setCallbacks(listener);
        }
    }


}
