package com.solnotor.lorlalia.workout.activity.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import constants.FacilityConstants;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;

/** The new exercise screen lays out its rows: the activity's header (picture, video button, names) and its property table. */
@RunWith(AppTestRunner.class)
public class NewExerciseScreenTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theActivitysRowsAreLaidOut() throws Exception {
        SignedInMember.signIn(RuntimeEnvironment.getApplication());
        FacilityConstants.facilityId = "f-100";
        DialogHostActivity home = DialogHostActivity.start();
        NewExerciseActivity.start(home, new AddExerciseActivity.ExerciseRequestParams().setSelectedPhysicalActivityId("ta-run"));
        ActivityController<NewExerciseActivity> controller = Robolectric.buildActivity(NewExerciseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView list = controller.get().findViewById(R.id.list);

        Backend.await("the laid-out rows", () -> list.getChildCount() > 0);
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.button_add).getVisibility());
        controller.pause().stop().destroy();
    }
}
