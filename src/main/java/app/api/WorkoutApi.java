package app.api;

import app.json4.AchievementParser;
import app.json4.CircuitParser;
import app.json4.ClubVisitParser;
import app.json4.ExerciseDetailParser;
import app.json4.ExerciseSessionParser;
import app.json4.FavoriteParser;
import app.json4.GenericPayloadParser;
import app.json4.GoalParser;
import app.json4.ProgramPhaseParser;
import app.json4.ProgramScheduleParser;
import app.json4.ProgressParser;
import app.json4.ReminderParser;
import app.json4.RoutineParser;
import app.json4.SetEntryParser;
import app.json4.SubscriptionParser;
import app.json4.TrainerNoteParser;
import app.json4.TrainingItemParser;
import app.json4.TrainingPlanParser;
import app.json4.UserProfileParser;
import app.json4.WeekPlanParser;
import app.json4.WorkoutSetParser;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.AccessTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.AddPrescribedActivityRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayIndexRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayRangeRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayRangeWorkoutsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DeviceStartRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FacilityTokenLookupRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FacilityTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.IdCrTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PartitionPositionsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PartitionedIdTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PhysicalActivityCustomizationRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.RoomSyncRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.RoomWorkoutRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.SessionTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.StartWorkoutRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TokenRequest2;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrendsGraphRangeRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrendsGraphRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrendsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.WorkoutSessionStartRequest;

import java.io.IOException;

/**
 * The Training/User calls of the legacy service (TrainingUserService) that the sync adapters and
 * workout operations make through this type.
 */
public interface WorkoutApi {

    UserProfileParser getPerformedWorkoutSession(PartitionedIdTokenRequest request, int retries) throws IOException;

    WeekPlanParser getFacilityTrainingProgram(FacilityTokenRequest request) throws IOException;

    ExerciseSessionParser closeWorkoutSession(PhysicalActivityCustomizationRequest request) throws IOException;

    ProgressParser getCurrentWorkoutSession(IdCrTokenRequest request) throws IOException;

    ReminderParser getTrainingTargets(TokenRequest2 request) throws IOException;

    ClubVisitParser getWorkout(RoomWorkoutRequest request) throws IOException;

    SubscriptionParser getWorkouts(RoomSyncRequest request) throws IOException;

    WorkoutSetParser markPhysicalActivityAsDone(AddPrescribedActivityRequest request) throws IOException;

    ExerciseDetailParser markWorkoutAsDone(StartWorkoutRequest request) throws IOException;

    CircuitParser deletePerformedPhysicalActivities(PartitionPositionsRequest request) throws IOException;

    GenericPayloadParser startFreeSession(DeviceStartRequest request) throws IOException;

    FavoriteParser startWorkoutSession(WorkoutSessionStartRequest request) throws IOException;

    AchievementParser suggestMeAWorkout(FacilityTokenLookupRequest request) throws IOException;

    TrainingItemParser getActivitiesByDates(DayRangeWorkoutsRequest request, int retries) throws IOException;

    TrainingPlanParser getActivityOverviewByDates(DayRangeRequest request, int retries) throws IOException;

    ProgramScheduleParser getCaloriesTrends(TrendsGraphRequest request, int retries) throws IOException;

    RoutineParser getDailyActivityOverview(DayIndexRequest request, int retries) throws IOException;

    TrainerNoteParser getDistanceTypeTrends(TrendsRequest request, int retries) throws IOException;

    ProgramPhaseParser getMoveTrends(TrendsGraphRangeRequest request, int retries) throws IOException;

    SetEntryParser getMyMovergy(AccessTokenRequest request) throws IOException;

    GoalParser getCounters(SessionTokenRequest request, int retries) throws IOException;
}
