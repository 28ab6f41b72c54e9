package com.solnotor.lorlalia.workout.activity.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.v2.features.home.mymovement.data.DefaultMyMovement;
import com.solnotor.lorlalia.workout.activity.workout.WorkoutSessionPhysicalActivitiesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bridge.AddPhysicalActivityOp;
import app.exercise.EditDialogFragment;
import app.dialogs2.ExerciseExistsDialog;
import app.physicalactivity.RecentPhysicalActivitiesFragment;
import bridaren.CloudSyncAdapter;
import constants.FacilityConstants;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;

/**
 * Job #84, add an exercise, as the movement page starts it for a free workout: the picker's recent
 * page lists the member's recent activities from the stubs/ server, a tap opens the activity's
 * detail, and "add" starts a free workout session there and puts the activity into it, ending the
 * chain with result 12; the activity is planned in it, not done, and opens in the workout. An activity already in the running workout is told before it is added again.
 * An activity with sets lists them, a set tapped opens the set editor, and the sets as edited go into the workout; picked again
 * while in the running workout, it opens there with its sets (#85).
 */
@RunWith(AppTestRunner.class)
public class AddExerciseJobTest {

    @Rule
    public final Backend backend = new Backend();

    private Application app;
    private Account account;
    private ActivityController<AddExerciseActivity> picker;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        account = SignedInMember.signIn(app);
        FacilityConstants.facilityId = "f-100";
    }

    @After
    public void tearDown() {
        // its loaders would otherwise answer a later test's screen
        if (picker != null) picker.pause().stop().destroy();
    }

    /** The movement page's free workout start, and the picker it opens. */
    private AddExerciseActivity openPicker(DialogHostActivity home) {
        new DefaultMyMovement().startFreeWorkoutSession(home);
        Backend.await("the picker to be started", () -> shadowOf(home).peekNextStartedActivity() != null);
        picker = Robolectric.buildActivity(AddExerciseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        return picker.get();
    }

    private static RecyclerView recentList(AddExerciseActivity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof RecentPhysicalActivitiesFragment) return page.requireView().findViewById(R.id.list);
        }
        throw new AssertionError("no recent page");
    }

    @Test
    public void pickingARecentActivityForAFreeWorkoutStartsTheSessionWithIt() {
        DialogHostActivity home = DialogHostActivity.start();
        AddExerciseActivity screen = openPicker(home);

        RecyclerView list = recentList(screen);
        Backend.await("the member's recent activities", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        rowNamed(list, "Running").performClick();

        Intent detailIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewExerciseActivity.class.getName(), detailIntent.getComponent().getClassName());
        ActivityController<NewExerciseActivity> controller = Robolectric.buildActivity(NewExerciseActivity.class, detailIntent).setup();
        NewExerciseActivity detail = controller.get();
        Backend.await("the activity's detail", () -> ((RecyclerView) detail.findViewById(R.id.list)).getAdapter().getItemCount() > 0);

        detail.findViewById(R.id.button_add).performClick();
        Backend.await("the chain to close", detail::isFinishing);

        assertEquals(12, shadowOf(detail).getResultCode());
        JsonArray sessions = JsonParser.parseString(backend.server().dump("workoutSessions")).getAsJsonArray();
        assertEquals(1, sessions.size());
        JsonObject session = sessions.get(0).getAsJsonObject();
        assertEquals("f-100", session.get("startedInFacilityId").getAsString());
        JsonArray exercises = session.getAsJsonArray("exercises");
        assertEquals(1, exercises.size());
        assertEquals("ta-run", exercises.get(0).getAsJsonObject().get("physicalActivityId").getAsString());
        controller.pause().stop().destroy();
        // only planned, not done yet; it opens in the workout
        assertFalse(backend.server().dump("doneExercises").contains("ta-run"));
        assertTrue(CloudSyncAdapter.syncCurrentSession(app, account, new SyncResult()));
        WorkoutSessionPhysicalActivitiesActivity.startForExecution(home, 0, false);
        WorkoutSessionPhysicalActivitiesActivity workout = Robolectric.buildActivity(WorkoutSessionPhysicalActivitiesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = workout.findViewById(R.id.pager);
        Backend.await("the exercise's page", () -> pager.getAdapter().getCount() == 1
                && workout.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0") != null);
    }

    @Test
    public void aQuerySubmittedOnTheCategoriesPageIsSearchedOnTheRecentPage() {
        AddExerciseActivity screen = openPicker(DialogHostActivity.start());
        RecyclerView list = recentList(screen);
        Backend.await("the member's recent activities", () -> list.getChildCount() > 0);

        searchOnTheCategoriesPage(screen, "cl");

        // an activity of every club, and one of the member's club
        Backend.await("the club's matches on the recent page", () -> ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem() == 0
                && list.getChildCount() > 0 && hasRow(list, "Cycling") && hasRow(list, "Yoga class"));
        assertFalse(hasRow(list, "Running"));
    }

    @Test
    public void aQuerySubmittedOnTheCategoriesPageListsEachMatchOnce() {
        AddExerciseActivity screen = openPicker(DialogHostActivity.start());
        RecyclerView list = recentList(screen);
        Backend.await("the member's recent activities", () -> list.getChildCount() > 0);

        searchOnTheCategoriesPage(screen, "cl");
        Backend.await("the club's matches on the recent page", () -> hasRow(list, "Cycling") && hasRow(list, "Yoga class"));
        // any further answer to the search has come in by then
        long settled = System.currentTimeMillis() + 1000;
        Backend.await("the search to settle", () -> System.currentTimeMillis() > settled);

        // Cycling, Yoga class and Spinning class, each once
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void anActivityAlreadyInTheRunningWorkoutIsToldBeforeItIsAddedAgain() {
        runningFreeWorkoutWith("ta-run");

        DialogHostActivity home = DialogHostActivity.start();
        AddExerciseActivity screen = openPicker(home);
        RecyclerView list = recentList(screen);
        Backend.await("the member's recent activities", () -> list.getChildCount() > 0);
        rowNamed(list, "Running").performClick();

        Backend.await("the warning", () -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ExerciseExistsDialog));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // adding it again is still offered
        screen.findViewById(R.id.btn_continue).performClick();
        Intent detailIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewExerciseActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertTrue(detailIntent.getStringExtra("args_request_params").contains("\"selectedPhysicalActivityId\":\"ta-run\""));
    }

    @Test
    public void anActivityTheServerRefusesIsToldAndCannotBeAdded() {
        DialogHostActivity home = DialogHostActivity.start();
        NewExerciseActivity.start(home, new AddExerciseActivity.ExerciseRequestParams().setSelectedPhysicalActivityId("no-such-activity"));
        ActivityController<NewExerciseActivity> controller = Robolectric.buildActivity(NewExerciseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        NewExerciseActivity detail = controller.get();

        Backend.await("the refusal", () -> detail.getSupportFragmentManager().findFragmentByTag("dialog_search_facilities_error") != null);
        DialogFragment shown = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog_search_facilities_error");
        assertNotNull(shown);
        assertTrue(shown.getArguments().toString().contains("Unknown activity."));
        RecyclerView sets = detail.findViewById(R.id.list);
        assertEquals(0, sets.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void anActivityWithSetsOpensTheSetEditorOnASet() {
        DialogHostActivity home = DialogHostActivity.start();
        NewExerciseActivity.start(home, new AddExerciseActivity.ExerciseRequestParams().setSelectedPhysicalActivityId("ta-yoga"));
        ActivityController<NewExerciseActivity> controller = Robolectric.buildActivity(NewExerciseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        NewExerciseActivity detail = controller.get();
        RecyclerView list = detail.findViewById(R.id.list);
        // the header, the two sets of the seed's activity and the box that adds a set
        Backend.await("the activity's sets", () -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);

        assertEquals("Yoga class", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtViewExeName)).getText().toString());
        ViewGroup table = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tableProperty);
        assertTrue(texts(table).containsAll(Arrays.asList("01:00", "01:30")));
        firstSet(table).performClick();
        ShadowLooper.idleMainLooper();
        EditDialogFragment editor = (EditDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        // the set's minutes and seconds, within the activity's limits
        List<Integer> picked = new ArrayList<>();
        pickers(editor.getDialog().findViewById(R.id.propertyTable), picked);
        assertEquals(Arrays.asList(1, 0), picked);
        assertNull(ShadowToast.getLatestToast());

        // the first set made 5 minutes, and the activity added: the workout keeps the rest and the sets sent
        NumberPicker minutes = firstPicker(editor.getDialog().findViewById(R.id.propertyTable));
        minutes.setValue(5);
        shadowOf(minutes).getOnValueChangeListener().onValueChange(minutes, 1, 5);
        ((AlertDialog) editor.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        detail.findViewById(R.id.button_add).performClick();
        Backend.await("the activity in the workout", () -> backend.server().dump("workoutSessions").contains("ta-yoga"));
        JsonObject planned = JsonParser.parseString(backend.server().dump("workoutSessions")).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("exercises").get(0).getAsJsonObject();
        assertEquals(30, planned.getAsJsonArray("properties").get(0).getAsJsonObject().get("displayValue").getAsInt());
        JsonArray sets = planned.getAsJsonArray("steps");
        assertEquals(300, sets.get(0).getAsJsonObject().getAsJsonArray("properties").get(0).getAsJsonObject().get("displayValue").getAsInt());
        assertEquals(90, sets.get(1).getAsJsonObject().getAsJsonArray("properties").get(0).getAsJsonObject().get("displayValue").getAsInt());
        controller.pause().stop().destroy();
    }

    @Test
    public void anActivityWithSetsInTheRunningWorkoutOpensThereWithItsSets() {
        runningFreeWorkoutWith("ta-yoga");

        AddExerciseActivity screen = openPicker(DialogHostActivity.start());
        RecyclerView list = recentList(screen);
        Backend.await("the member's recent activities", () -> list.getChildCount() > 0);
        searchOnTheCategoriesPage(screen, "yoga");
        Backend.await("the match", () -> ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem() == 0 && list.getChildCount() > 0 && hasRow(list, "Yoga class"));
        rowNamed(list, "Yoga class").performClick();
        Backend.await("the warning", () -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ExerciseExistsDialog));
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExerciseExistsDialog) f.requireView().findViewById(R.id.btn_open).performClick();
        }

        WorkoutSessionPhysicalActivitiesActivity workout = Robolectric.buildActivity(WorkoutSessionPhysicalActivitiesActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Backend.await("the exercise's sets", () -> {
            ShadowLooper.idleMainLooper();
            Fragment page = workout.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
            return page != null && page.getView() != null && texts(page.getView()).containsAll(Arrays.asList("01:00", "01:30"));
        });
    }

    /** The first set's row of the workloads table (the rows the table tags as values). */
    private static View firstSet(ViewGroup table) {
        for (int i = 0; i < table.getChildCount(); i++) {
            View child = table.getChildAt(i);
            if (child.getTag() instanceof Bundle && ((Bundle) child.getTag()).getInt("args_type", -1) == 1) return child;
            if (child instanceof ViewGroup && firstSet((ViewGroup) child) != null) return firstSet((ViewGroup) child);
        }
        return null;
    }

    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    private static List<String> texts(View v) {
        List<String> r = new ArrayList<>();
        if (v instanceof TextView) r.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return r;
    }

    private static void pickers(View v, List<Integer> values) {
        if (v instanceof NumberPicker) values.add(((NumberPicker) v).getValue());
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), values);
    }

    private static boolean hasRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText())) return true;
        }
        return false;
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.name);
            if (text != null && name.contentEquals(text.getText())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /** The query submitted from the picker's categories page. */
    private static void searchOnTheCategoriesPage(AddExerciseActivity screen, String query) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        Backend.await("the categories page's menu", () -> toolbar.getMenu().findItem(R.id.search) != null
                && ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem() == 1);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(query, true);
    }

    /** A free workout at the member's club, running, with the activity added and synced. */
    private void runningFreeWorkoutWith(String activityId) {
        assertTrue(CloudSyncAdapter.startFreeWorkoutSession(app, account, new SyncResult(), "f-100"));
        Bundle add = new Bundle();
        add.putInt("args_workout_session_id_cr", DataStorageTgWorkoutEngine.create(app).getCurrentWorkoutSession().getIdCr());
        add.putString("physical_activity", new Gson().toJson(new PhysicalActivityEntry().setPhysicalActivityId(activityId).setPosition(1)));
        assertTrue(new AddPhysicalActivityOp().execute(app, add).containsKey("result"));
        assertTrue(CloudSyncAdapter.syncCurrentSession(app, account, new SyncResult()));
    }
}
