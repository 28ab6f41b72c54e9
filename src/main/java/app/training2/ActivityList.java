package app.training2;

import com.solnotor.lorlalia.sdk.android.training.model.ExerciseGroup;
import com.solnotor.lorlalia.sdk.android.training.model.PerformedWorkout;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.RoundInfo;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered workout items in which single exercises and groups are mixed. Each item's index matches
 * its place in the list.
 */
public class ActivityList extends ArrayList<Exercise> {

    /**
     * Groups report completion themselves. Single exercises count when their status is Done,
     * DoneAsModified or Added. A single exercise with a null status throws.
     */
    public int countCompleted() {
        int completed = 0;
        for (Exercise wpa : this) {
            if (wpa.isGroup() && wpa.isCompleted())
                completed++;
            else if (!wpa.isGroup() && (
                    wpa.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.Done) ||
                            wpa.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.DoneAsModified) ||
                            wpa.getActivity().getExecutionStatus().equals(PhysicalActivityStatusTypes.Added)))
                completed++;
        }

        return completed;
    }

    public List<WorkoutPhysicalActivity> getSessionActivities() {
        ArrayList<WorkoutPhysicalActivity> activities = new ArrayList<>();
        for (Exercise exercise : this) {
            // Stops at the first plan item, type 0 or 2, rather than skipping it. The types are
            // taken as uniform across one list.
            if (exercise.getType() == 0 || exercise.getType() == 2)
                break;

            // Groups are flattened round by round, so an exercise that appears in several rounds
            // is added once per round.
            if (exercise.isGroup()) {
                for (ExerciseRound round : exercise.getRounds()) {
                    for (Exercise ex : round.getExercises()) {
                        activities.add(ex.getActivity());
                    }
                }
            } else {
                activities.add(exercise.getActivity());
            }
        }
        return activities;
    }

    public static class ActivityListFactory {
        /**
         * Type 0 marks a plan. fromPlanAsDone uses type 2 for the same build.
         */
        public static ActivityList fromPlan(WorkoutSession session) {
            return buildFromPlan(session, 0);
        }

        public static ActivityList fromPlanAsDone(WorkoutSession session) {
            return buildFromPlan(session, 2);
        }

        /**
         * Type 1 marks a live session. An empty or null exercise list gives an empty result.
         */
        public static ActivityList fromSession(WorkoutSession2 session) {
            if (session.getExercises() == null || session.getExercises().size() == 0)
                return new ActivityList();

            ArrayList<Exercise> activities = new ActivityList();

            for (WorkoutPhysicalActivity wpa : session.getExercises()) {
                activities.add(Exercise.Factory.fromActivity(wpa).setSessionId(session.getWorkoutSessionId()).setType(1));
            }

            ArrayList<Exercise> groups = new ActivityList();
            List<Integer> groupedExercises = new ArrayList<>();
            if (session.getExerciseGroups() != null) {
                for (ExerciseGroup g : session.getExerciseGroups()) {
                    ArrayList<ExerciseRound> rounds = new ArrayList<>();
                    int energy = 0;
                    for (RoundInfo roundInfo : g.getRounds()) {
                        ArrayList<Exercise> round = new ActivityList();
                        int position = 0;
                        for (String sPos : roundInfo.getRound()) {
                            // Round entries are position strings. A non-numeric entry throws
                            // NumberFormatException.
                            int pos = Integer.valueOf(sPos);
                            for (Exercise gEx : activities) {
                                // getPosition returns an Integer, so == pos unboxes it. An
                                // activity with a null position throws here.
                                if (gEx.getActivity() != null && gEx.getActivity().getPosition() == pos) {
                                    // A position is recorded once per round it appears in. Any
                                    // recorded position is left out of the flat list below.
                                    groupedExercises.add(pos);
                                    round.add(Exercise.Factory.fromActivity(gEx.getActivity())
                                            .setType(1)
                                            .setSessionId(session.getWorkoutSessionId())
                                            .setRoundPosition(position)
                                            .setRoundIndex(rounds.size())
                                            .setInRound(true));
                                    position++;
                                    // A group's energy is the sum of getMove over every round
                                    // slot, so repeated exercises count each time.
                                    energy += gEx.getActivity().getMove();
                                }
                            }
                        }
                        rounds.add(new ExerciseRound()
                                .setIndex(rounds.size())
                                .setExercises(round));
                    }

                    // A group with no position is placed as if at position 1.
                    groups.add(Exercise.Factory
                            .fromGroup(g, rounds, energy)
                            .setPosition(g.getPosition() != null ? g.getPosition() : 1)
                            .setSessionId(session.getWorkoutSessionId())
                            .setType(1));
                }
            }

            // Positions are made relative to the first exercise. If it has no position, the base
            // is 1.
            int basePosition = 1;
            if (session.getExercises().get(0).getPosition() != null)
                basePosition = session.getExercises().get(0).getPosition();

            ActivityList exercises = new ActivityList();
            for (Exercise wpa : activities) {
                WorkoutPhysicalActivity upa = wpa.getActivity();
                // Exercises with a null position are dropped.
                if (upa.getPosition() != null && !groupedExercises.contains(upa.getPosition())) {
                    exercises.add(wpa);
                }
            }

            // groups are inserted at their position relative to the first exercise
            for (Exercise e : groups) {
                // Example: with a base of 1 and a group at position 4, offsetPos is 3, so the
                // group goes in at index 3 when the list is long enough and is appended otherwise.
                // A group whose position is below the base gives a negative index, and add then
                // throws.
                int offsetPos = e.getPosition() - basePosition;
                if (offsetPos < exercises.size()) {
                    exercises.add(offsetPos, e);
                } else {
                    exercises.add(e);
                }
            }

            // Indexes are reassigned only after every insertion, so they match the final order.
            for (int i = 0; i < exercises.size(); i++) {
                exercises.get(i).setIndex(i);
            }

            return exercises;
        }

        /**
         * Type 3 marks a performed workout. Otherwise the build is the same as fromSession.
         */
        public static ActivityList fromWorkout(PerformedWorkout workout) {
            if (workout.getExercises() == null || workout.getExercises().size() == 0)
                return new ActivityList();

            ArrayList<Exercise> activities = new ActivityList();

            for (WorkoutPhysicalActivity wpa : workout.getExercises()) {
                activities.add(Exercise.Factory.fromActivity(wpa).setSessionId(workout.getWorkoutSessionId()).setType(3));
            }

            ArrayList<Exercise> groups = new ActivityList();
            List<Integer> groupedExercises = new ArrayList<>();
            if (workout.getExerciseGroups() != null) {
                for (ExerciseGroup g : workout.getExerciseGroups()) {
                    ArrayList<ExerciseRound> rounds = new ArrayList<>();
                    int energy = 0;
                    for (RoundInfo roundInfo : g.getRounds()) {
                        ArrayList<Exercise> round = new ActivityList();
                        int position = 0;
                        for (String sPos : roundInfo.getRound()) {
                            int pos = Integer.valueOf(sPos);
                            for (Exercise gEx : activities) {
                                if (gEx.getActivity() != null && gEx.getActivity().getPosition() == pos) {
                                    groupedExercises.add(pos);
                                    round.add(Exercise.Factory.fromActivity(gEx.getActivity())
                                            .setType(3)
                                            .setSessionId(workout.getWorkoutSessionId())
                                            .setRoundPosition(position)
                                            .setRoundIndex(rounds.size())
                                            .setInRound(true)
                                    );
                                    position++;
                                    energy += gEx.getActivity().getMove();
                                }
                            }
                        }
                        rounds.add(new ExerciseRound()
                                .setIndex(rounds.size())
                                .setExercises(round));
                    }

                    groups.add(Exercise.Factory
                            .fromGroup(g, rounds, energy)
                            .setPosition(g.getPosition() != null ? g.getPosition() : 1)
                            .setSessionId(workout.getWorkoutSessionId())
                            .setType(3)
                    );
                }
            }

            int basePosition = 1;
            if (workout.getExercises().get(0).getPosition() != null)
                basePosition = workout.getExercises().get(0).getPosition();

            ActivityList exercises = new ActivityList();
            for (Exercise wpa : activities) {
                WorkoutPhysicalActivity upa = wpa.getActivity();
                if (upa.getPosition() != null && !groupedExercises.contains(upa.getPosition())) {
                    exercises.add(wpa);
                }
            }

            // Groups are inserted in their listed order, so an earlier insertion shifts the items
            // after it by one.
            for (Exercise e : groups) {
                int offsetPos = e.getPosition() - basePosition;
                if (offsetPos < exercises.size()) {
                    exercises.add(offsetPos, e);
                } else {
                    exercises.add(e);
                }
            }

            for (int i = 0; i < exercises.size(); i++) {
                exercises.get(i).setIndex(i);
            }

            return exercises;
        }


        /**
         * Shared build for plans. It works on definitions instead of activities and tags every
         * item with the given type.
         */
        private static ActivityList buildFromPlan(WorkoutSession session, int type) {
            if (session.getExercises() == null || session.getExercises().size() == 0)
                return new ActivityList();

            ArrayList<Exercise> activities = new ActivityList();

            for (PhysicalActivityDefinition pad : session.getExercises()) {
                activities.add(Exercise.Factory.fromDefinition(pad).setSessionId(session.getWorkoutSessionId()).setType(type));
            }

            ArrayList<Exercise> groups = new ActivityList();
            List<Integer> groupedExercises = new ArrayList<>();
            if (session.getExerciseGroups() != null) {
                for (ExerciseGroup g : session.getExerciseGroups()) {
                    ArrayList<ExerciseRound> rounds = new ArrayList<>();
                    int energy = 0;
                    for (RoundInfo roundInfo : g.getRounds()) {
                        ArrayList<Exercise> round = new ActivityList();
                        int position = 0;
                        for (String sPos : roundInfo.getRound()) {
                            int pos = Integer.valueOf(sPos);
                            for (Exercise gEx : activities) {
                                // Unboxing a null definition position throws here.
                                if (gEx.getDefinition() != null && gEx.getDefinition().getPosition() == pos) {
                                    groupedExercises.add(pos);
                                    round.add(Exercise.Factory.fromDefinition(gEx.getDefinition())
                                            .setType(type)
                                            .setSessionId(session.getWorkoutSessionId())
                                            .setRoundPosition(position)
                                            .setRoundIndex(rounds.size())
                                            .setInRound(true)
                                    );
                                    position++;
                                    energy += gEx.getDefinition().getMove();
                                }
                            }
                        }
                        rounds.add(new ExerciseRound()
                                .setIndex(rounds.size())
                                .setExercises(round));
                    }

                    groups.add(Exercise.Factory
                            .fromGroup(g, rounds, energy)
                            .setPosition(g.getPosition() != null ? g.getPosition() : 1)
                            .setSessionId(session.getWorkoutSessionId())
                            .setType(type)
                    );
                }
            }

            int basePosition = 1;
            if (session.getExercises().get(0).getPosition() != null)
                basePosition = session.getExercises().get(0).getPosition();

            ActivityList exercises = new ActivityList();
            for (Exercise wpa : activities) {
                PhysicalActivityDefinition upa = wpa.getDefinition();
                if (upa.getPosition() != null && !groupedExercises.contains(upa.getPosition())) {
                    exercises.add(wpa);
                }
            }

            // Same relative insertion as in fromSession: the index is the group position minus the
            // first exercise's position.
            for (Exercise e : groups) {
                int offsetPos = e.getPosition() - basePosition;
                if (offsetPos < exercises.size()) {
                    exercises.add(offsetPos, e);
                } else {
                    exercises.add(e);
                }
            }

            for (int i = 0; i < exercises.size(); i++) {
                exercises.get(i).setIndex(i);
            }

            return exercises;
        }
    }
}
