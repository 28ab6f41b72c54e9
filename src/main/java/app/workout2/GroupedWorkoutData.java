/*
 * Adapts a workout Exercise into a two-level list for an expandable view: each ExerciseGroup of
 * the workout is a group, and that group's exercises are its children. The constructor takes a
 * snapshot of the group order once, as a list of pairs, and every position lookup indexes into
 * that snapshot. getGroup and getChild reject out-of-range positions with
 * IndexOutOfBoundsException.
 */
package app.workout2;

import androidx.core.util.Pair;

import expandable.ExpandableDataProvider;
import app.training2.Exercise;
import app.training2.ExerciseGroup;

import java.util.LinkedList;
import java.util.List;

public class GroupedWorkoutData extends ExpandableDataProvider<ExerciseGroup, Exercise> {

    private Exercise workout;
    private List<Pair<ExerciseGroup, List<Exercise>>> groups;

    public GroupedWorkoutData(Exercise workout) {
        this.workout = workout;
        // Indexed get on a LinkedList walks from one end, so each position lookup is linear in the
        // group count.
        groups = new LinkedList<>();

        // Group positions follow the order getGroups returns at construction; groups added to the
        // workout afterwards are not in this list.
        for (ExerciseGroup g : workout.getGroups()) {
            groups.add(new Pair<ExerciseGroup, List<Exercise>>(g, g.getExercises()));
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Unlike getChild there is no explicit range check here; a bad group position fails inside
        // the list lookup.
        return groups.get(groupPosition).second.size();
    }
    @Override
    public Exercise getChild(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        List<Exercise> children = groups.get(groupPosition).second;
        if (childPosition < 0 || childPosition >= children.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return children.get(childPosition);
    }
    @Override
    public int getGroupCount() {
        return groups.size();
    }
    @Override
    public ExerciseGroup getGroup(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        return groups.get(groupPosition).first;
    }

    public Exercise getWorkout() {
        return workout;
    }
}
