package app.workoutresults;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ExerciseGroupBinding;
import app.databinding.ListItemResultsWorkoutExerciseBinding;
import app.training2.ActivityList;
import app.training2.Exercise;
import results.ExerciseItems;

/**
 * The exercises of a performed workout: a row per single exercise (listitem_results_workout_exercise)
 * and a row per group (listitem_results_workout_exercise_group). Each row's view carries its
 * Exercise as tag, which the swipe handler reads back.
 */
public class ExerciseResultsAdapter extends RecyclerView.Adapter<ExerciseResultsAdapter.ViewHolder> {

    /** Told of a tap on a row. */
    public interface Listener extends ExerciseItems.ItemListener {
    }

    private static final int EXERCISE = 0;
    private static final int GROUP = 1;

    private final Listener listener;
    private ActivityList items;

    public ExerciseResultsAdapter(Listener listener, ActivityList items) {
        this.listener = listener;
        this.items = items;
    }

    /** The shown list itself: callers remove and reinsert rows in it, then notify. */
    public ActivityList getItems() {
        return items;
    }

    public void setData(ActivityList data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isGroup() ? GROUP : EXERCISE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == GROUP) {
            ExerciseGroupBinding group = ExerciseGroupBinding.inflate(inflater, parent, false);
            return new ViewHolder(group.getRoot(), null, group);
        }
        ListItemResultsWorkoutExerciseBinding binding = ListItemResultsWorkoutExerciseBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding.getRoot(), binding, null);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Exercise exercise = items.get(position);
        holder.itemView.setTag(exercise);
        if (holder.exerciseBinding != null) {
            holder.exerciseBinding.setItem(exercise);
            holder.exerciseBinding.setItemListener(listener);
            holder.exerciseBinding.executePendingBindings();
        } else {
            holder.groupBinding.groupName.setText(exercise.getGroupInfo() != null ? exercise.getGroupInfo().getName() : null);
            holder.groupBinding.groupDescription.setText(String.valueOf(exercise.getGroups().size()));
            holder.groupBinding.groupDoneMarker.setVisibility(exercise.isCompleted() ? View.VISIBLE : View.INVISIBLE);
            holder.groupBinding.rootLayout.setOnClickListener(v -> listener.onItemClick(v, exercise));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ListItemResultsWorkoutExerciseBinding exerciseBinding;
        final ExerciseGroupBinding groupBinding;

        ViewHolder(View view, ListItemResultsWorkoutExerciseBinding exerciseBinding, ExerciseGroupBinding groupBinding) {
            super(view);
            this.exerciseBinding = exerciseBinding;
            this.groupBinding = groupBinding;
        }
    }
}
