/*
 * Builds a one-hour, non-all-day public event from a Calendar start time, title and location, and
 * inserts it into the system calendar provider asynchronously through AsyncQueryHandler.
 * insertDefault writes to calendar id 1. A completed query carrying the primary-calendar token
 * inserts into the calendar id read from each returned row. onInsertComplete reports success or
 * failure to the listener, and cancel detaches the listener and drops pending work for both
 * tokens.
 */
package app.calendar3;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Helper object to insert an event in the system calendar.
 */
public class CalendarEventInserter extends AsyncQueryHandler {

    /**
     * These tokens tag each asynchronous operation, so the completion callbacks and cancel can
     * tell the event insert from the calendar lookup; any other token is passed on to the base
     * handler.
     */
    protected static final int INSERT_ACTION = 3;
    protected static final int QUERY_PRIMARY_CALENDAR_TOKEN = 1;

    private CalendarInsertListener listener;
    protected String location;
    protected String title;
    private Calendar calendar;

    public interface CalendarInsertListener {
        void onEventFailed();
        void onEventInserted();
    }

    public CalendarEventInserter(Context context, Calendar calendar, String title, String location, CalendarInsertListener listener) {
        super(context.getContentResolver());
        this.calendar = calendar;
        WeakReference<Context> mContext = new WeakReference<>(context);
        this.listener = listener;
        this.location = location;
        this.title = title;
    }

    /**
     * The listener is cleared first, so an insert that still completes after this call reaches no
     * callback; cancelOperation only stops operations that have not yet started.
     */
    public void cancel() {
        listener = null;
        cancelOperation(QUERY_PRIMARY_CALENDAR_TOKEN);
        cancelOperation(INSERT_ACTION);
    }


    public void insertDefault() {
        // Skips the lookup and writes straight into calendar id 1.
        insertIntoCalendar(1);
    }

    /**
     * The start time is read from the stored Calendar when this runs, so changes made to that
     * object before the call move the event.
     */
    protected void insertIntoCalendar(int primaryCalendarId) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, primaryCalendarId);
        values.put(CalendarContract.Events.TITLE, title);
        long startTime = calendar.getTimeInMillis();
        values.put(CalendarContract.Events.DTSTART, startTime);
        // The end is always one hour after the start: a start of 1,000 ms gives an end of
        // 3,601,000 ms.
        values.put(CalendarContract.Events.DTEND, startTime + DateUtils.HOUR_IN_MILLIS);
        values.put(CalendarContract.Events.ALL_DAY, 0); //0 for false, 1 for true
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        // The timezone is always written as GMT, whatever zone the Calendar used; DTSTART and
        // DTEND are epoch milliseconds either way.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "GMT");
        values.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PUBLIC);
        // The new row's Uri, or null, arrives later in onInsertComplete under INSERT_ACTION.
        startInsert(INSERT_ACTION, null, CalendarContract.Events.CONTENT_URI, values);
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        if (token == INSERT_ACTION) {
            // A non-null Uri is the created event row and counts as success; null is reported as
            // failure.
            if (uri != null) {
                if (listener != null) {
                    listener.onEventInserted();
                }
            } else {
                if (listener != null) {
                    listener.onEventFailed();
                }
            }
        } else {
            super.onInsertComplete(token, cookie, uri);
        }
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (token == QUERY_PRIMARY_CALENDAR_TOKEN) {
            //check the cursor has at least one element
            if (cursor != null && cursor.getCount() > 0) {
                // Each row starts its own insert, and each insert later reports to the listener on
                // its own.
                while(cursor.moveToNext()) {
                    //read the _id column
                    int eventIndex = cursor.getColumnIndex("_id");
                    //insert the event into the calendar with this id
                    int eventId = cursor.getInt(eventIndex);
                    insertIntoCalendar(eventId);
                }
            }
        } else {
            super.onQueryComplete(token, cookie, cursor);
        }
    }
}
