package com.solnotor.lorlalia.workout.activity.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.physicalactivity.PhysicalActivityCategoriesFragment;
import constants.FacilityConstants;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;

/**
 * Job #84, the three exercise categories as the add-exercise screen's categories page opens them: strength lists the
 * body parts, a body part the club's equipment for it and a piece of equipment its activities; cardio lists the cardio group's
 * equipment types and a type the activities done on it; stretching lists the body parts and a
 * body part the club's stretching activities for it, each from the stubs/ server's seed.
 */
@RunWith(AppTestRunner.class)
public class ExerciseCategoriesTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private DialogHostActivity home;

    @Before
    public void setUp() throws Exception {
        SignedInMember.signIn(RuntimeEnvironment.getApplication());
        FacilityConstants.facilityId = "f-100";
        home = DialogHostActivity.start();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    @Test
    public void strengthBodyPartListsTheEquipmentThatTrainsItAndItsActivities() {
        Activity bodyParts = open(BodyPartCategoriesActivity.class, tapCategory(R.string.addexe_category_strength));
        RecyclerView parts = bodyParts.findViewById(R.id.list);
        assertEquals(6, parts.getAdapter().getItemCount());

        row(parts, R.id.name, "Legs").performClick();
        Intent next = shadowOf(bodyParts).getNextStartedActivity();
        assertEquals("Legs", next.getStringExtra("body_part"));
        Activity equipmentScreen = open(EquipmentsByTypeActivity.class, next);
        RecyclerView equipment = equipmentScreen.findViewById(R.id.list);
        Backend.await("the equipment for the legs", () -> equipment.getChildCount() > 0);
        assertEquals(List.of("Treadmill Run 700"), names(equipment, R.id.name));

        equipment.getChildAt(0).performClick();
        RecyclerView activities = open(PhysicalActivityItemsListActivity.class, shadowOf(equipmentScreen).getNextStartedActivity()).findViewById(R.id.list);
        Backend.await("the treadmill's activities", () -> activities.getChildCount() > 0);
        assertEquals(List.of("Running"), names(activities, android.R.id.text1));
    }

    @Test
    public void cardioEquipmentTypeListsTheActivitiesDoneOnIt() {
        Activity types = open(EquipmentTypesByGroupActivity.class, tapCategory(R.string.addexe_category_cardio));
        RecyclerView typeList = types.findViewById(R.id.list);
        Backend.await("the cardio equipment types", () -> typeList.getChildCount() > 0);
        assertEquals(List.of("Treadmill", "Rower"), names(typeList, R.id.name));

        row(typeList, R.id.name, "Treadmill").performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals("Treadmill", next.getStringExtra("equipment_type"));
        RecyclerView activities = open(PhysicalActivityItemsListActivity.class, next).findViewById(R.id.list);
        Backend.await("the treadmill's activities", () -> activities.getChildCount() > 0);
        assertEquals(List.of("Running"), names(activities, android.R.id.text1));
    }

    @Test
    public void stretchingBodyPartListsTheClubsStretchesAndOpensOne() {
        Activity bodyParts = open(StretchingCategoriesActivity.class, tapCategory(R.string.addexe_category_stretching));
        row(bodyParts.findViewById(R.id.list), R.id.name, "Back").performClick();

        Activity stretches = open(PhysicalActivityItemsListActivity.class, shadowOf(bodyParts).getNextStartedActivity());
        RecyclerView list = stretches.findViewById(R.id.list);
        Backend.await("the stretches for the back", () -> list.getChildCount() > 0);
        assertEquals(List.of("Yoga class"), names(list, android.R.id.text1));

        row(list, android.R.id.text1, "Yoga class").performClick();
        Intent detail = shadowOf(stretches).getNextStartedActivity();
        assertEquals(NewExerciseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ta-yoga", new com.google.gson.Gson().fromJson(detail.getStringExtra("args_request_params"),
                AddExerciseActivity.ExerciseRequestParams.class).getSelectedPhysicalActivityId());
    }

    /** Opens the add-exercise picker and taps a row of its categories page; returns what that starts. */
    private Intent tapCategory(int label) {
        AddExerciseActivity.launch(home, new AddExerciseActivity.ExerciseRequestParams());
        AddExerciseActivity picker = open(AddExerciseActivity.class, shadowOf(home).getNextStartedActivity());
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView categories = null;
        for (Fragment page : picker.getSupportFragmentManager().getFragments()) {
            if (page instanceof PhysicalActivityCategoriesFragment) categories = page.requireView().findViewById(R.id.list);
        }
        RecyclerView list = categories;
        Backend.await("the three categories", () -> list.getChildCount() == 3);
        row(list, R.id.name, picker.getString(label)).performClick();
        return shadowOf(picker).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static List<String> names(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, int textId, String name) {
        return list.getChildAt(names(list, textId).indexOf(name));
    }
}
