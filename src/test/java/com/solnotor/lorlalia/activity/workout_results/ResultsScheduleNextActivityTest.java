package com.solnotor.lorlalia.activity.workout_results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.Eventually;
import testsupport.SignedInMember;

/**
 * After a session the member picks a day for the next one and adds it to the device calendar: a one
 * hour event named after the activity, at its location; without calendar access nothing is written.
 */
@RunWith(AppTestRunner.class)
public class ResultsScheduleNextActivityTest {

    /** The device calendar: keeps the events written into it. */
    public static class DeviceCalendar extends ContentProvider {
        static final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            events.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, events.size());
        }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
        DeviceCalendar.events.clear();
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    private ResultsScheduleNextActivity openAndAdd() {
        Intent intent = new Intent(app, ResultsScheduleNextActivity.class)
                .putExtra("args_activity_name", "Full body A")
                .putExtra("args_activity_location", "Kinective Club");
        ResultsScheduleNextActivity screen = Robolectric.buildActivity(ResultsScheduleNextActivity.class, intent).setup().get();
        // The layout's second button (binding_4): add to calendar.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(3).performClick();
        return screen;
    }

    @Test
    public void theNextSessionGoesIntoTheDeviceCalendar() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        ResultsScheduleNextActivity screen = openAndAdd();
        Eventually.waitFor("the calendar insert", 5000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return screen.findViewById(R.id.scheduled_content).getVisibility() == View.VISIBLE;
        });

        assertEquals(1, DeviceCalendar.events.size());
        ContentValues event = DeviceCalendar.events.get(0);
        assertEquals("Full body A", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("Kinective Club", event.getAsString(CalendarContract.Events.EVENT_LOCATION));
        assertEquals(DateUtils.HOUR_IN_MILLIS,
                event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART));
        // The default day is tomorrow.
        assertTrue(event.getAsLong(CalendarContract.Events.DTSTART) > System.currentTimeMillis());
    }

    @Test
    public void withoutCalendarAccessNothingIsWritten() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        ResultsScheduleNextActivity screen = openAndAdd();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DeviceCalendar.events.isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.scheduled_content).getVisibility());
    }
}
