/*
 * Declares twenty-one training queries, each pairing one input type with one result type and
 * declaring IOException. Eight of them also take an int userId after the input, and the other
 * thirteen take the input alone. Because each input type is used by only one method, passing the
 * wrong input to a query is a compile error. Passing a wrong userId is not a compile error.
 */
package training.gateway;

import java.io.IOException;

import training.model.TrainingCoachResult;
import training.model.TrainingDevicesResult;
import training.model.TrainingExercisesResult;
import training.model.TrainingGoalsResult;
import training.model.TrainingHistoryResult;
import training.model.TrainingImagesResult;
import training.model.TrainingLogResult;
import training.model.TrainingMediaResult;
import training.model.TrainingNotesResult;
import training.model.TrainingPlanResult;
import training.model.TrainingPreferencesResult;
import training.model.TrainingProfileResult;
import training.model.TrainingRecordsResult;
import training.model.TrainingRepsResult;
import training.model.TrainingRoutinesResult;
import training.model.TrainingScheduleResult;
import training.model.TrainingSessionResult;
import training.model.TrainingSetsResult;
import training.model.TrainingStatsResult;
import training.model.TrainingSummaryResult;
import training.model.TrainingTargetsResult;

import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingCoachInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingDevicesInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingExercisesInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingGoalsInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingHistoryInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingImagesInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingLogInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingMediaInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingNotesInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingPlanInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingPreferencesInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingProfileInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingRecordsInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingRepsInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingRoutinesInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingScheduleInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingSessionInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingSetsInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingStatsInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingSummaryInput;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingTargetsInput;

public interface WorkoutApi 
{
   /**
    * Takes the input alone, like getTrainingPlan, getTrainingSession and the other ten
    * single-argument queries.
    */
   TrainingProfileResult getTrainingProfile(TrainingProfileInput request)
                                            throws IOException;

   TrainingPlanResult getTrainingPlan(TrainingPlanInput request)
                                      throws IOException;

   TrainingSessionResult getTrainingSession(TrainingSessionInput request)
                                            throws IOException;

   /**
    * First of the eight queries here that need an int userId after the input; any int value
    * compiles.
    */
   TrainingLogResult getTrainingLog(TrainingLogInput request, int userId)
                                    throws IOException;

   TrainingGoalsResult getTrainingGoals(TrainingGoalsInput request)
                                        throws IOException;

   /**
    * Needs a userId, like getTrainingLog.
    */
   TrainingStatsResult getTrainingStats(TrainingStatsInput request, int userId)
                                        throws IOException;

   TrainingScheduleResult getTrainingSchedule(TrainingScheduleInput request)
                                              throws IOException;

   /**
    * Needs a userId, like getTrainingLog.
    */
   TrainingNotesResult getTrainingNotes(TrainingNotesInput request, int userId)
                                        throws IOException;

   /**
    * Takes the input alone; from here to getTrainingRecords, no method takes a userId.
    */
   TrainingDevicesResult getTrainingDevices(TrainingDevicesInput request)
                                            throws IOException;

   TrainingCoachResult getTrainingCoach(TrainingCoachInput request)
                                        throws IOException;

   TrainingRoutinesResult getTrainingRoutines(TrainingRoutinesInput request)
                                              throws IOException;

   TrainingExercisesResult getTrainingExercises(TrainingExercisesInput request)
                                                throws IOException;

   TrainingMediaResult getTrainingMedia(TrainingMediaInput request)
                                        throws IOException;

   TrainingRecordsResult getTrainingRecords(TrainingRecordsInput request)
                                            throws IOException;

   /**
    * Starts a run of three consecutive queries, sets, reps and targets, that all take a userId.
    */
   TrainingSetsResult getTrainingSets(TrainingSetsInput request, int userId)
                                      throws IOException;

   TrainingRepsResult getTrainingReps(TrainingRepsInput request, int userId)
                                      throws IOException;

   TrainingTargetsResult getTrainingTargets(TrainingTargetsInput request, int userId)
                                            throws IOException;

   /**
    * Takes the input alone, between two userId-taking queries.
    */
   TrainingPreferencesResult getTrainingPreferences(TrainingPreferencesInput request)
                                                    throws IOException;

   /**
    * Needs a userId, like getTrainingLog.
    */
   TrainingSummaryResult getTrainingSummary(TrainingSummaryInput request, int userId)
                                            throws IOException;

   /**
    * Takes the input alone, the last such query in the interface.
    */
   TrainingHistoryResult getTrainingHistory(TrainingHistoryInput request)
                                            throws IOException;

   /**
    * Needs a userId and is the eighth and last such query here. A caller must catch or rethrow
    * IOException here, as for every method in this interface.
    */
   TrainingImagesResult getTrainingImages(TrainingImagesInput request, int userId)
                                          throws IOException;

}
