package com.solnotor.lorlalia.results.features.activity.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.SignedInMember;

/**
 * Job 67: a class or exercise result opens by class name with its performed-activity id and day
 * (as the class rating and the notifications screens start it) and shows the figures the server
 * holds for it.
 */
@RunWith(AppTestRunner.class)
public class ExerciseResultActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
    }

    private ExerciseResultActivity open(String resultId, String performed) {
        Intent intent = new Intent()
                .setClassName(app, "com.solnotor.lorlalia.results.features.activity.classes.ExerciseResultActivity")
                .putExtra("extra_id", resultId)
                .putExtra("extra_date_millis", Date.from(Instant.parse(performed)));
        return Robolectric.buildActivity(ExerciseResultActivity.class, intent).setup().get();
    }

    private static List<String> lines(ExerciseResultActivity screen) {
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup content = (ViewGroup) scroll.getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            out.add(((TextView) content.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void theMembersResultShowsItsFigures() {
        ExerciseResultActivity screen = open("pr-1", "2024-01-15T08:00:00Z");

        Backend.await("the result details", () -> !lines(screen).isEmpty());
        List<String> shown = lines(screen);
        assertEquals("Running", shown.get(0));
        // The seed result: 320 kcal (one move per kcal) over 30 minutes.
        assertTrue(shown.toString(), shown.contains("320 moves"));
        assertTrue(shown.toString(), shown.contains("320 kcal"));
    }
}
