package com.solnotor.lorlalia.user.youractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import testsupport.AppTestRunner;
import testsupport.SignedInMember;

/** The delete confirmation: "change" keeps the activity and tells the caller it was cancelled. */
@RunWith(AppTestRunner.class)
public class DeleteResultActivityTest {

    @Test
    public void changingYourMindCancels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
        Intent intent = new Intent(app, DeleteResultActivity.class)
                .putExtra("args_activity_id", "r-1")
                .putExtra("args_activity_date", new Date());
        DeleteResultActivity screen = Robolectric.buildActivity(DeleteResultActivity.class, intent).setup().get();

        screen.findViewById(R.id.btn_change).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
