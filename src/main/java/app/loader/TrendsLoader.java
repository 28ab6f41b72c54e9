/*
 * Loads activity data points for one activity type and date range on a background thread,
 * optionally grouped by week or month, and reloads them while started. onStartLoading re-delivers
 * the cached result, registers two local broadcast receivers and forces a load when content
 * changed or nothing is cached. A matching trend broadcast, a view-mode broadcast or setStartDate
 * calls onContentChanged, which leads to a fresh loadInBackground. Each load reads
 * UserProfileStorage, flags whether the data differs from the last delivered result, then asks
 * SyncScheduler to fetch days outside the range saved in ResultsStore. onReset cancels work, drops
 * the cache and unregisters both receivers.
 */
package app.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solnotor.lorlalia.sdk.android.tg_user_profile.model.TgDataPoint;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage.UserProfileStorage;

import app.results.ResultsStore;
import app.usersync.SyncScheduler;
import ui.chart.CalendarUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Calendar;
import java.util.List;

public class TrendsLoader extends androidx.loader.content.AsyncTaskLoader<TrendsLoader.TrendsResult> {
    /**
     * Last delivered result; hasChanged compares new loads against it and onStartLoading
     * re-delivers it.
     */
    public TrendsResult result;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * 0 keeps the points as read, 1 groups them by week and 2 by month in loadInBackground; other
     * values also leave them as read.
     */
    private int viewMode = 0;
    private int activityType = 0;
    private boolean skipCache;
    /**
     * Lets the forward sync past the end of the saved range be requested only once per loader
     * instance.
     */
    private boolean needsFetch = true;
    private TrendsActionReceiver trendReceiver;

    private BroadcastReceiver viewModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default for a missing extra, so an intent without ARGS_VIEW_MODE is
            // ignored.
            if (intent.getIntExtra("ARGS_VIEW_MODE", -1) > -1) {
                TrendsLoader.this.viewMode = intent.getIntExtra("ARGS_VIEW_MODE", 0);

                onContentChanged();
            }
        }
    };

    public TrendsLoader(Context context, long dateFrom, long dateTo, int viewMode, int activityType, boolean skipCache) {
        super(context);
        this.startDate = CalendarUtils.toCalendar(dateFrom);
        this.endDate = CalendarUtils.toCalendar(dateTo);
        this.viewMode = viewMode;
        this.activityType = activityType;
        this.skipCache = skipCache;
    }

    /**
     * Returns false when the new load has no points and true when nothing is cached; otherwise
     * true at the first difference in activity type, view mode, date, size, first and last
     * timestamps, then per-index calories and steps. date is compared by reference, so a new
     * Calendar from setStartDate counts as a change even for the same day. Two empty lists reach
     * get(0), which throws and is reported as changed.
     */
    private boolean hasChanged(TrendsLoader.TrendsResult newResult) {
        try {
            if (newResult.dataPoints == null)
                return false;
            if (result == null)
                return true;
            if (result.dataPoints == null)
                return true;
            if (newResult.activityType != result.activityType)
                return true;
            if (newResult.viewMode != result.viewMode)
                return true;
            if (newResult.date != result.date)
                return true;
            if(newResult.dataPoints!=null && result.dataPoints==null)
                return true;
            if(newResult.dataPoints.size()!=result.dataPoints.size())
                return true;

            if (newResult.dataPoints.get(0).getTimestamp() != result.dataPoints.get(0).getTimestamp())
                return true;
            if (newResult.dataPoints.get(newResult.dataPoints.size() - 1).getTimestamp() != result.dataPoints.get(newResult.dataPoints.size() - 1).getTimestamp())
                return true;
            for (int i = 0; i < newResult.dataPoints.size(); i++) {
                if (newResult.dataPoints.get(i).getCalories() != result.dataPoints.get(i).getCalories()) return true;
                if (newResult.dataPoints.get(i).getSteps() != result.dataPoints.get(i).getSteps()) return true;
            }
            return false;
        } catch (Exception ex) {
            // prevent crash, force update
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * from is the loader's own startDate object, so any change made to it here is kept by the
     * loader. With a saved range, one sync covers from up to range[0] when from is earlier; a
     * second covers range[1] up to to when dayIndexTo reaches range[1] and needsFetch is still
     * set.
     */
    private void syncRange(int activityType, Calendar from, Calendar to) {
        CalendarUtils.clearTime(from);


        ResultsStore store = new ResultsStore(getContext());
        int[] range = store.loadRange(activityType);
        int dayIndexFrom = CalendarUtils.dayIndex(from);
        // to is moved back a day to index the last included day, then moved forward again, so the
        // saved range treats the end date as exclusive.
        to.add(Calendar.DAY_OF_YEAR, -1);
        int dayIndexTo = CalendarUtils.dayIndex(to);
        to.add(Calendar.DAY_OF_YEAR, 1);
        CalendarUtils.dayIndex(to);
        // skipCache, or -1 in either slot meaning no saved range, syncs the whole span and records
        // it as the new saved range.
        if (skipCache || range[0] == -1 || range[1] == -1) {
            SyncScheduler.requestActivitySync(getContext(), activityType, from.getTime(), to.getTime(), true);
            store.saveRange(activityType, dayIndexFrom, dayIndexTo);

        } else {
            if (dayIndexFrom < range[0]) {
                SyncScheduler.requestActivitySync(getContext(), activityType, from.getTime(), CalendarUtils.withDayIndex(Calendar.getInstance(), range[0]).getTime(), true);
            }
            if (needsFetch && dayIndexTo >= range[1]) {
                SyncScheduler.requestActivitySync(getContext(), activityType, CalendarUtils.withDayIndex(Calendar.getInstance(), range[1]).getTime(), to.getTime(), true);
                needsFetch = false;
            }
        }
    }

    @Override
    public void deliverResult(TrendsResult result) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (result != null) {
                onResultReleased(result);
            }
        }
        // Caching before delivery is what lets onStartLoading re-deliver after a stop and start.
        TrendsResult oldResult = this.result;
        this.result = result;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(result);
        }

        // At this point we can release the resources associated with
        // 'oldResult' if needed; now that the new result is delivered we
        // know that it is no longer in use.
        if (oldResult != null) {
            onResultReleased(oldResult);
        }
    }

    @Override
    public TrendsResult loadInBackground() {
        UserProfileStorage profile = UserProfileStorage.create(getContext());
        TrendsResult result = new TrendsResult();
        List<TgDataPoint> dataPoints = profile.getDataPointsInRange(startDate.getTime(), endDate.getTime(), activityType);
        switch (viewMode) {
            case 1:
                dataPoints = CalendarUtils.groupByWeek(dataPoints);
                break;
            case 2:
                dataPoints = CalendarUtils.groupByMonth(dataPoints);
                break;
        }
        result.dataPoints = dataPoints;
        result.viewMode = viewMode;
        result.activityType = activityType;
        result.date = startDate;
        // Must run before this result is delivered, because it compares against the previous one
        // still held in the result field.
        result.changed = hasChanged(result);
        // Runs after the local read, so this result holds only what storage already had.
        syncRange(activityType, startDate, endDate);
        return result;
    }

    @Override
    public void onCanceled(TrendsResult result) {
        super.onCanceled(result);
        onResultReleased(result);
    }

    /**
     * Hook called when a result is replaced, cancelled or dropped on reset; empty here.
     */
    protected void onResultReleased(TrendsResult result) {

    }

    /**
     * onContentChanged reloads at once if started, otherwise the flag is picked up by
     * takeContentChanged on the next start.
     */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
        onContentChanged();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (result != null) {
            onResultReleased(result);
            result = null;
        }

        // trendReceiver doubles as the registration flag for both receivers, so they are
        // registered and unregistered together.
        if (trendReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(trendReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(viewModeReceiver);
            trendReceiver = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        if (trendReceiver == null) {
            trendReceiver = new TrendsActionReceiver();
            IntentFilter f = new IntentFilter();
            f.addAction("MOVE_VALUES_AND_TRENDS_BY_DATES");
            f.addAction("CALORIES_VALUES_AND_TRENDS_BY_DATES");
            f.addAction("RUNNING_VALUES_AND_TRENDS_BY_DATES");
            f.addAction("CYCLING_VALUES_AND_TRENDS_BY_DATES");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(trendReceiver, f);
            IntentFilter f2 = new IntentFilter();
            f2.addAction("view_mode_changed");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(viewModeReceiver, f2);
        }
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its loader; changed carries
     * the hasChanged verdict.
     */
    public class TrendsResult {
        public List<TgDataPoint> dataPoints;
        public int viewMode;
        public int activityType;
        public Calendar date;
        public boolean changed;
    }

    private class TrendsActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the action matching the current activityType triggers a reload; the rest are
            // ignored.
            if ("MOVE_VALUES_AND_TRENDS_BY_DATES".equals(action) && activityType == 0) {
                onContentChanged();
            } else if ("CALORIES_VALUES_AND_TRENDS_BY_DATES".equals(action) && activityType == 1) {
                onContentChanged();
            } else if ("RUNNING_VALUES_AND_TRENDS_BY_DATES".equals(action) && activityType == 2) {
                onContentChanged();
            } else if ("CYCLING_VALUES_AND_TRENDS_BY_DATES".equals(action) && activityType == 3) {
                onContentChanged();
            }
        }
    }


}
