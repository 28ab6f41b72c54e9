/*
 * Widens a stored date range when a broadcast asks for values over a span of dates. The action
 * picks a range code, the extras give the start and end dates, and ResultsStore keeps the earliest
 * start and latest end seen for each code, as date ints.
 */
package app.results;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.format.FormatUtils;

import ui.chart.CalendarUtils;

import java.util.Calendar;
import java.util.Date;

public class DateRangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts missing either date extra are ignored.
        if (intent.getExtras() == null || !intent.getExtras().containsKey("date_from") || !intent.getExtras().containsKey("date_to")) return;

        // Any action not listed keeps code 0, and its range is still updated under that code.
        int code = 0;

        switch (intent.getAction()) {
            case "CALORIES_VALUES_AND_TRENDS_BY_DATES":     code = 1;   break;
            case "RUNNING_VALUES_AND_TRENDS_BY_DATES":      code = 2;   break;
            case "CYCLING_VALUES_AND_TRENDS_BY_DATES":      code = 3;   break;
        }

        Date dateFrom = (Date) intent.getSerializableExtra("date_from");
        Date dateTo = (Date) intent.getSerializableExtra("date_to");

        ResultsStore store = new ResultsStore(context);
        int[] range = store.loadRange(code);

        int intDateFrom = FormatUtils.toDateInt(dateFrom);

        Calendar calendarTo = Calendar.getInstance();
        calendarTo.setTime(dateTo);
        // The end date is moved back one day before it is stored, so an end of the 10th is stored
        // as the 9th.
        calendarTo.add(Calendar.DAY_OF_YEAR, -1);

        int intDateTo = CalendarUtils.calendarToDateInt(calendarTo);

        // Widen the stored range when the requested dates fall outside it
        if (range[0] == -1 || intDateFrom < range[0]) {
            // A start of -1 means no range is stored yet. On an empty store this saves the start
            // with an end of -1, and the end check below then replaces that -1.
            store.saveRange(code, intDateFrom, range[1]);
            // The local copy is updated so the save below keeps the new start rather than the old
            // one.
            range[0] = intDateFrom;
        }

        if (intDateTo > range[1]) store.saveRange(code, range[0], intDateTo);

    }
}
