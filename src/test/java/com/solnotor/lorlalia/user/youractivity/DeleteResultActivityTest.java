package com.solnotor.lorlalia.user.youractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import stubserver.StubServer;
import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.SignedInMember;

/**
 * The delete confirmation (job #71): "remove" takes the result off the server and tells the caller;
 * "change" keeps the activity and tells the caller it was cancelled.
 */
@RunWith(AppTestRunner.class)
public class DeleteResultActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
    }

    private DeleteResultActivity open(String resultId) {
        Intent intent = new Intent(app, DeleteResultActivity.class)
                .putExtra("args_activity_id", resultId)
                .putExtra("args_activity_date", new Date());
        return Robolectric.buildActivity(DeleteResultActivity.class, intent).setup().get();
    }

    @Test
    public void removingTakesTheResultOffTheServer() {
        // seed: pr-1, the member's easy run
        DeleteResultActivity screen = open("pr-1");

        screen.findViewById(R.id.btn_remove).performClick();

        Backend.await("the removal", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(StubServer.get().dump("results").contains("\"pr-1\""));
    }

    @Test
    public void changingYourMindCancels() {
        DeleteResultActivity screen = open("pr-1");

        screen.findViewById(R.id.btn_change).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(StubServer.get().dump("results").contains("\"pr-1\""));
    }
}
