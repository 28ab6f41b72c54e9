package com.solnotor.lorlalia.activity.workout_results.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;
import com.solnotor.lorlalia.sdk.android.training.model.HrSample;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.HeartRateUploadRequest;
import com.solnotor.lorlalia.ui.chart.hr.line.HRLineChartView;
import com.solnotor.lorlalia.workout.activity.workout.WorkoutSessionPhysicalActivitiesActivity;
import com.solnotor.lorlalia.user.youractivity.ResultsDetailWorkoutActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import app.activity.chart.HeartRateChartFragment;
import app.auth.AccountHelper;
import app.bridge.CloseWorkoutSessionOp;
import app.request.RequestFactory;
import app.sync.DataSyncAdapter;
import bridaren.CloudSyncAdapter;
import stubserver.StubServer;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;
import workout.WorkoutDetailFragment;

/**
 * Job #87: the result of a closed session lists its exercises ("Exercises"); a done one swiped
 * away is deleted on the stubs/ server by the member sync (DeletePerformedPhysicalActivity), which
 * the screen hears back from. A done one tapped opens its page, with the heart-rate chart of the
 * workout's heart-rate session on the server, also for a member of unknown age.
 */
@RunWith(AppTestRunner.class)
public class ResultsWorkoutSessionDetailsActivityTest {

    private static final String SESSION = "{\"idCr\":IDCR,\"workoutSessionId\":\"ws-IDCR\",\"name\":\"Free workout\",\"workoutType\":\"Free\",\"exercises\":["
            + "{\"idCr\":IDCR,\"position\":1,\"name\":\"Running\",\"physicalActivityId\":\"ta-run\",\"executionStatus\":\"ToDo\"},"
            + "{\"idCr\":IDCR,\"position\":2,\"name\":\"Cycling\",\"physicalActivityId\":\"ta-bike\",\"executionStatus\":\"ToDo\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private Account account;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** Who does the workout: the seed's first member unless a test names another (e-mail, password). */
    private String[] member;

    /** Screens are closed after each test, so their receivers don't hear the next test's broadcasts. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** A free session at the club with the exercises at the given positions done, then closed; its result screen. */
    private ResultsDetailWorkoutActivity closedWorkout(Integer... done) throws Exception {
        account = SignedInMember.signIn(app);
        if (member != null) account = SignedInMember.signIn(app, member[0], member[1]);
        DataStorageTgWorkoutEngine store = DataStorageTgWorkoutEngine.create(app);
        store.clearAll();
        assertTrue(CloudSyncAdapter.startFreeWorkoutSession(app, account, new SyncResult(), "f-100"));
        int idCr = store.getCurrentWorkoutSession().getIdCr();
        store.updateCurrentWorkoutSession(new Gson().fromJson(SESSION.replace("IDCR", String.valueOf(idCr)), WorkoutSession2.class), null);
        store.markExercisesDoneOrNot(Arrays.asList(done), true);
        Bundle args = new Bundle();
        args.putString(CloseWorkoutSessionOp.facilityIdKey, "f-100");
        Bundle closed = new CloseWorkoutSessionOp().execute(app, args);
        assertNull(closed.getString(CloseWorkoutSessionOp.outputErrorsKey));

        DialogHostActivity host = DialogHostActivity.start();
        ResultsDetailWorkoutActivity.start(host, closed.getInt(CloseWorkoutSessionOp.resultPartitionDateKey), idCr, false);
        return open(ResultsDetailWorkoutActivity.class, shadowOf(host).getNextStartedActivity());
    }

    /** "Exercises" on the result opens the list. */
    private ResultsWorkoutSessionDetailsActivity openExercises(ResultsDetailWorkoutActivity result, int rows) {
        Backend.await("the workout's details", () -> result.findViewById(R.id.detail_tile) != null);
        result.findViewById(R.id.detail_tile).performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        ResultsWorkoutSessionDetailsActivity screen = open(ResultsWorkoutSessionDetailsActivity.class, intent);
        Backend.await("the exercises", () -> list(screen).getAdapter().getItemCount() == rows);
        return screen;
    }

    private static RecyclerView list(ResultsWorkoutSessionDetailsActivity screen) {
        return screen.findViewById(R.id.exercises_list);
    }

    /** A swipe to the left of the row at position, through the list's ItemTouchHelper. */
    private static void swipe(RecyclerView list, int position) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        ItemTouchHelper helper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) list.getItemDecorationAt(i);
        }
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.SimpleCallback callback = (ItemTouchHelper.SimpleCallback) f.get(helper);
        assertEquals(ItemTouchHelper.LEFT, callback.getSwipeDirs(list, row));
        callback.onSwiped(row, ItemTouchHelper.LEFT);
    }

    private Bundle requestedSync() {
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, app.getString(R.string.dataSyncAuthority));
        return status == null ? null : status.syncExtras;
    }

    /** The member sync run as the sync manager runs it, with the extras the screen asked for. */
    private void runRequestedSync() {
        String authority = app.getString(R.string.dataSyncAuthority);
        ContentProviderClient provider = app.getContentResolver().acquireContentProviderClient(authority);
        new DataSyncAdapter(app, true).onPerformSync(account, requestedSync(), authority, provider, new SyncResult());
    }

    private static int serverExercises() {
        JsonArray workouts = JsonParser.parseString(StubServer.start().dump("performedWorkouts")).getAsJsonArray();
        return workouts.get(0).getAsJsonObject().getAsJsonArray("exercises").size();
    }

    @Test
    public void aSwipedExerciseIsDeletedOnTheServer() throws Exception {
        ResultsWorkoutSessionDetailsActivity screen = openExercises(closedWorkout(1, 2), 2);

        swipe(list(screen), 0);
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertTrue(requestedSync().getBoolean("DELETE_PERFORMED_PHYSICAL_ACTIVITY"));
        assertEquals(1, requestedSync().getInt("ARGS_POSITION"));
        runRequestedSync();

        Backend.await("the deletion", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.exercise_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverExercises());
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertFalse(screen.isFinishing());
    }

    /**
     * The page of the done exercise of a closed workout whose strap readings, every 30 s, were uploaded as the member
     * sync uploads them: 5 minutes at 114, 5 at 133.
     */
    private WorkoutDetailFragment donePageWithReadings(String userId) throws Exception {
        ResultsDetailWorkoutActivity result = closedWorkout(1);
        JsonObject workout = JsonParser.parseString(StubServer.start().dump("performedWorkouts")).getAsJsonArray().get(0).getAsJsonObject();
        long start = System.currentTimeMillis() - 600_000;
        List<HrSample> readings = new ArrayList<>();
        for (int i = 0; i <= 20; i++) readings.add(new HrSample().setHeartRate(i < 10 ? 114 : i < 20 ? 133 : 170).setTimestamp(new Date(start + i * 30_000L)));
        RequestFactory.getInstance(app).createUserRequest(userId, account).storeHrSession(new HeartRateUploadRequest().setHrSamples(readings)
                .setIdCr(workout.get("idCr").getAsInt()).setPartitionDate(workout.get("partitionDate").getAsInt()).setCreateHRSession(true));
        ResultsWorkoutSessionDetailsActivity screen = openExercises(result, 1);

        list(screen).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list(screen).layout(0, 0, 1080, 1920);
        list(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        WorkoutSessionPhysicalActivitiesActivity page = open(WorkoutSessionPhysicalActivitiesActivity.class, shadowOf(screen).getNextStartedActivity());
        Backend.await("the exercise page", () -> page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0") != null);
        WorkoutDetailFragment exercise = (WorkoutDetailFragment) page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        Backend.await("the heart-rate chart", () -> exercise.cardioDetails != null);
        return exercise;
    }

    private static HeartRateChartFragment chart(WorkoutDetailFragment exercise) {
        for (androidx.fragment.app.Fragment f : exercise.getChildFragmentManager().getFragments()) if (f instanceof HeartRateChartFragment) return (HeartRateChartFragment) f;
        return null;
    }

    @Test
    public void aDoneExerciseShowsTheHeartRateZonesOfItsWorkout() throws Exception {
        WorkoutDetailFragment exercise = donePageWithReadings(SignedInMember.USER_ID);

        assertEquals(View.VISIBLE, exercise.requireView().findViewById(R.id.charts).getVisibility());
        List<Double> seconds = new ArrayList<>();
        for (HeartRateZone zone : exercise.cardioDetails.getAnalytics().getHrZones()) seconds.add(zone.getSecondsInZone());
        // the member's measured maximum is 190: up to 114, 115 to 133, ...; a reading at a zone's top is in that zone
        assertEquals(Arrays.asList(300.0, 300.0, 0.0, 0.0, 0.0), seconds);
        // the heart-rate line spans the workout's ten minutes
        Field points = HRLineChartView.class.getDeclaredField("points");
        points.setAccessible(true);
        List<?> line = (List<?>) points.get(chart(exercise).requireView().findViewById(R.id.hrChartView));
        assertEquals(600f, ((HRLineChartView.HrLineChartPoint) line.get(line.size() - 1)).getX(), 1f);
    }

    /** Jordan has no birth date and no measured maximum: his chart's maximum is the one for an unknown age, 230. */
    @Test
    public void aDoneExerciseOfAMemberOfUnknownAgeShowsItsHeartRateChart() throws Exception {
        member = new String[] {"jordan@example.com", "Secret789"};
        WorkoutDetailFragment exercise = donePageWithReadings("u-1003");

        Field fcMax = HRLineChartView.class.getDeclaredField("fcMax");
        fcMax.setAccessible(true);
        assertEquals(230f, (float) fcMax.get(chart(exercise).requireView().findViewById(R.id.hrChartView)), 0f);
    }

    @Test
    public void theLastDoneExerciseAsksFirstAndCancelPutsItBack() throws Exception {
        ResultsWorkoutSessionDetailsActivity screen = openExercises(closedWorkout(1), 1);

        swipe(list(screen), 0);
        Backend.await("the question", () -> screen.getSupportFragmentManager().findFragmentByTag("MwAlertDialog") != null);
        DialogFragment question = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MwAlertDialog");
        question.getDialog().findViewById(R.id.button_close_container).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, list(screen).getAdapter().getItemCount());
        Bundle asked = requestedSync();
        assertTrue(asked == null || !asked.containsKey("DELETE_PERFORMED_PHYSICAL_ACTIVITY"));
        assertEquals(1, serverExercises());
    }

    @Test
    public void aRefusedDeleteBringsTheExerciseBack() throws Exception {
        ResultsWorkoutSessionDetailsActivity screen = openExercises(closedWorkout(1, 2), 2);

        swipe(list(screen), 1);
        AccountHelper.setAuthToken2(app, account, "expired-session");
        runRequestedSync();

        Backend.await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.exercise_delete_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals(2, serverExercises());
    }
}
