/*
 * Wraps each training-user server operation as a blocking POST that adds an auth token, sends the
 * request as JSON through ApiRequester and returns the reply as a typed parser object. Each public
 * method follows the same sequence: build the endpoint URL from an operation name, the user id and
 * either the club id or null; copy a token onto the request from the first configured source; post
 * request.toJson(); return null if no reply text came back; otherwise parse it with a new
 * DateDeserializer and store any token the reply carries back into the same source. The token
 * sources and the headers map are the state shared across calls, so the token saved at the end of
 * one call is the one read at the start of the next. Methods that take a retries count differ only
 * in calling executeWithRetries instead of execute.
 */
package app.service;

import app.auth.HttpResponse;
import android.accounts.Account;
import android.content.Context;

import app.api.WorkoutApi;
import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import app.json4.ActivityRecordParser;
import app.json4.AchievementParser;
import app.json4.BodyMetricParser;
import app.json3.BooleanFlagParser;
import app.json3.BooleanResultParser;
import app.json3.BooleanStatusParser;
import app.json3.BooleanToggleParser;
import app.json4.BooleanValueParser;
import app.json4.CalorieParser;
import app.json4.CircuitParser;
import app.json4.ClubVisitParser;
import app.json4.DurationParser;
import app.json4.ExerciseCatalogParser;
import app.json4.ExerciseDetailParser;
import app.json4.ExerciseGoalParser;
import app.json4.ExerciseListParser;
import app.json4.ExerciseSessionParser;
import app.json4.ExerciseTargetParser;
import app.json4.FavoriteParser;
import app.json4.GenericPayloadParser;
import app.json4.GenericResponseParser;
import app.json4.GoalParser;
import app.json4.HeartRateParser;
import app.json4.LoadParser;
import app.json4.MeasurementParser;
import app.json4.NutritionParser;
import app.json4.PaceParser;
import app.json4.ProgressParser;
import app.json4.ProgramPhaseParser;
import app.json4.ProgramScheduleParser;
import app.json4.ReminderParser;
import app.json4.RepetitionParser;
import app.json4.ResistanceParser;
import app.json4.RestIntervalParser;
import app.json4.RoutineParser;
import app.json4.SessionRecordParser;
import app.json4.SessionSummaryParser;
import app.json4.SetEntryParser;
import app.json4.SpeedParser;
import app.json4.StrengthParser;
import app.json4.StringResultParser;
import app.json4.SubscriptionParser;
import app.json4.TempoParser;
import app.json4.TrainerNoteParser;
import app.json4.TrainingItemParser;
import app.json4.TrainingPlanParser;
import app.json4.UserProfileParser;
import app.json4.WeekPlanParser;
import app.json4.WorkoutLogParser;
import app.json4.WorkoutSetParser;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.AccessTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.ActionPlanItemDoneRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.ActivityHistoryRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.ActivityUploadRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.AddPrescribedActivityRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayIndexRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayRangeRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayRangeWorkoutsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DayTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DeviceStartRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.EquipmentListRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.EquipmentSearchRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.EquipmentsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.ExecutionSettingsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FacilityTokenLookupRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FacilityTokenQueryRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FacilityTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FromToDateRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.GoalWorkoutPlanRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.HeartRateUploadRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.IdCrTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.LibraryTrainingProgramAssignRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PartitionPositionsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PartitionedIdRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PartitionedIdTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PerformedActivityRecordRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PerformedActivityRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PhysicalActivityCustomizationRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PhysicalActivityRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PhysicalActivityUpdateRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PlacarExercisesRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PositionPartitionRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PositionsBufferRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.RecentActivitiesRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.RoomSyncRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.RoomWorkoutRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.SessionTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.StartWorkoutRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TokenRequest2;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrackedMovementsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrackingResultRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrainingProgramRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrendsGraphRangeRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrendsGraphRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TrendsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.WorkoutPlanRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.WorkoutPositionRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.WorkoutSessionRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.WorkoutSessionStartRequest;

import java.io.IOException;
import java.util.HashMap;

/**
 * Implements WorkoutApi; no method here catches anything, so an IOException from the client
 * reaches the caller unchanged and the stored token stays as it was. The user id and club id are
 * fixed at construction, so talking to the server as another user or club needs another instance.
 */
public class TrainingUserService implements WorkoutApi {
    /**
     * Builds every URL and sends every request for this class. It is public and not final, so
     * replacing it while the object is in use changes where all later calls go.
     */
    public ApiRequester client;
    /**
     * Android Context passed to AuthTokenStore and AccountHelper for token reads and writes;
     * nothing else in the class uses it.
     */
    private Context context;
    /**
     * Passed as the first buildUrl argument only by the club-scoped endpoints; every other method
     * passes null in that position.
     */
    private String clubId;
    /**
     * Feeds both the URL of every operation and the buildRequestBody call that produces the trace
     * content.
     */
    private String userId;
    /**
     * Checked first in both token steps of every method, so when true it takes priority over a
     * configured account and token holder. The constructor sets it to false.
     */
    private boolean useLegacyAuth;
    /**
     * Second-priority token source. When it is non-null and legacy mode is off, tokens are read
     * from and written back to this Android account through AccountHelper.
     */
    private Account account;

    /**
     * Holds a single "Authorization" entry whose value is "Bearer " followed by the latest token
     * seen on the account path; for a token "abc" the value becomes "Bearer abc". Because the key
     * is constant, each put overwrites the previous value rather than adding one.
     */
    protected HashMap<String, String> headers = new HashMap<String, String>();
    /**
     * Lowest-priority token source. On the read side it is consulted only when legacy mode is off
     * and account is null. On the write side it is also reached whenever the earlier branches
     * reject a null reply token.
     */
    private TokenHolder tokenStore;
    /**
     * Stores the arguments without checking them. With a null account and no token holder, neither
     * token branch runs, so request.setToken is never called and whatever token the caller placed
     * on the request is sent as is.
     */
    public TrainingUserService(Context context, ApiRequester client, String clubId, String userId, Account account) {
        this.client = client;
        this.context = context;
        this.clubId = clubId;
        this.userId = userId;
        this.useLegacyAuth = false;
        this.account = account;
    }

    /**
     * Posts a DayTokenRequest to the club-scoped DailyActionPlan endpoint and returns the reply
     * parsed as ActivityRecordParser, or null when the client returned no reply text. The steps
     * below form the template that every other method in this class repeats with a different
     * endpoint, request type and parser, so a change to token handling must be made in all of them
     * to keep them consistent.
     */
    public ActivityRecordParser getDailyActionPlan(DayTokenRequest request) throws IOException {
        // Passing clubId as the first argument makes this a club-scoped URL; the user id and the
        // literal operation name complete it.
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "DailyActionPlan");
        // Token sources are tried in fixed priority: legacy store, then account, then token
        // holder. Only the first branch that applies runs, so a configured tokenStore is never
        // read while an account is present.
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            // If AccountHelper yields null, that null is still copied onto the request, replacing
            // any token the caller set, while the header keeps whatever value an earlier call
            // stored.
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        // buildRequestBody ignores its arguments, so the trace content handed to execute does not
        // vary between operations.
        String contentToTrace = buildRequestBody(request, "Training", "User", "DailyActionPlan", userId);
        // request.toJson() runs after setToken, so the serialized request reflects the token
        // chosen above. The call blocks until the client returns, and an IOException thrown here
        // skips the token refresh below.
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        // The reply text is read from the response's token field; this string is the JSON document
        // parsed below, not the auth token itself.
        String json = apiResponse.token;
        // When there is no reply text, the method returns null before parsing, so the stored token
        // is not refreshed and callers must check for null.
        if (json == null)
            return null;
        // A fresh DateDeserializer is created for each call and handed to the parser, so no
        // date-parsing state carries over between calls.
        ActivityRecordParser response = ActivityRecordParser.fromJson(json, new DateDeserializer());
        // The token carried in the parsed reply is written back below into the same kind of source
        // the outgoing token came from, so the next call picks it up.
        String newToken = response.getToken();
        // In legacy mode a null reply token skips this branch and leaves the previously stored
        // token in place.
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            // The stored account token and the Authorization header are updated together, so they
            // stay in step; a reply token "xyz" makes the header "Bearer xyz".
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            // This branch is also reached when legacy mode is on or an account is set but the
            // reply token is null, because both earlier branches require a non-null token. For
            // example, with an account, a non-null tokenStore and a reply without a token, the
            // holder receives null while the account keeps its old token.
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a PositionPartitionRequest to DeletePerformedPhysicalActivity and returns an
     * ExerciseCatalogParser. Because null takes the place of the club id, the URL depends only on
     * the user id and the operation name. As everywhere in this class, a missing reply text yields
     * null, not an empty parser.
     */
    public ExerciseCatalogParser deletePerformedPhysicalActivity(PositionPartitionRequest request) throws IOException {
        // The null first argument is what separates user-level endpoints such as this one from the
        // club-scoped ones; putting clubId here would change the address the request is sent to.
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "DeletePerformedPhysicalActivity");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "DeletePerformedPhysicalActivity", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ExerciseCatalogParser response = ExerciseCatalogParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a WorkoutPositionRequest to DeleteUserWorkoutSessionPhysicalActivity without club
     * scoping. It belongs with addUserWorkoutSessionPhysicalActivity and
     * updateUserWorkoutSessionPhysicalActivity, which are also user-level but return three
     * different parser types, so callers cannot handle their replies the same way.
     */
    public BooleanToggleParser deleteUserWorkoutSessionPhysicalActivity(WorkoutPositionRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "DeleteUserWorkoutSessionPhysicalActivity");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "DeleteUserWorkoutSessionPhysicalActivity", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        // This json3 parser is built with parse rather than fromJson, as are the other json3
        // boolean parsers in this class; the refresh step below still relies on it exposing
        // getToken.
        BooleanToggleParser response = BooleanToggleParser.parse(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a PartitionedIdRequest to the club-scoped GetHrSession endpoint and returns a
     * HeartRateParser. storeHrSession targets the sibling StoreHrSession endpoint with the same
     * club scoping, so both use the same clubId given at construction.
     */
    public HeartRateParser getHrSession(PartitionedIdRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "GetHrSession");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetHrSession", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        // The parsed reply must not be null here, since getToken is called on it directly in the
        // next step.
        HeartRateParser response = HeartRateParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a TrainingProgramRequest to the club-scoped GetLibraryUserTrainingProgram endpoint and
     * returns a StrengthParser. The token step runs before the request is serialized, so any token
     * the caller placed on the request is replaced whenever one of the three sources is
     * configured.
     */
    public StrengthParser getLibraryUserTrainingProgram(TrainingProgramRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "GetLibraryUserTrainingProgram");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetLibraryUserTrainingProgram", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        StrengthParser response = StrengthParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a WorkoutSessionRequest to the club-scoped GetLibraryUserWorkoutSession endpoint and
     * returns a SessionRecordParser. Aside from the request type, endpoint name and parser, it
     * follows the same token, null-reply and refresh rules as getLibraryUserTrainingProgram.
     */
    public SessionRecordParser getLibraryUserWorkoutSession(WorkoutSessionRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "GetLibraryUserWorkoutSession");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetLibraryUserWorkoutSession", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        SessionRecordParser response = SessionRecordParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a PerformedActivityRequest to the club-scoped GetTrackingActivityResultDetails
     * endpoint and returns a BodyMetricParser. Its counterpart saveTrackingActivityResult posts to
     * a user-level URL built with null in place of the club id, so the two are addressed
     * differently even though their names pair up.
     */
    public BodyMetricParser getTrackingActivityResultDetails(PerformedActivityRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "GetTrackingActivityResultDetails");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetTrackingActivityResultDetails", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        BodyMetricParser response = BodyMetricParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a FacilityTokenQueryRequest to GetTrainingPlanSearchFilters and returns a
     * MeasurementParser. No club id goes into this URL, so any scoping beyond the user id has to
     * come from the request content itself.
     */
    public MeasurementParser getTrainingPlanSearchFilters(FacilityTokenQueryRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "GetTrainingPlanSearchFilters");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetTrainingPlanSearchFilters", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        MeasurementParser response = MeasurementParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts an ActivityUploadRequest to the user-level ImportActivityFromThirdParties endpoint and
     * returns a StringResultParser. The whole request is serialized once by toJson and sent in a
     * single execute call; nothing here splits or retries the upload.
     */
    public StringResultParser importActivityFromThirdParties(ActivityUploadRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "ImportActivityFromThirdParties");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "ImportActivityFromThirdParties", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        StringResultParser response = StringResultParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a TrackedMovementsRequest to the user-level ImportThirdPartiesMovementTracker
     * endpoint. The reply is built with BooleanResultParser.parse rather than a fromJson factory,
     * the same pattern as the other json3 boolean results.
     */
    public BooleanResultParser importThirdPartiesMovementTracker(TrackedMovementsRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "ImportThirdPartiesMovementTracker");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "ImportThirdPartiesMovementTracker", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        // If parse hands back null for a reply text that exists, the getToken call below is
        // reached with no object to call it on, so the parser must produce an object for any reply
        // text that reaches it.
        BooleanResultParser response = BooleanResultParser.parse(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts an ActionPlanItemDoneRequest to the user-level MarkActionPlanItemDone endpoint and
     * returns a SessionSummaryParser. getDailyActionPlan fetches the plan from a club-scoped URL
     * while this call writes to one without the club id, so changing clubId affects only the read.
     */
    public SessionSummaryParser markActionPlanItemDone(ActionPlanItemDoneRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "MarkActionPlanItemDone");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "MarkActionPlanItemDone", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        SessionSummaryParser response = SessionSummaryParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a PositionsBufferRequest to the club-scoped MarkPhysicalActivitiesAsDone endpoint and
     * returns an ExerciseListParser. The single-item markPhysicalActivityAsDone is also
     * club-scoped but takes an AddPrescribedActivityRequest and returns a WorkoutSetParser, so the
     * batch and single forms are not interchangeable.
     */
    public ExerciseListParser markPhysicalActivitiesAsDone(PositionsBufferRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "MarkPhysicalActivitiesAsDone");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "MarkPhysicalActivitiesAsDone", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ExerciseListParser response = ExerciseListParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a TrendsGraphRangeRequest to the club-scoped MoveTrends endpoint through plain
     * execute. The overload that takes a retries count targets the same URL and parser and differs
     * only in calling executeWithRetries.
     */
    public ProgramPhaseParser getMoveTrends(TrendsGraphRangeRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "MoveTrends");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "MoveTrends", userId);
        // This overload makes one execute call; callers who want repeated attempts must use the
        // overload that takes a count.
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ProgramPhaseParser response = ProgramPhaseParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a FromToDateRequest to the club-scoped MovergyLevelTrend endpoint and returns a
     * RepetitionParser. Any date range the request holds is serialized by toJson without being
     * checked here.
     */
    public RepetitionParser getMovergyLevelTrend(FromToDateRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "MovergyLevelTrend");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "MovergyLevelTrend", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        RepetitionParser response = RepetitionParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a TokenRequest to the user-level MyEquipment endpoint and returns a ResistanceParser.
     * addUserEquipments, removeUserEquipments and searchEquipment also pass null as the club id,
     * so every equipment call here is addressed by user alone.
     */
    public ResistanceParser getMyEquipment(TokenRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "MyEquipment");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "MyEquipment", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ResistanceParser response = ResistanceParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts an ExecutionSettingsRequest to the club-scoped NewUserPhysicalActivity endpoint and
     * returns a TempoParser. The method name and the endpoint string differ, so searching for the
     * operation name finds this method under createUserPhysicalActivity.
     */
    public TempoParser createUserPhysicalActivity(ExecutionSettingsRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "NewUserPhysicalActivity");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        // The operation name passed here matches the one in the URL, as in every method, even
        // though buildRequestBody does not read it.
        String contentToTrace = buildRequestBody(request, "Training", "User", "NewUserPhysicalActivity", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        TempoParser response = TempoParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts an EquipmentListRequest to the user-level RemoveUserEquipments endpoint and returns a
     * BooleanValueParser built with fromJson. addUserEquipments instead returns a
     * BooleanFlagParser built with parse, so adding and removing equipment yield different reply
     * types.
     */
    public BooleanValueParser removeUserEquipments(EquipmentListRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "RemoveUserEquipments");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "RemoveUserEquipments", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        BooleanValueParser response = BooleanValueParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a PerformedActivityRecordRequest to the club-scoped SavePerformedPhysicalActivity
     * endpoint and returns a RestIntervalParser. Both delete variants, singular and plural, post
     * without the club id, so saving and deleting performed activities use differently scoped
     * URLs.
     */
    public RestIntervalParser savePerformedPhysicalActivity(PerformedActivityRecordRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "SavePerformedPhysicalActivity");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "SavePerformedPhysicalActivity", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        RestIntervalParser response = RestIntervalParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a TrackingResultRequest to the user-level SaveTrackingActivityResult endpoint and
     * returns a LoadParser. The result is sent in one execute call; if that throws, nothing has
     * been written back to the token source.
     */
    public LoadParser saveTrackingActivityResult(TrackingResultRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "SaveTrackingActivityResult");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "SaveTrackingActivityResult", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        LoadParser response = LoadParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts an EquipmentSearchRequest to the user-level SearchEquipment endpoint and returns a
     * DurationParser. Search criteria travel only in the serialized request, since the URL holds
     * just the user id and operation name.
     */
    public DurationParser searchEquipment(EquipmentSearchRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "SearchEquipment");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "SearchEquipment", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        DurationParser response = DurationParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a PlacarExercisesRequest to the user-level SearchPhysicalActivitiesByEquipment
     * endpoint and returns an ExerciseTargetParser. As with the other equipment calls, the club id
     * plays no part in the address.
     */
    public ExerciseTargetParser searchPhysicalActivitiesByEquipment(PlacarExercisesRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "SearchPhysicalActivitiesByEquipment");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "SearchPhysicalActivitiesByEquipment", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ExerciseTargetParser response = ExerciseTargetParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a RecentActivitiesRequest to the user-level SearchRecentPhysicalActivities endpoint
     * and returns an ExerciseGoalParser. The token refresh at the end runs only when reply text
     * arrived, so an empty reply leaves the stored token unchanged.
     */
    public ExerciseGoalParser searchRecentPhysicalActivities(RecentActivitiesRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "SearchRecentPhysicalActivities");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "SearchRecentPhysicalActivities", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ExerciseGoalParser response = ExerciseGoalParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts an ActivityHistoryRequest to the club-scoped SearchTrackingActivities endpoint and
     * returns a CalorieParser. Unlike the other search calls in this class, which pass null, this
     * one puts the club id into the URL.
     */
    public CalorieParser searchTrackingActivities(ActivityHistoryRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "SearchTrackingActivities");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "SearchTrackingActivities", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        CalorieParser response = CalorieParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a GoalWorkoutPlanRequest to the user-level SearchUserTrainingProgram endpoint and
     * returns a PaceParser. The ByAspiration variant is club-scoped and uses a different request
     * and parser, so the two searches are not drop-in replacements for each other.
     */
    public PaceParser searchUserTrainingProgram(GoalWorkoutPlanRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "SearchUserTrainingProgram");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "SearchUserTrainingProgram", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        PaceParser response = PaceParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a WorkoutPlanRequest to the club-scoped SearchUserTrainingProgramByAspiration endpoint
     * and returns a SpeedParser. The club id comes from the instance, not the request, so the same
     * request object sent through another instance with a different clubId goes to a different
     * address.
     */
    public SpeedParser searchUserTrainingProgramByAspiration(WorkoutPlanRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "SearchUserTrainingProgramByAspiration");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "SearchUserTrainingProgramByAspiration", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        SpeedParser response = SpeedParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a StartWorkoutRequest to the user-level
     * MarkWorkoutAsDone endpoint and returning an ExerciseDetailParser. Returning null for a
     * missing reply is part of this implementation's contract, so callers going through the
     * interface must handle null too.
     */
    @Override
    public ExerciseDetailParser markWorkoutAsDone(StartWorkoutRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "MarkWorkoutAsDone");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "MarkWorkoutAsDone", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ExerciseDetailParser response = ExerciseDetailParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a HeartRateUploadRequest to the club-scoped StoreHrSession endpoint and returns a
     * GenericResponseParser. The heart-rate data is serialized once into the JSON body and sent in
     * a single execute call.
     */
    public GenericResponseParser storeHrSession(HeartRateUploadRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "StoreHrSession");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "StoreHrSession", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        GenericResponseParser response = GenericResponseParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a WorkoutSessionStartRequest to the club-scoped
     * StartWorkoutSession endpoint and returning a FavoriteParser. closeWorkoutSession is
     * club-scoped as well, whereas startFreeSession posts without the club id.
     */
    @Override
    public FavoriteParser startWorkoutSession(WorkoutSessionStartRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "StartWorkoutSession");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "StartWorkoutSession", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        FavoriteParser response = FavoriteParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            // Keeps the header in step with the account token just saved, so the header and the
            // account hold the same value after this call.
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a PhysicalActivityRequest to the user-level UpdateUserWorkoutSessionPhysicalActivity
     * endpoint and returns a NutritionParser. Note that the add operation takes a
     * PhysicalActivityUpdateRequest while this update takes a PhysicalActivityRequest, so the
     * request types must be matched to the method, not to the name.
     */
    public NutritionParser updateUserWorkoutSessionPhysicalActivity(PhysicalActivityRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "UpdateUserWorkoutSessionPhysicalActivity");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "UpdateUserWorkoutSessionPhysicalActivity", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        NutritionParser response = NutritionParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a DeviceStartRequest to the user-level
     * StartFreeSession endpoint and returning a GenericPayloadParser. Unlike startWorkoutSession,
     * nothing of the club id goes into the URL.
     */
    @Override
    public GenericPayloadParser startFreeSession(DeviceStartRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "StartFreeSession");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "StartFreeSession", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        GenericPayloadParser response = GenericPayloadParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a TrendsGraphRequest to the club-scoped
     * CaloriesTrends endpoint through executeWithRetries and returning a ProgramScheduleParser.
     * The retries value is passed through without checks; this class does not interpret it.
     */
    @Override
    public ProgramScheduleParser getCaloriesTrends(TrendsGraphRequest request, int retries) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "CaloriesTrends");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "CaloriesTrends", userId);
        // The token is chosen and the body serialized once before this call, so every attempt
        // executeWithRetries makes sends that same string; a token the server returns is stored
        // only after this call has returned.
        HttpResponse apiResponse = this.client.executeWithRetries(url, request.toJson(), Method.POST, contentToTrace, retries);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ProgramScheduleParser response = ProgramScheduleParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a FacilityTokenRequest to the club-scoped
     * GetFacilityTrainingProgram endpoint and returning a WeekPlanParser. It makes a single
     * execute call with no retry count.
     */
    @Override
    public WeekPlanParser getFacilityTrainingProgram(FacilityTokenRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "GetFacilityTrainingProgram");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetFacilityTrainingProgram", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        WeekPlanParser response = WeekPlanParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a DayRangeRequest to the user-level
     * ActivityOverviewByDates endpoint through executeWithRetries and returning a
     * TrainingPlanParser. By contrast, ActivitiesByDates is club-scoped and uses a different
     * request and parser, so the two date-range calls are addressed differently.
     */
    @Override
    public TrainingPlanParser getActivityOverviewByDates(DayRangeRequest request, int retries) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "ActivityOverviewByDates");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "ActivityOverviewByDates", userId);
        // The retries count is the only difference from a plain execute call; URL, body and trace
        // content are the same as they would be otherwise.
        HttpResponse apiResponse = this.client.executeWithRetries(url, request.toJson(), Method.POST, contentToTrace, retries);
        String json = apiResponse.token;
        if (json == null)
            return null;
        TrainingPlanParser response = TrainingPlanParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a FacilityTokenLookupRequest to the user-level
     * SuggestMeAWorkout endpoint and returning an AchievementParser. No club id is in the URL,
     * although the request type and getFacilityTrainingProgram suggest a facility context; scoping
     * relies on the request content.
     */
    @Override
    public AchievementParser suggestMeAWorkout(FacilityTokenLookupRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "SuggestMeAWorkout");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "SuggestMeAWorkout", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        AchievementParser response = AchievementParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi overload of MoveTrends, which goes through executeWithRetries with
     * the caller's count. URL, request type and parser match the plain overload, so both return
     * the same kind of result for the same request.
     */
    @Override
    public ProgramPhaseParser getMoveTrends(TrendsGraphRangeRequest request, int retries) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "MoveTrends");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "MoveTrends", userId);
        HttpResponse apiResponse = this.client.executeWithRetries(url, request.toJson(), Method.POST, contentToTrace, retries);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ProgramPhaseParser response = ProgramPhaseParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting an IdCrTokenRequest to the user-level
     * GetCurrentWorkoutSession endpoint and returning a ProgressParser. A null return means only
     * that no reply text arrived; this code does not tell that apart from other outcomes.
     */
    @Override
    public ProgressParser getCurrentWorkoutSession(IdCrTokenRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "GetCurrentWorkoutSession");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetCurrentWorkoutSession", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ProgressParser response = ProgressParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting an AccessTokenRequest to the club-scoped
     * MyMovergy endpoint and returning a SetEntryParser. The request's token is overwritten by the
     * token step whenever one of the sources is configured, whatever the caller set before.
     */
    @Override
    public SetEntryParser getMyMovergy(AccessTokenRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "MyMovergy");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "MyMovergy", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        SetEntryParser response = SetEntryParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a RoomSyncRequest to the club-scoped GetWorkouts
     * endpoint and returning a SubscriptionParser. The single-item getWorkout uses the same club
     * scoping but takes a RoomWorkoutRequest and returns a ClubVisitParser.
     */
    @Override
    public SubscriptionParser getWorkouts(RoomSyncRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "GetWorkouts");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetWorkouts", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        SubscriptionParser response = SubscriptionParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a PartitionPositionsRequest to the user-level
     * DeletePerformedPhysicalActivities endpoint and returning a CircuitParser. It sends a whole
     * batch in one request, whereas the singular delete takes a PositionPartitionRequest and
     * returns an ExerciseCatalogParser.
     */
    @Override
    public CircuitParser deletePerformedPhysicalActivities(PartitionPositionsRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "DeletePerformedPhysicalActivities");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "DeletePerformedPhysicalActivities", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        CircuitParser response = CircuitParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a TokenRequest2 to the user-level
     * GetTrainingTargets endpoint and returning a ReminderParser. TokenRequest2 and TokenRequest,
     * used by getMyEquipment, are separate request types and cannot stand in for each other.
     */
    @Override
    public ReminderParser getTrainingTargets(TokenRequest2 request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "GetTrainingTargets");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetTrainingTargets", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ReminderParser response = ReminderParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting an AddPrescribedActivityRequest to the
     * club-scoped MarkPhysicalActivityAsDone endpoint and returning a WorkoutSetParser. It uses a
     * single execute call, as the batch variant does.
     */
    @Override
    public WorkoutSetParser markPhysicalActivityAsDone(AddPrescribedActivityRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "MarkPhysicalActivityAsDone");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "MarkPhysicalActivityAsDone", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        WorkoutSetParser response = WorkoutSetParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a PartitionedIdTokenRequest to the club-scoped
     * GetPerformedWorkoutSession endpoint through executeWithRetries and returning a
     * UserProfileParser. The caller's retries value is forwarded unchanged.
     */
    @Override
    public UserProfileParser getPerformedWorkoutSession(PartitionedIdTokenRequest request, int retries) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "GetPerformedWorkoutSession");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetPerformedWorkoutSession", userId);
        // Any attempts made inside the client reuse the single body serialized here, with the
        // token chosen before the call.
        HttpResponse apiResponse = this.client.executeWithRetries(url, request.toJson(), Method.POST, contentToTrace, retries);
        String json = apiResponse.token;
        if (json == null)
            return null;
        UserProfileParser response = UserProfileParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a SessionTokenRequest to the user-level Counters
     * endpoint through executeWithRetries and returning a GoalParser. getCountersList targets the
     * same URL and parser without a retry count, so the two differ only in how the client is
     * invoked.
     */
    @Override
    public GoalParser getCounters(SessionTokenRequest request, int retries) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "Counters");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "Counters", userId);
        HttpResponse apiResponse = this.client.executeWithRetries(url, request.toJson(), Method.POST, contentToTrace, retries);
        String json = apiResponse.token;
        if (json == null)
            return null;
        GoalParser response = GoalParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a TrendsRequest to the club-scoped
     * DistanceTypeTrends endpoint through executeWithRetries and returning a TrainerNoteParser.
     * The three trend calls, Calories, Move and DistanceType, are all club-scoped but each takes
     * its own request type and returns its own parser.
     */
    @Override
    public TrainerNoteParser getDistanceTypeTrends(TrendsRequest request, int retries) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "DistanceTypeTrends");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "DistanceTypeTrends", userId);
        HttpResponse apiResponse = this.client.executeWithRetries(url, request.toJson(), Method.POST, contentToTrace, retries);
        String json = apiResponse.token;
        if (json == null)
            return null;
        TrainerNoteParser response = TrainerNoteParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a RoomWorkoutRequest to the club-scoped
     * GetWorkout endpoint and returning a ClubVisitParser. It makes one execute call, with no
     * retry count unlike the date-range overviews.
     */
    @Override
    public ClubVisitParser getWorkout(RoomWorkoutRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "GetWorkout");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "GetWorkout", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ClubVisitParser response = ClubVisitParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a DayIndexRequest to the user-level
     * DailyActivityOverview endpoint through executeWithRetries and returning a RoutineParser.
     * getDailyActionPlan, the other per-day call, is club-scoped and makes one execute call.
     */
    @Override
    public RoutineParser getDailyActivityOverview(DayIndexRequest request, int retries) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "DailyActivityOverview");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "DailyActivityOverview", userId);
        HttpResponse apiResponse = this.client.executeWithRetries(url, request.toJson(), Method.POST, contentToTrace, retries);
        String json = apiResponse.token;
        if (json == null)
            return null;
        RoutineParser response = RoutineParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a PhysicalActivityCustomizationRequest to the
     * club-scoped CloseWorkoutSession endpoint and returning an ExerciseSessionParser. Its club
     * scoping matches startWorkoutSession, so both must run on an instance built with the same
     * clubId to reach the same club's endpoints.
     */
    @Override
    public ExerciseSessionParser closeWorkoutSession(PhysicalActivityCustomizationRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "CloseWorkoutSession");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "CloseWorkoutSession", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        ExerciseSessionParser response = ExerciseSessionParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Implements the WorkoutApi method by posting a DayRangeWorkoutsRequest to the club-scoped
     * ActivitiesByDates endpoint through executeWithRetries and returning a TrainingItemParser.
     * getActivitiesByDatesList sends the same request to the same URL with plain execute.
     */
    @Override
    public TrainingItemParser getActivitiesByDates(DayRangeWorkoutsRequest request, int retries) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "ActivitiesByDates");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "ActivitiesByDates", userId);
        // The caller's count goes straight to the client; the refreshed token is stored only once
        // after the call has returned, however many attempts were made.
        HttpResponse apiResponse = this.client.executeWithRetries(url, request.toJson(), Method.POST, contentToTrace, retries);
        String json = apiResponse.token;
        if (json == null)
            return null;
        TrainingItemParser response = TrainingItemParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Same endpoint, request type and parser as getActivitiesByDates, but makes a single execute
     * call with no retry count. Callers choose between the two only by whether they want the
     * client to make repeated attempts.
     */
    public TrainingItemParser getActivitiesByDatesList(DayRangeWorkoutsRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "ActivitiesByDates");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "ActivitiesByDates", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        TrainingItemParser response = TrainingItemParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts an EquipmentsRequest to the user-level AddUserEquipments endpoint and returns a
     * BooleanFlagParser built with parse. The reply type differs from removeUserEquipments, so
     * code handling both results must treat them separately.
     */
    public BooleanFlagParser addUserEquipments(EquipmentsRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "AddUserEquipments");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "AddUserEquipments", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        BooleanFlagParser response = BooleanFlagParser.parse(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a PhysicalActivityUpdateRequest to the user-level
     * AddUserWorkoutSessionPhysicalActivity endpoint and returns a BooleanStatusParser built with
     * parse. The request type here differs from the PhysicalActivityRequest taken by the update
     * method, so the two cannot be swapped.
     */
    public BooleanStatusParser addUserWorkoutSessionPhysicalActivity(PhysicalActivityUpdateRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "AddUserWorkoutSessionPhysicalActivity");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "AddUserWorkoutSessionPhysicalActivity", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        BooleanStatusParser response = BooleanStatusParser.parse(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Posts a LibraryTrainingProgramAssignRequest to the club-scoped AssignTrainingProgram
     * endpoint and returns a WorkoutLogParser. getLibraryUserTrainingProgram reads from the same
     * club scope, so assignment and retrieval go through the same clubId.
     */
    public WorkoutLogParser assignTrainingProgram(LibraryTrainingProgramAssignRequest request) throws IOException {
        String url = this.client.buildUrl(this.clubId, "Training", "User", this.userId, "AssignTrainingProgram");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "AssignTrainingProgram", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        WorkoutLogParser response = WorkoutLogParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    /**
     * Same endpoint, request type and parser as getCounters but with a single execute call and no
     * retry count; any change to how Counters replies are parsed must be made in both methods.
     */
    public GoalParser getCountersList(SessionTokenRequest request) throws IOException {
        String url = this.client.buildUrl(null, "Training", "User", this.userId, "Counters");
        if (this.useLegacyAuth) {
            request.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (this.account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenStore != null) {
            request.setToken(tokenStore.getToken());
        }
        String contentToTrace = buildRequestBody(request, "Training", "User", "Counters", userId);
        HttpResponse apiResponse = this.client.execute(url, request.toJson(), Method.POST, contentToTrace);
        String json = apiResponse.token;
        if (json == null)
            return null;
        GoalParser response = GoalParser.fromJson(json, new DateDeserializer());
        String newToken = response.getToken();
        if (this.useLegacyAuth && newToken != null) {
            AuthTokenStore.writeAuthToken(this.context, newToken);
        } else if (this.account != null && newToken != null) {
            AccountHelper.setAuthToken2(this.context, this.account, newToken);
            headers.put("Authorization", "Bearer " + newToken);
        } else if (tokenStore != null) {
            tokenStore.setToken(newToken);
        }
        return response;
    }

    // No trace content is produced; always empty.
    private String buildRequestBody(Object request, String method, String type, String operation, String userId) {
        // None of the five parameters is read, so the operation names and user id passed by every
        // caller have no effect on the trace content handed to the client.
        return "";
    }
}
