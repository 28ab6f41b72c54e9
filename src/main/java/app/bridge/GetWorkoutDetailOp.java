/*
 * Loads a library workout session with workloads from the training user service and converts it
 * into the display WorkoutSession model, returned as JSON under "result". The session header
 * fields are copied, with calories, duration and moves parsed from display strings. Each user
 * physical activity then becomes a PhysicalActivityDefinition, with its constraints, properties
 * and numbered steps rebuilt into the common model types. When the reply has no data, the whole
 * response goes under "errors" only if its error list is non-empty; exceptions are printed and
 * leave the Bundle empty.
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityProperties;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.sdk.android.training.model.UserPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.training.model.UserWorkoutSession;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityDefinition;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.WorkoutSessionRequest;

import app.auth.AccountHelper;
import asyncop.AsyncOperation;
import app.service.TrainingUserService;
import app.json4.SessionRecordParser;

import java.util.ArrayList;
import java.util.List;

public class GetWorkoutDetailOp extends AsyncOperation {
    @Override
    public Bundle execute(Context context, Bundle data) {

        Bundle output = new Bundle();
        Account account = AccountHelper.getSavedAccount(context);
        final String userId = AccountHelper.getUserId(context, account);
        // The service is built with no club id and with the saved account's user id.
        TrainingUserService trainingUserService = new TrainingUserService(context, new BaseHttpClient(), null, userId, account);
        try {
            SessionRecordParser response = trainingUserService.getLibraryUserWorkoutSession(new WorkoutSessionRequest()
                    .setLibraryWorkoutSessionId(data.getString("args_workout_id"))
                    .setFacilityId(data.getString("args_facility_id"))
                    .setShowWorkloads(Boolean.TRUE));

            if (response.getData() != null) {
                // The text before the first space is parsed as an integer: a duration string "45
                // ..." gives 45 * 60 = 2700. A display string with no space makes indexOf return
                // -1, so substring throws and the run ends in the catch.
                UserWorkoutSession userWorkoutSession = response.getData().getWorkoutSession();

                // the display strings start with the number, followed by a space
                WorkoutSession workoutSession = new WorkoutSession()
                        .setName(userWorkoutSession.getDisplayName())
                        .setId(userWorkoutSession.getId())
                        .setWorkoutSessionId(userWorkoutSession.getUserWorkoutSessionId())
                        .setWorkoutType(userWorkoutSession.getSessionType())
                        .setCountExe(userWorkoutSession.getPhysicalActivitiesCounter())
                        .setCalories(Integer.valueOf(userWorkoutSession.getDisplayCaloriesShort().substring(0, userWorkoutSession.getDisplayCaloriesShort().indexOf(" "))))
                        .setDuration(Integer.valueOf(userWorkoutSession.getDisplayDurationShort().substring(0, userWorkoutSession.getDisplayDurationShort().indexOf(" "))) * 60)
                        .setMoves(Integer.valueOf(userWorkoutSession.getDisplayMoveShort().substring(0, userWorkoutSession.getDisplayMoveShort().indexOf(" "))))
                        .setMuscleScores(userWorkoutSession.getMuscleScores())
                        .setExtData(userWorkoutSession.getExtData());

                // The list is sized from the activity count, and one definition is added per user
                // activity in the order received.
                List<PhysicalActivityDefinition> exercises = new ArrayList<>(userWorkoutSession.getPhysicalActivities().size());
                for (UserPhysicalActivity physicalActivity : userWorkoutSession.getPhysicalActivities()) {
                    List<Integer> equipments = new ArrayList<>();
                    // Each definition lists only the activity's own equipment code as equipment it
                    // can be done on.
                    equipments.add(physicalActivity.getEquipmentCode());

                    // Constraints, properties and steps become empty lists, never null, when the
                    // prescribed activity has none.
                    List<PhysicalPropertyConstraint> constraints = new ArrayList<>();
                    if (physicalActivity.getDisplayPrescibedPhysicalActivity().getConstraints() != null) {
                        // Each common-model constraint is copied field by field into the
                        // training-model type of the same simple name.
                        for (com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraint constraint : physicalActivity.getDisplayPrescibedPhysicalActivity().getConstraints()) {
                            constraints.add(new PhysicalPropertyConstraint()
                                    .setConstraintType(constraint.getConstraintType())
                                    .setDiscreteRange(constraint.getDiscreteRange())
                                    .setFiniteSet(constraint.getFiniteSetConstraints())
                                    .setPhysicalProperty(constraint.getPhysicalProperty())
                                    .setWeightStack(constraint.getWeightStackConstraint())
                            );
                        }
                    }

                    // The top-level prescribed properties are copied into builders; the same field
                    // mapping is repeated for each step below.
                    List<PhysicalPropertyBuilder> properties = new ArrayList<>();
                    if (physicalActivity.getDisplayPrescibedPhysicalActivity().getProperties() != null) {
                        for (com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyValue property : physicalActivity.getDisplayPrescibedPhysicalActivity().getProperties()) {
                            properties.add(new PhysicalPropertyBuilder()
                                    .setAdditionalWeight(property.getAdditionalWeight())
                                    .setPhysicalProperty(property.getPhysicalProperty())
                                    .setDisplayName(property.getDisplayName())
                                    .setDisplayValue(property.getDisplayValue())
                                    .setFormattedDisplayValue(property.getFormattedDisplayValue())
                                    .setFormattedValue(property.getFormattedValue())
                                    .setCalculated(property.getCalculated())
                                    .setMandatory(property.getMandatory())
                                    .setMeasurementUnitFormat(property.getMeasurementUnitFormat())
                                    .setName(property.getName())
                                    .setNumberOfDecimals(property.getNumberOfDecimals())
                                    .setUnitOfMeasure(property.getUnitOfMeasure())
                                    .setUnitOfMeasureShortString(property.getUnitOfMeasureShortString())
                            );
                        }
                    }

                    List<PropertySet> steps = new ArrayList<>();
                    if (physicalActivity.getDisplayPrescibedPhysicalActivity().getSteps() != null) {
                        // Step positions are numbered here from 0 in iteration order, not read
                        // from the step: three steps get positions 0, 1 and 2.
                        int i = 0;
                        for (PhysicalActivityProperties step : physicalActivity.getDisplayPrescibedPhysicalActivity().getSteps()) {

                            List<PhysicalPropertyBuilder> prop = new ArrayList<>();
                            // A step without properties still adds a PropertySet, with an empty
                            // list.
                            if (step.getProperties() != null) {
                                for (com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyValue property : step.getProperties()) {
                                    prop.add(new PhysicalPropertyBuilder()
                                            .setAdditionalWeight(property.getAdditionalWeight())
                                            .setPhysicalProperty(property.getPhysicalProperty())
                                            .setDisplayName(property.getDisplayName())
                                            .setDisplayValue(property.getDisplayValue())
                                            .setFormattedDisplayValue(property.getFormattedDisplayValue())
                                            .setFormattedValue(property.getFormattedValue())
                                            .setCalculated(property.getCalculated())
                                            .setMandatory(property.getMandatory())
                                            .setMeasurementUnitFormat(property.getMeasurementUnitFormat())
                                            .setName(property.getName())
                                            .setNumberOfDecimals(property.getNumberOfDecimals())
                                            .setUnitOfMeasure(property.getUnitOfMeasure())
                                            .setUnitOfMeasureShortString(property.getUnitOfMeasureShortString())
                                    );
                                }
                            }

                            steps.add(new PropertySet()
                                    .setPosition(Integer.valueOf(i))
                                    .setProperties(prop));
                            i++;
                        }
                    }

                    // Calories and moves come from the activity's own estimates, not from the
                    // session totals.
                    exercises.add(new PhysicalActivityDefinition()
                            .setName(physicalActivity.getPhysicalActivityName())
                            .setEquipmentName(physicalActivity.getEquipmentName())
                            .setCanBeDoneOnEquipments(equipments)
                            .setPictureUrl(physicalActivity.getPictureUrl())
                            .setPosition(physicalActivity.getPosition())
                            .setTargets(physicalActivity.getTargets())
                            .setVideoUrl(physicalActivity.getVideoUrl())
                            .setPhysicalActivityType(physicalActivity.getPhysicalActivityType())
                            .setCalories(physicalActivity.getEstimatedCalories())
                            .setConstraints(constraints)
                            .setProperties(properties)
                            .setSteps(steps)
                            .setMove(physicalActivity.getEstimatedMove()));
                }
                workoutSession.setExercises(exercises);
                // Exercise groups are passed through unchanged from the user session.
                workoutSession.setExerciseGroups(userWorkoutSession.getPhysicalActivitiesGroups());
                output.putString("result", new Gson().toJson(workoutSession));
            } else {
                //ERROR
                if (response.getErrors() != null && response.getErrors().size() > 0) {
                    // The full response is serialised here, not just its errors. With neither data
                    // nor errors, the Bundle stays empty.
                    output.putString("errors", new Gson().toJson(response));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return output;
    }

}
