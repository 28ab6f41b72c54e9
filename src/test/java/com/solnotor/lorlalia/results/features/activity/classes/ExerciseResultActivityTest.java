package com.solnotor.lorlalia.results.features.activity.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityShareResult;
import com.solnotor.lorlalia.v2.features.user.profile.NewProfileActivity;
import com.solnotor.lorlalia.v2.utils.AppVersionConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.dialogs.ListDialogFragment;
import app.network.ApiResponse;
import app.network.ApiSuccessResponse;
import app.training4.TrainingService;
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

    /** The first view of the type in the screen's tree, or null. */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> lines(ExerciseResultActivity screen) {
        ViewGroup content = (ViewGroup) first(screen.findViewById(android.R.id.content), ScrollView.class).getChildAt(0);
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
        // alex is a Metric member: his 5 km run reads in kilometres, with the unit
        assertTrue(shown.toString(), shown.contains("Distance: 5.0 km"));
        assertTrue(shown.toString(), shown.contains("Average speed: 10.0 km/h"));
    }

    @Test
    public void aResultWithNoTrackShowsItsDistance() {
        Date now = new Date();
        ApiResponse<ActivityShareResult> saved = new TrainingService(app, AppVersionConfig.INSTANCE).addPerformedActivity("f-100", "ta-swim", false, now,
                List.of(new MeasurementValue().setPhysicalProperty(PhysicalPropertyTypes.HDistance).setValue(1800.0).setUnitOfMeasure(MeasurementUnitTypes.Meter)));
        ExerciseResultActivity screen = open(((ApiSuccessResponse<ActivityShareResult>) saved).getBody().getPerformedPhysicalActivityId(), now.toInstant().toString());

        Backend.await("the result details", () -> !lines(screen).isEmpty());
        assertTrue(lines(screen).toString(), lines(screen).contains("Distance: 1.8 km"));
    }

    /** alex opens his run, switches to US units on the profile screen and opens it again: it reads in miles. */
    @Test
    public void aResultOpenedAgainAfterASwitchToUsUnitsReadsInMiles() {
        ExerciseResultActivity first = open("pr-1", "2024-01-15T08:00:00Z");
        Backend.await("the result details", () -> !lines(first).isEmpty());

        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class, NewProfileActivity.Companion.createIntent(app)).setup().get();
        EditText language = profile.requireViewById(R.id.languageInput);
        EditText timeZone = profile.requireViewById(R.id.timeZoneInput);
        Backend.await("the profile", () -> language.getText().length() > 0 && timeZone.getText().length() > 0);
        Menu menu = profile.<Toolbar>requireViewById(R.id.toolbar).getMenu();
        menu.performIdentifierAction(R.id.edit_profile, 0);
        profile.requireViewById(R.id.measurementInput).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog units = (AlertDialog) ((ListDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("dialog_unit")).getDialog();
        units.<ListView>requireViewById(R.id.listView).performItemClick(null, 1, 1);
        menu.performIdentifierAction(R.id.save_profile, 0);
        Backend.await("the profile saved", () -> shadowOf(profile).getResultCode() == Activity.RESULT_OK);

        ExerciseResultActivity again = open("pr-1", "2024-01-15T08:00:00Z");
        Backend.await("the result details", () -> !lines(again).isEmpty());
        List<String> shown = lines(again);
        assertTrue(shown.toString(), shown.contains("Distance: 3.11 mi"));
        assertTrue(shown.toString(), shown.contains("Average speed: 6.2 mph"));
    }

    @Test
    public void theResultIsTitledInItsToolbarAboveTheFigures() {
        ExerciseResultActivity screen = open("pr-1", "2024-01-15T08:00:00Z");
        Backend.await("the result details", () -> !lines(screen).isEmpty());

        Toolbar toolbar = first(screen.findViewById(android.R.id.content), Toolbar.class);
        assertNotNull("the screen has no toolbar", toolbar);
        assertEquals(app.getString(R.string.rating_results), toolbar.getTitle().toString());
        TextView title = first(toolbar, TextView.class);
        assertNotNull("the toolbar shows no title", title);
        assertTrue(title.isShown());
        assertTrue(title.getWidth() > 0 && title.getHeight() > 0);
        // The figures start below the bar, not under it.
        View scroll = first(screen.findViewById(android.R.id.content), ScrollView.class);
        assertTrue(scroll.getLocationOnScreen()[1] >= toolbar.getLocationOnScreen()[1] + toolbar.getHeight());
    }
}
