/*
 * Feeds a RecyclerView the running workout: an intensity row at the top, the list title, an
 * optional heart-rate monitor row between them, one row per exercise or exercise group, and a
 * closing add-exercise row. getItemViewType picks each row's kind from its position and the
 * headerCount offset, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it
 * from the exercise list or the session. setData swaps session and list together and refreshes,
 * while setHrMonitorEnabled changes only the flag and the offset. Row taps reach the
 * ExerciseActionListener with the Exercise bound to that row.
 */
package workout.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HeaderLabelBinding;
import app.training2.ActivityList;
import app.training2.Exercise;
import app.training2.ExerciseGroup;

import com.squareup.picasso.Picasso;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.support.ModelFormatter;
import com.solnotor.lorlalia.support.view.TrainingIntensityView;

public class ExerciseListAdapter extends RecyclerView.Adapter<ExerciseListAdapter.BaseViewHolder> {

    /**
     * View type ids; WARNING and TITLE also double as row positions in getItemViewType, so
     * changing their values moves rows.
     */
    protected static final int EXERCISE = 4;
    protected static final int EXERCISE_GROUP = 5;
    protected static final int WARNING = 1;
    protected static final int ADD_EXERCISE = 6;
    /**
     * Receives exercise, group and add-exercise taps; it is passed to every clickable holder at
     * creation.
     */
    private final ExerciseActionListener listener;
    /**
     * Rows before the first exercise: 3 with the heart-rate warning shown, 2 without. Starts at 2
     * to match hrMonitorEnabled starting false.
     */
    private int headerCount;

    /**
     * Lazy because the constructor takes no context; the first parent passed to onCreateViewHolder
     * supplies it and later rows reuse it.
     */
    private LayoutInflater inflater;
    /**
     * Starts empty so getItemCount and countDone work before setData is called.
     */
    private ActivityList exercises = new ActivityList();
    /**
     * Whether the warning row sits at position 1; setHrMonitorEnabled keeps it in step with
     * headerCount.
     */
    private boolean hrMonitorEnabled;
    /**
     * Null until setData; IntensityViewHolder.bind skips a null session.
     */
    private WorkoutSession2 program;
    /**
     * View type of the efficacy row, which getItemViewType always returns for position 0.
     */
    private static final int LIFOCUS = 3;
    private static final int TITLE = 2;

    public WorkoutSession2 getProgram() {
        return program;
    }

    public ExerciseListAdapter(ExerciseActionListener listener) {
        this.headerCount = 2;
        this.listener = listener;
    }

    public ActivityList getExercises() {
        return exercises;
    }

    public int countDone() {
        int count = 0;
        for (Exercise e : exercises) {
            if (e.isGroup()) {
                for (ExerciseGroup group : e.getGroups()) {
                    for (Exercise ex : group.getExercises()) {
                        if (!PhysicalActivityStatusTypes.ToDo.equals(ex.getPhysicalActivity().getExecutionStatus())) {
                            count++;
                        }
                    }
                }
            } else {
                if (!PhysicalActivityStatusTypes.ToDo.equals(e.getPhysicalActivity().getExecutionStatus())) {
                    count++;
                }
            }
        }

        return count;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Exercise rows index the list by position minus headerCount; the warning and title rows
        // are left as their holders built them.
        switch (getItemViewType(position)) {
            case EXERCISE_GROUP: {
                ((GroupViewHolder) holder).bind(exercises.get(position - headerCount));
                break;
            }
            // Example: with the monitor row off, headerCount is 2 and position 2 binds
            // exercises.get(0).
            case EXERCISE: {
                ((ExerciseViewHolder) holder).bind(exercises.get(position - headerCount));
                break;
            }
            case WARNING: {
                break;
            }
            // The intensity row rebinds from the current session each time it is shown.
            case LIFOCUS: {
                ((IntensityViewHolder) holder).bind(program);
                break;
            }
            case TITLE:
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made once here and reused for every later row type.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == TITLE) {
            return new TitleViewHolder(HeaderLabelBinding.inflate(inflater, parent, false).getRoot());
        }

        // The monitor view is wrapped in a vertical LinearLayout, so the holder's item view is
        // that wrapper rather than the inflated layout.
        if (viewType == WARNING) {
            LinearLayout hrMonitorLayout = new LinearLayout(parent.getContext());
            hrMonitorLayout.setOrientation(LinearLayout.VERTICAL);
            hrMonitorLayout.addView(inflater.inflate(R.layout.view_hr_monitor, parent, false));
            return new HrMonitorViewHolder(hrMonitorLayout);
        } else if (viewType == ADD_EXERCISE) {
            View view = inflater.inflate(R.layout.listitem_workout_add_exercise, parent, false);
            return new AddExerciseViewHolder(view, listener);

        } else if (viewType == LIFOCUS) {
            TrainingIntensityView activityTrackerView = new TrainingIntensityView(parent.getContext());
            return new IntensityViewHolder(activityTrackerView);

        } else if (viewType == EXERCISE_GROUP) {
            View view = inflater.inflate(R.layout.listitem_workout_physical_activity_group, parent, false);
            return new GroupViewHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.listitem_workout_physical_activity, parent, false);
            return new ExerciseViewHolder(view, listener);
        }
    }

    /**
     * Sets the header offset to 3 with the warning row or 2 without it; no adapter notify happens
     * here, so the new layout appears on the next refresh such as setData.
     */
    public void setHrMonitorEnabled(boolean enabled) {
        this.hrMonitorEnabled = enabled;
        if (this.hrMonitorEnabled) {
            headerCount = 3;
        } else {
            headerCount = 2;
        }
    }

    /**
     * Replaces session and list together and redraws all rows; the list is stored as passed, not
     * copied.
     */
    public void setData(WorkoutSession2 program, ActivityList exercises) {
        this.program = program;
        this.exercises = exercises;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 4 exercises with the monitor off give 4 + 2 + 1 = 7 rows: intensity, title,
        // four exercises, add.
        return exercises.size() + headerCount + 1;//1 is the last item (add exercise)
    }

    @Override
    public int getItemViewType(int position) {

        // Checks run in order: position 0 is the efficacy row; with the monitor on, position 1 is
        // the warning and 2 the title; with it off, position 1 is the title. The warning test must
        // come first, since with the monitor on position 1 would also match the title test.
        if (position == WARNING - 1) {
            return LIFOCUS;
        } else if (hrMonitorEnabled && position == WARNING) {
            return WARNING;
        } else if ((hrMonitorEnabled && position == TITLE) || position == TITLE - 1) {
            return TITLE;
        } else {
            // The add row is tested before indexing, because its position is one past the last
            // exercise and would overrun the list.
            if (position == exercises.size() + headerCount) {
                return ADD_EXERCISE;
            }
            // Groups and plain exercises get different layouts, chosen by the entry at position
            // minus headerCount.
            if (exercises.get(position - headerCount).isGroup()) {
                return EXERCISE_GROUP;
            } else {
                return EXERCISE;
            }
        }
    }

    protected static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header showing the fixed exercise-list label, set once at creation.
     */
    protected static class TitleViewHolder extends BaseViewHolder {
        HeaderLabelBinding binding;

        public TitleViewHolder(View toInflate) {
            super(toInflate);
            binding = DataBindingUtil.bind(toInflate);
            binding.setLabel(toInflate.getContext().getString(R.string.workout_exercise_list));
        }
    }

    /**
     * Holds the monitor wrapper; there is no per-row data to bind.
     */
    protected static class HrMonitorViewHolder extends BaseViewHolder {
        public HrMonitorViewHolder(View v) {
            super(v);
        }
    }


    /**
     * Tapping anywhere on the exerciseItem layout asks the listener to add an exercise.
     */
    protected static class AddExerciseViewHolder extends BaseViewHolder implements View.OnClickListener {
        public RelativeLayout itemLayout;
        public ExerciseActionListener listener;

        public AddExerciseViewHolder(View v, ExerciseActionListener listener) {
            super(v);
            this.listener = listener;
            itemLayout = (RelativeLayout) v.findViewById(R.id.exerciseItem);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onAddExerciseClick();
        }
    }

    protected static class ExerciseViewHolder extends BaseViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView titleView;
        public TextView descriptionView;
        public RelativeLayout itemLayout;
        public ExerciseActionListener listener;
        public View doneMarker;

        public ExerciseViewHolder(View v, ExerciseActionListener listener) {
            super(v);

            this.listener = listener;
            doneMarker = v.findViewById(R.id.done_marker);
            imageView = (ImageView) v.findViewById(R.id.imageViewExercise);
            titleView = (TextView) v.findViewById(R.id.txtViewExTitle);
            descriptionView = (TextView) v.findViewById(R.id.txtViewExDescription);
            itemLayout = (RelativeLayout) v.findViewById(R.id.exerciseItem);
            itemLayout.setOnClickListener(this);
        }

        public void bind(Exercise exercise) {
            WorkoutPhysicalActivity pa = exercise.getPhysicalActivity();
            boolean notDone = PhysicalActivityStatusTypes.ToDo.equals(pa.getExecutionStatus());
            doneMarker.setVisibility(notDone ? View.GONE : View.VISIBLE);
            Picasso.with(itemView.getContext()).load(pa.getPictureUrl())
                    .error(R.drawable.place_holder_card_image)
                    .placeholder(R.drawable.place_holder_card_image).fit().centerInside().into(imageView);
            if (pa.getEquipmentName() != null && !pa.getEquipmentName().equals("")) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(pa.getEquipmentName());
            } else {
                descriptionView.setVisibility(View.GONE);
            }
            titleView.setText(pa.getName());
            // onClick reads this tag back, so a click reports the exercise last bound to this
            // recycled row.
            itemLayout.setTag(exercise);
        }

        @Override
        public void onClick(View view) {
            // The view here is itemLayout, the only view this holder listens to.
            listener.onExerciseClick((Exercise) view.getTag());
        }
    }

    protected static class GroupViewHolder extends BaseViewHolder implements View.OnClickListener {

        public RelativeLayout itemLayout;
        public ExerciseActionListener listener;
        public View doneMarker;
        public TextView nameView;
        public TextView descriptionView;

        public GroupViewHolder(View v, ExerciseActionListener listener) {
            super(v);

            this.listener = listener;
            doneMarker = v.findViewById(R.id.group_done_marker);
            nameView = (TextView) v.findViewById(R.id.group_name);
            descriptionView = (TextView) v.findViewById(R.id.group_description);
            itemLayout = (RelativeLayout) v.findViewById(R.id.exerciseItem);
            itemLayout.setOnClickListener(this);
        }

        /**
         * Fills the circuit name and a rounds line built from the circuit_rounds format and the
         * rounds count as text; the done marker follows isDone on the group entry.
         */
        public void bind(Exercise group) {
            itemLayout.setTag(group);
            nameView.setText(group.getGroup().getName());
            descriptionView.setText(String.format(itemView.getContext()
                    .getString(R.string.circuit_rounds), group.getGroup().getRounds().toString()));
            doneMarker.setVisibility(group.isDone() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            listener.onExerciseClick((Exercise) view.getTag());
        }
    }

    protected static class IntensityViewHolder extends BaseViewHolder {
        TrainingIntensityView intensityView;

        public IntensityViewHolder(TrainingIntensityView itemView) {
            super(itemView);
            intensityView = itemView;
        }

        /**
         * A null session leaves the view as it was.
         */
        public void bind(WorkoutSession2 program) {
            if (program == null) {
                return;
            }
            // Without an efficacy quality the row shows value 0 with the start-training label and
            // icon.
            if (program.getWorkoutEfficacyQuality() == null) {
                intensityView.setValue("0");
                intensityView.setLevel(intensityView.getContext().getString(R.string.training_effectiveness_starttraining));
                intensityView.setIcon(R.drawable.ic_training_efficacy_insufficiente);
            } else {
                intensityView.setValue(String.valueOf(program.getWorkoutEfficacy()));
                intensityView.setLevel(ModelFormatter.TrainingEfficacyHelper
                        .getEfficacyLabel(itemView.getContext(), program.getWorkoutEfficacyQuality()));
                intensityView.setIcon(ModelFormatter.TrainingEfficacyHelper
                        .getEfficacyIcon(program.getWorkoutEfficacyQuality()));
            }
            // Progress is decided apart from quality: a missing efficacy sets -1, otherwise the
            // bar animates to the value.
            if (program.getWorkoutEfficacy() == null) {
                intensityView.setProgress(-1);
            } else {
                intensityView.setProgressWithAnimation(program.getWorkoutEfficacy());
            }
        }


    }
}
