/*
 * Static helpers over workout models. Some total calories and moves, and some copy property sets.
 * PlanMapper converts session properties and steps into result entries and formats set values as
 * text. Others compute a set's index range or find the index of the next pending exercise by
 * workstation or activity id. Everything reads its inputs and returns new objects or numbers;
 * nothing keeps state between calls.
 */
package app.training3;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraint;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyValue;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityStep;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityProperties;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.support.UiUtils;

import app.training2.ActivityList;
import app.training2.Exercise;
import app.training2.ExerciseGroup;

import java.util.ArrayList;
import java.util.List;

public class WorkoutUtils {

    /**
     * Returns true at the first exercise, in any group, that the workout4 helper reports as
     * completed; lists rejected by UiUtils.isNotEmpty are skipped, giving false.
     */
    public static boolean hasAnyItem(List<ExerciseGroup> exerciseGroups) {
        if (UiUtils.isNotEmpty(exerciseGroups)) {
            for (ExerciseGroup group : exerciseGroups) {
                if (UiUtils.isNotEmpty(group.getExercises())) {
                    for (Exercise exercise : group.getExercises()) {
                        // Fully qualified because this class shares the simple name WorkoutUtils.
                        if (app.workout4.WorkoutUtils.isCompleted(exercise.getActivity())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static int sumAll(List<WorkoutPhysicalActivity> physicalActivities) {
        int total = 0;
        for (WorkoutPhysicalActivity pa : physicalActivities) {
            if (!PhysicalActivityStatusTypes.ToDo.equals(pa.getExecutionStatus())) {
                total += pa.getDoneCalories();
            }
        }
        return total;
    }

    /**
     * Sums the move value of every exercise definition, with no status filter.
     */
    public static int sumGroupValues(WorkoutSession workout) {
        int total = 0;
        for (PhysicalActivityDefinition dp : workout.getExercises()) {
            total += dp.getMove();
        }
        return total;
    }

    /**
     * Same status filter as sumAll, summing done moves instead of calories.
     */
    public static int sumMoves(List<WorkoutPhysicalActivity> physicalActivities) {
        int total = 0;
        for (WorkoutPhysicalActivity pa : physicalActivities) {
            if (!PhysicalActivityStatusTypes.ToDo.equals(pa.getExecutionStatus())) {
                total += pa.getDoneMove();
            }
        }
        return total;
    }

    /**
     * Builds a new PropertySet with the same position and a fresh builder per property, so editing
     * a builder in the copy leaves the source's builders alone.
     */
    public static PropertySet copyExerciseGroup(PropertySet eg) {
        PropertySet group = new PropertySet();
        group.setPosition(eg.getPosition());

        ArrayList<PhysicalPropertyBuilder> tmp = new ArrayList<>();
        for (PhysicalPropertyBuilder set : eg.getProperties()) {
            tmp.add(new PhysicalPropertyBuilder()
                    .setAdditionalWeight(set.getAdditionalWeight())
                    .setDisplayName(set.getDisplayName())
                    .setFormattedDisplayValue(set.getFormattedDisplayValue())
                    .setDisplayValue(set.getDisplayValue())
                    .setFormattedValue(set.getFormattedValue())
                    .setCalculated(set.getCalculated())
                    .setMandatory(set.getMandatory())
                    .setMeasurementUnitFormat(set.getMeasurementUnitFormat())
                    .setName(set.getName())
                    .setNumberOfDecimals(set.getNumberOfDecimals())
                    .setPhysicalProperty(set.getPhysicalProperty())
                    .setUnitOfMeasure(set.getUnitOfMeasure())
                    .setUnitOfMeasureShortString(set.getUnitOfMeasureShortString())
                    .setValue(set.getValue())
            );

        }

        group.setProperties(tmp);
        return group;
    }

    public static class SetRangeHelper {

        /**
         * Start index is the first entry of the first round in the exercise's set info.
         */
        public static int getStartIndex(Exercise exercise) {
            return Integer.valueOf(exercise.getSetInfo().getRounds().get(0).getRound().get(0));
        }

        /**
         * Inclusive end index: start plus groups times the first group's exercise count, minus 1.
         * For example, start 4 with 3 groups of 2 gives 9. Every group is counted at the first
         * group's size.
         */
        public static int getEndIndex(Exercise exercise) {
            return getStartIndex(exercise) + exercise.getGroups().size() * exercise.getGroups().get(0).getExercises().size() - 1;
        }
    }

    public static class PlanMapper {

        /**
         * Position and activity id are copied directly; step groups are passed as they are,
         * properties become measures, and steps become step details.
         */
        public static PhysicalActivityEntry toTrainingResult(WorkoutPhysicalActivity pa) {
            return new PhysicalActivityEntry()
                    .setPosition(pa.getPosition())
                    .setPhysicalActivityId(pa.getPhysicalActivityId())
                    .setPhysicalActivityData(new PhysicalActivityData()
                            .setStepGroups(pa.getStepGroups())
                            .setData(toMeasures(pa.getProperties()))
                            .setSteps(toGroupDetails(pa.getSteps())));
        }

        /**
         * Joins each set's formatted value and unit short string with " x ". For example,
         * "20"/"kg" and "12"/"" give "20kg x 12"; an empty list gives "" and a null part prints as
         * "null".
         */
        public static String formatSets(List<PhysicalPropertyBuilder> sets) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sets.size(); i++) {
                sb.append(String.format("%s%s", sets.get(i).getFormattedDisplayValue(), sets.get(i).getUnitOfMeasureShortString()));
                if (i < sets.size() - 1) {
                    sb.append(" x ");
                }
            }
            return sb.toString();
        }

        /**
         * A null list or an index not below the size gives "".
         */
        public static String formatGroupSets(List<PropertySet> groups, int index) {
            if (groups != null && groups.size() > index) {
                return formatSets(groups.get(index).getProperties());
            }
            return "";
        }

        public static String formatSessionSets(List<PropertySet> groups, List<PhysicalPropertyBuilder> sets) {
            StringBuilder sb = new StringBuilder();

            if (sets != null) {
                sb.append(formatSets(sets));
            }

            // The set text and the first group's text are appended with no separator between them.
            return sb.append(formatGroupSets(groups, 0)).toString();
        }

        /**
         * Converts each common-model constraint into a training-model constraint field by field,
         * keeping order.
         */
        public static ArrayList<com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint> toActivities(List<PhysicalPropertyConstraint> activities) {
            ArrayList<com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint> tmp = new ArrayList<>(activities.size());

            for (PhysicalPropertyConstraint a : activities) {
                tmp.add(new com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint()
                        .setPhysicalProperty(a.getPhysicalProperty())
                        .setWeightStack(a.getWeightStackConstraint())
                        .setFiniteSet(a.getFiniteSetConstraints())
                        .setDiscreteRange(a.getDiscreteRange())
                        .setConstraintType(a.getConstraintType()));
            }

            return tmp;
        }

        /**
         * One builder per value, in input order.
         */
        public static ArrayList<PhysicalPropertyBuilder> toSetList(List<PhysicalPropertyValue> input) {
            ArrayList<PhysicalPropertyBuilder> tmp = new ArrayList<>(input.size());

            for (PhysicalPropertyValue set : input) {
                tmp.add(toSet(set));
            }

            return tmp;
        }

        /**
         * Sets the same fourteen fields that copyExerciseGroup copies.
         */
        public static PhysicalPropertyBuilder toSet(PhysicalPropertyValue set) {
            return new PhysicalPropertyBuilder()
                    .setPhysicalProperty(set.getPhysicalProperty())
                    .setMandatory(set.getMandatory())
                    .setName(set.getName())
                    .setDisplayName(set.getDisplayName())
                    .setValue(set.getValue())
                    .setDisplayValue(set.getDisplayValue())
                    .setFormattedValue(set.getFormattedValue())
                    .setFormattedDisplayValue(set.getFormattedDisplayValue())
                    .setNumberOfDecimals(set.getNumberOfDecimals())
                    .setMeasurementUnitFormat(set.getMeasurementUnitFormat())
                    .setUnitOfMeasure(set.getUnitOfMeasure())
                    .setUnitOfMeasureShortString(set.getUnitOfMeasureShortString())
                    .setAdditionalWeight(set.getAdditionalWeight())
                    .setCalculated(set.getCalculated());
        }

        public static ArrayList<PropertySet> toGroups(List<PhysicalActivityProperties> groups) {
            ArrayList<PropertySet> tmp = new ArrayList<>(groups.size());

            for (PhysicalActivityProperties group : groups) {
                // The position comes from indexOf, which gives the first equal element's index, so
                // groups equal to an earlier one repeat its position, e.g. A, B, A' with A' equal
                // to A give 0, 1, 0.
                tmp.add(new PropertySet().setPosition(groups.indexOf(group)).setProperties(toSetList(group.getProperties())));
            }

            return tmp;
        }

        /**
         * One step per property set, keeping its position, with its properties turned into
         * measures.
         */
        public static List<ActivityStep> toGroupDetails(List<PropertySet> steps) {
            List<ActivityStep> tmp = new ArrayList<>();

            for (PropertySet step : steps) {
                ActivityStep d = new ActivityStep();
                d.setPosition(step.getPosition());
                d.setStepData(toMeasures(step.getProperties()));

                tmp.add(d);
            }

            return tmp;
        }

        /**
         * Only property, unit, additional weight and display value carry over; names, formatted
         * values and decimals are dropped.
         */
        public static List<MeasurementValue> toMeasures(List<PhysicalPropertyBuilder> properties) {
            ArrayList<MeasurementValue> tmp = new ArrayList<>();

            for (PhysicalPropertyBuilder set : properties) {
                MeasurementValue v = new MeasurementValue();
                v.setPhysicalProperty(set.getPhysicalProperty());
                v.setUnitOfMeasure(set.getUnitOfMeasure());
                v.setAdditionalWeight(set.getAdditionalWeight());
                v.setDisplayValue(set.getDisplayValue());

                tmp.add(v);

            }
            return tmp;
        }
    }

    public static class ExerciseLookup {

        public static int findIndexById(ActivityList physicalActivities, int workstationId) {
            for (Exercise a : physicalActivities) {
                if (!a.isSkipped() && (a.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.ToDo) || a.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.None))) {
                    if (a.getActivity().getCanBeDoneOnEquipments() != null) {
                        for (Integer workstation : a.getActivity().getCanBeDoneOnEquipments()) {
                            // The Integer is unboxed, so ids compare by numeric value.
                            if (workstation == workstationId) {
                                return a.getIndex();
                            }
                        }
                    }
                }
            }
            return -1;
        }

        /**
         * Same status rule as findIndexById, matched on the activity id; a null id never matches.
         */
        public static int findIndexByCode(ActivityList physicalActivities, String pAId) {
            for (Exercise a : physicalActivities) {
                if (!a.isSkipped() && a.getActivity().getPhysicalActivityId().equals(pAId) && (a.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.ToDo) || a.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.None))) {
                    return a.getIndex();
                }
            }
            return -1;
        }
    }

}
