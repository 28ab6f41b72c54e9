/*
 * Loads logbook entries for a date range off the main thread and reports whether that range counts
 * as synced from the server. The constructor normalizes the range; loadInBackground queries local
 * storage and returns either raw entries or sorted display cards, then requests a sync when
 * neither a stored week partition nor an earlier request marks the range as synced. While the
 * loader is started, a local broadcast receiver waits for update broadcasts for exactly this
 * range, marks the cached result synced and triggers a reload through onContentChanged. The cached
 * result and the recentlySynced flag carry sync state from one load to the next.
 */
package app.loader2;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.convert.AppUtils;
import app.format.FormatUtils;
import app.format.ValueFormatter;
import app.logbook.ui.LogbookAdapter;
import app.results.ResultsStore;
import app.usersync.SyncScheduler;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.support.ModelFormatter;
import com.solnotor.lorlalia.support.UiUtils;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage.UserProfileStorage;
import com.solnotor.lorlalia.sdk.android.training.model.LogbookItemType;
import com.solnotor.lorlalia.v2.data.user.local.UserStorage;
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import logbook.LogbookEntry;
import ui.chart.CalendarUtils;

public class ActivitiesByDateLoader extends AsyncTaskLoader<ActivitiesByDateLoader.LoaderResult> {

    /**
     * Passed to CalendarUtils.getWeekKey, so the partition check in loadInBackground and the
     * receiver's record build their week keys the same way.
     */
    private int firstDayOfWeek = 0;
    /**
     * Used only by the constructor to normalize the range.
     */
    private Calendar scratchCalendar = Calendar.getInstance();
    private Date startDate;
    private Date endDate;
    private DateRangeReceiver updateReceiver;
    /**
     * Kept apart from dayCalendar because loadInBackground runs on a worker thread while the
     * receiver runs on the main thread, so the two never set the same instance.
     */
    private Calendar weekCalendar = Calendar.getInstance();
    private Calendar dayCalendar = Calendar.getInstance();
    private int activityType;
    /**
     * Last delivered result: onStartLoading re-delivers it, the next load copies its synced flag,
     * and the receiver may create or change it.
     */
    private LoaderResult result;
    /**
     * Set once a sync was requested for a range starting less than a day ago; after that, every
     * load reports synced without asking again.
     */
    private boolean recentlySynced = false;
    private boolean useLocalStorage = false;

    /**
     * When both dates fall in the same week number, the range becomes the single day of endDate;
     * for example, a start on Monday 08:00 and an end on Wednesday 10:00 become Wednesday with
     * cleared time up to Thursday. Otherwise both ends only have their time cleared. The receiver
     * later compares broadcast dates against these normalized values.
     */
    public ActivitiesByDateLoader(Context context, Date startDate, Date endDate, int activityType, int firstDayOfWeek, boolean useLocalStorage) {
        super(context);

        this.startDate = startDate;
        this.endDate = endDate;
        this.activityType = activityType;
        this.firstDayOfWeek = firstDayOfWeek;

        scratchCalendar.setTimeInMillis(startDate.getTime());
        int startWeek = CalendarUtils.getWeekOfYear(scratchCalendar);
        scratchCalendar.setTimeInMillis(this.endDate.getTime());
        boolean isSameWeek = CalendarUtils.getWeekOfYear(scratchCalendar) == startWeek;

        if (isSameWeek) {
            // scratchCalendar still holds endDate here, so the chosen day is the end date's day,
            // not the start date's.
            scratchCalendar.set(Calendar.HOUR_OF_DAY, 0);
            AppUtils.clearTime(scratchCalendar);
            this.startDate = scratchCalendar.getTime();

            // The end becomes exactly one calendar day after the new start.
            scratchCalendar.add(Calendar.DAY_OF_YEAR, 1);
            this.endDate = scratchCalendar.getTime();
        } else {
            // scratchCalendar holds endDate at this point; it is cleared first, then reloaded with
            // startDate and cleared again.
            AppUtils.clearTime(scratchCalendar);
            this.endDate = scratchCalendar.getTime();
            scratchCalendar.setTimeInMillis(this.startDate.getTime());
            AppUtils.clearTime(scratchCalendar);
            this.startDate = scratchCalendar.getTime();
        }

        this.useLocalStorage = useLocalStorage;
    }

    /**
     * Follows the usual Loader order: a result that arrives after reset is released, the new
     * result is cached even when the loader is not started and delivered only while it is started,
     * and the previous result is released only after the new one was handed over.
     */
    @Override
    public void deliverResult(LoaderResult data) {
        if (isReset() && data != null) {
            releaseResult(data);
        }
        LoaderResult oldResult = result;
        result = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldResult != null) {
            releaseResult(oldResult);
        }
    }


    /**
     * Sorts the caller's list in place, newest first, then builds one card per non-null entry:
     * Lifestyle entries get a lifestyle card and every other type an exercise card, and each card
     * keeps its source entry. Returns an empty list when UiUtils.isNotEmpty rejects the input.
     */
    private List<LogbookAdapter.LogbookCard> buildItems(List<LogbookEntry> results, MeasurementSystemTypes measurementSystem, int activityType) {
        ArrayList<LogbookAdapter.LogbookCard> items = new ArrayList<>();
        if (UiUtils.isNotEmpty(results)) {
            Collections.sort(results, new DateDescendingComparator());

            for (LogbookEntry result : results) {
                LogbookAdapter.LogbookCard card;

                if (result != null) {

                    if (LogbookItemType.Lifestyle.equals(result.getType())) {
                        card = buildLifestyleItem(result, measurementSystem, activityType);
                    } else {
                        card = buildExerciseItem(result, measurementSystem, activityType);
                    }
                    if (card != null) {
                        card.entry = result;
                        items.add(card);
                    }

                }

            }
        }

        return items;
    }

    /**
     * Picks the property a card shows by activityType: 1 looks for Calories, 2 and 3 for
     * HDistance, and any other value, including 0, for Move. findMatchingProperty may find
     * nothing, so callers must handle null.
     */
    private static MeasurementValue getPrimaryMeasurement(LogbookEntry entry, int activityType) {
        switch (activityType) {
            case 1:
                return ModelFormatter.findMatchingProperty(entry.getItems(), PhysicalPropertyTypes.Calories);
            case 2:
            case 3:
                return ModelFormatter.findMatchingProperty(entry.getItems(), PhysicalPropertyTypes.HDistance);
        }

        return ModelFormatter.findMatchingProperty(entry.getItems(), PhysicalPropertyTypes.Move);
    }

    private LogbookAdapter.LogbookCard buildLifestyleItem(LogbookEntry result, MeasurementSystemTypes measurementSystem, int activityType) {
        LogbookAdapter.LogbookCard item = new LogbookAdapter.LogbookCard();
        // Lifestyle cards always get this fixed title, while exercise cards use the entry note.
        item.withTitle(getContext().getString(R.string.myactivities_daily_movement));
        // Without a date the subtitle is left unset here, whereas buildExerciseItem sets an empty
        // string.
        if (result.getDate() != null) {

            item.withSubtitle(String.format(getContext().getString(R.string.date_at), FormatUtils.formatMediumDate(getContext(), result.getDate()), FormatUtils.formatHourMinute(result.getDate().getTime())));
        }
        // A non-empty description is used as the card's image URL.
        if (!TextUtils.isEmpty(result.getDescription())) {
            item.withImageUrl(result.getDescription());
        }

        MeasurementValue measurement = getPrimaryMeasurement(result, activityType);

        // Fallback for types 2 and 3 when the entry has no HDistance property: the distance is
        // then read from the entry's attributes.
        if (measurement == null) {
            measurement = getDistanceMeasurement(result, activityType);
        }

        if (measurement != null) {
            // HDistance values are formatted with unit type 2 and all others with 0; the label
            // comes from the same property and measurement system.
            int unitType = PhysicalPropertyTypes.HDistance.equals(measurement.getPhysicalProperty()) ? 2 : 0;
            item.withExtraText(ValueFormatter.formatValue(getContext(), measurement, measurementSystem, unitType));
            item.withValueText(ValueFormatter.getPropertyLabel(getContext(), measurement.getPhysicalProperty(), measurementSystem));
        }

        String partner = null;
        // The partner code comes from the first of the two attribute keys that is present, so when
        // both exist the key with underscores wins.
        if (result.getAttributes().containsKey("mwc_thirdparties_key")) {
            partner = result.getAttributes().get("mwc_thirdparties_key");
        } else if (result.getAttributes().containsKey("mwc_thirdpartieskey")) {
            partner = result.getAttributes().get("mwc_thirdpartieskey");
        }


        // -1 means no icon; Android resource ids are positive, so the resId > 0 check sets an icon
        // only after a code has matched.
        int resId = -1;
        if (!TextUtils.isEmpty(partner)) {

            // Codes are compared case-sensitively, and an unknown code leaves resId at -1.
            if (partner.equals("iph")) {
                resId = R.drawable.ic_partner_apple;
            } else if (partner.equals("fit")) {
                resId = R.drawable.ic_partner_fitbit;
            } else if (partner.equals("gar")) {
                resId = R.drawable.ic_partner_garmin;
            } else if (partner.equals("gft")) {
                resId = R.drawable.ic_google_fit;
            } else if (partner.equals("???")) {
                resId = R.drawable.ic_partner_jawbone;
            } else if (partner.equals("mfp")) {
                resId = R.drawable.ic_partner_myfitnesspal;
            } else if (partner.equals("plr")) {
                resId = R.drawable.ic_partner_polar;
            } else if (partner.equals("???")) {
                resId = R.drawable.ic_partner_runkeeper;
            } else if (partner.equals("sms") || partner.equals("shl")) {
                resId = R.drawable.ic_partner_samsung;
            } else if (partner.equals("str")) {
                resId = R.drawable.ic_partner_strava;
            } else if (partner.equals("???")) {
                resId = R.drawable.ic_partner_suunto;
            } else if (partner.equals("tga") || partner.equals("LorlaliaKey")) {
                resId = R.drawable.ic_partner_wear;
            } else if (partner.equals("???")) {
                resId = R.drawable.ic_partner_withing;
            } else if (partner.equals("swt")) {
                resId = R.drawable.ic_smartwatch;
            }
        }

        if (resId > 0) {
            item.withIconRes(resId);
        }

        return item;
    }

    /**
     * Builds an HDistance value in meters from a string attribute: type 3 reads the cycling key
     * and type 2 the running key. Returns null for any other type or when the attribute is absent.
     * A non-numeric or empty attribute makes Double.valueOf throw NumberFormatException, and
     * nothing in this class catches it.
     */
    private static MeasurementValue getDistanceMeasurement(LogbookEntry result, int activityType) {
        MeasurementValue measurement = new MeasurementValue();

        String distanceKey = null;
        if (activityType == 3) {
            measurement.setPhysicalProperty(PhysicalPropertyTypes.HDistance);
            distanceKey = "mwc_workout_cycling_distance";
        } else if (activityType == 2) {
            measurement.setPhysicalProperty(PhysicalPropertyTypes.HDistance);
            distanceKey = "mwc_workout_running_distance";
        }

        if (distanceKey == null) {
            return null;
        }

        if (result.getAttributes().get(distanceKey) == null) {
            return null;
        }
        measurement.setUnitOfMeasure(MeasurementUnitTypes.Meter);
        measurement.setValue(Double.valueOf(result.getAttributes().get(distanceKey)));

        return measurement;

    }

    /**
     * Uses the same measurement path as buildLifestyleItem, but the card is titled with the entry
     * note, gets an empty subtitle when the entry has no date, and gets no partner icon.
     */
    private LogbookAdapter.LogbookCard buildExerciseItem(LogbookEntry result, MeasurementSystemTypes measurementSystem, int activityType) {
        LogbookAdapter.LogbookCard item = new LogbookAdapter.LogbookCard();
        item.withTitle(result.getNote());

        if (result.getDate() != null) {
            item.withSubtitle(String.format(getContext().getString(R.string.date_at), FormatUtils.formatMediumDate(getContext(), result.getDate()), FormatUtils.formatHourMinute(result.getDate().getTime())));
        } else {
            item.withSubtitle("");
        }
        if (!TextUtils.isEmpty(result.getDescription())) {
            item.withImageUrl(result.getDescription());
        }

        MeasurementValue measurement = getPrimaryMeasurement(result, activityType);

        if (measurement == null) {
            measurement = getDistanceMeasurement(result, activityType);
        }

        if (measurement != null) {
            int unitType = PhysicalPropertyTypes.HDistance.equals(measurement.getPhysicalProperty()) ? 2 : 0;
            item.withExtraText(ValueFormatter.formatValue(getContext(), measurement, measurementSystem, unitType));
            item.withValueText(ValueFormatter.getPropertyLabel(getContext(), measurement.getPhysicalProperty(), measurementSystem));
        }

        return item;
    }

    /**
     * Produces a fresh result on every call; depending on useLocalStorage, exactly one of
     * activities and items is filled and the other stays null.
     */
    @Override
    public LoaderResult loadInBackground() {
        LoaderResult result = new LoaderResult();
        // Carrying the flag over means a range once marked synced, for example by the receiver,
        // does not request a sync again on reload.
        if (this.result != null) {
            result.synced = this.result.synced;
        }

        if (useLocalStorage) {
            // Local mode returns the raw entries and skips both card building and the profile
            // lookup.
            result.activities = UserProfileStorage.create(getContext()).queryLogbookItems(startDate, endDate, activityType);
        } else {
            List<LogbookEntry> res = UserProfileStorage.create(getContext()).queryLogbookItems(startDate, endDate, activityType);
            UserStorage userStorage = new UserStorage(getContext());

            UserProfile userProfile = userStorage.getUserProfileSync();
            // Cards use the profile's measurement system, or Metric when getUserProfileSync
            // returns null.
            result.items = buildItems(res, userProfile != null ? userProfile.getMeasurementSystem() : MeasurementSystemTypes.Metric, activityType);
        }

        weekCalendar.setTime(startDate);

        if (!result.synced) {

            ResultsStore resultsStore = new ResultsStore(getContext());

            // The start date's week key is looked up as a partition in ResultsStore, and a hit
            // counts as synced.
            result.synced = resultsStore.hasPartition(CalendarUtils.getWeekKey(weekCalendar, firstDayOfWeek));
        }

        // Once a recent range has requested a sync, later loads report synced without checking
        // storage or requesting again.
        if (recentlySynced) {
            result.synced = true;
        }

        if (!result.synced) {
            // Only a start less than a day before now sets recentlySynced; a start in the future
            // also qualifies, because the difference is negative. For example, a start 25 hours
            // ago requests a sync again on every unsynced load.
            if (new Date().getTime() - startDate.getTime() < AlarmManager.INTERVAL_DAY) {
                recentlySynced = true;
            }

            // recentlySynced is already set when the request goes out, so this result still
            // reports synced false, but the next load will not repeat the request.
            SyncScheduler.requestDateRangeSync(getContext(), startDate, endDate);
        }

        return result;
    }

    /**
     * A canceled load's result is never delivered, so it is released here.
     */
    @Override
    public void onCanceled(LoaderResult result) {
        super.onCanceled(result);
        releaseResult(result);
    }

    /**
     * Cancels any running load, releases and drops the cached result, and unregisters the receiver
     * so that no broadcast reaches a reset loader; the next start registers a new receiver.
     */
    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();

        if (result != null) {
            releaseResult(result);
            result = null;
        }

        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    protected void onStartLoading() {
        // Delivers the cached result at once, so a restarted consumer sees data before any reload
        // finishes.
        if (result != null) {
            deliverResult(result);
        }

        // onStopLoading keeps the receiver registered, so a broadcast that arrives while the
        // loader is stopped still marks the content as changed.
        if (updateReceiver == null) {
            updateReceiver = new DateRangeReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_user_profile.GPS_TRACKING_ACTIVITY_UPDATED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_user_profile.LIFESTYLE_ACTIVITY_UPDATED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_user_profile.EXERCISE_TRACKING_ACTIVITY_UPDATED");
            filter.addAction("com.solnotor.lorlalia.sdk.android.tg_user_profile.ACTIVITIES_BY_DATES_UPDATED");

            LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, filter);
        }

        // Reloads when the receiver flagged a change while the loader was stopped, or when nothing
        // is cached yet.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Does nothing here; a subclass can override it to free the resources of each discarded
     * result.
     */
    protected void releaseResult(LoaderResult result) {
    }

    /**
     * synced tells whether the range counts as synced; items holds display cards and activities
     * holds raw entries, and each load sets only one of the two.
     */
    public static class LoaderResult {
        public boolean synced = false;
        public List<LogbookAdapter.LogbookCard> items;
        public List<LogbookEntry> activities;
    }

    /**
     * LocalBroadcastManager delivers to this receiver on the main thread.
     */
    private class DateRangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts that lack either date extra are ignored.
            if (intent.getExtras() == null || !intent.getExtras().containsKey("date_from") || !intent.getExtras().containsKey("date_to")) {
                return;
            }

            Date startDate = (Date) intent.getSerializableExtra("date_from");
            Date endDate = (Date) intent.getSerializableExtra("date_to");

            // Only a broadcast whose dates equal this loader's normalized range to the millisecond
            // counts; any other range is ignored.
            if (startDate.getTime() == ActivitiesByDateLoader.this.startDate.getTime() && endDate.getTime() == ActivitiesByDateLoader.this.endDate.getTime()) {
                // Creates an empty cached result if none exists, so the synced flag survives until
                // the next load copies it.
                if (result == null) {
                    result = new LoaderResult();
                }

                result.synced = true;
                dayCalendar.setTime(ActivitiesByDateLoader.this.startDate);

                // Only ranges longer than INTERVAL_DAY record their week key, computed as in
                // loadInBackground's partition check.
                if (ActivitiesByDateLoader.this.endDate.getTime() - ActivitiesByDateLoader.this.startDate.getTime() > AlarmManager.INTERVAL_DAY) {
                    ResultsStore resultsStore = new ResultsStore(context);
                    resultsStore.addLogbookEntry(CalendarUtils.getWeekKey(dayCalendar, firstDayOfWeek));
                }
                // While the loader is started this forces a reload; otherwise it sets the flag
                // that onStartLoading reads through takeContentChanged.
                onContentChanged();

            }
        }
    }

    private class DateDescendingComparator implements Comparator<LogbookEntry> {

        @Override
        public int compare(LogbookEntry lhs, LogbookEntry rhs) {
            // Null entries or dates sort after dated entries and compare as equal among themselves.
            Date lhsDate = lhs == null ? null : lhs.getDate();
            Date rhsDate = rhs == null ? null : rhs.getDate();
            if (lhsDate == null || rhsDate == null) {
                return lhsDate == null ? (rhsDate == null ? 0 : 1) : -1;
            } else {
                // The reversed arguments sort newest first; for example, an entry at 10:00 sorts
                // before one at 09:00 on the same day.
                return rhsDate.compareTo(lhsDate);
            }
        }
    }
}
