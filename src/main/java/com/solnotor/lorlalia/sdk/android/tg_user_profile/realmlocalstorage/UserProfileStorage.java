package com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.DayDuration;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.core.model.Facility3;
import com.solnotor.lorlalia.sdk.android.core.model.Language;
import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.model.TGUserProfile;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.model.TgDataPoint;
import com.solnotor.lorlalia.sdk.android.training.model.DistanceTypes;
import com.solnotor.lorlalia.sdk.android.training.model.StatisticPoint;
import com.solnotor.lorlalia.sdk.android.training.model.StatisticsSeries;
import com.solnotor.lorlalia.sdk.android.training.model.TrendStatistics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.convert.AppUtils;
import app.data.RealmHolder;
import app.convert.SdkModelMapper;
import app.model.UserCounter;
import app.model5.ActivityRealm;
import app.model5.DataPointRealm;
import app.model5.GoalRealm;
import app.model5.PhotoRealm;
import app.model5.SettingsRealm;
import app.model5.UserProfileRealm;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import logbook.LogbookEntry;

/**
 * Local store of the user profile sync (CloudSyncAdapter) read by the profile, trends and
 * logbook screens. It keeps, in the "tg_user_profile.realm" Realm of RealmHolder
 * (TgUserProfileModulesRealm):
 * <ul>
 * <li>single values (profile, movergy index, counters, staff context, developer mode, pending
 * profile picture) as UserProfileRealm rows: title = key, description = JSON;</li>
 * <li>logbook entries as SettingsRealm rows: name = entry id, goal = JSON, createdMillis = the
 * entry's date, category = its type;</li>
 * <li>daily values as DataPointRealm rows, one per day (workoutId, yyyyMMdd) and slot: 0 move,
 * 1 calories, 2 running distance, 3 cycling distance (the trends screens' activity types);</li>
 * <li>languages (GoalRealm), time zones (PhotoRealm) and the user's facilities (ActivityRealm),
 * each replaced as a whole.</li>
 * </ul>
 * The user colour lives in the shared preferences, so it can be read without opening the Realm.
 */
public class UserProfileStorage {

    public static final int SLOT_MOVE = 0;
    public static final int SLOT_CALORIES = 1;
    public static final int SLOT_RUNNING = 2;
    public static final int SLOT_CYCLING = 3;

    private static final String KEY_PROFILE = "user_profile";
    private static final String KEY_MOVERGY = "movergy_index";
    private static final String KEY_COUNTER = "user_counter";
    private static final String KEY_STAFF = "staff_context";
    private static final String KEY_DEVELOPER = "developer_mode";
    private static final String KEY_PICTURE = "profile_picture";

    private static final String PREFERENCES = "tg_user_profile";
    private static final String PREF_COLOR = "user_color";

    private final Context context;

    private UserProfileStorage(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The storage over RealmHolder's configuration, which it sets up on first use. */
    public static UserProfileStorage create(Context context) {
        synchronized (UserProfileStorage.class) {
            if (RealmHolder.realm == null) {
                RealmHolder.initRealm(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
        }
        return new UserProfileStorage(context);
    }

    private Realm open() {
        return Realm.getInstance(RealmHolder.realm);
    }

    // ===== colour and measurement system =====

    /** The user colour; black until one is saved. */
    public static int loadColor(Context context) {
        return preferences(context).getInt(PREF_COLOR, Color.BLACK);
    }

    public static void saveColor(Context context, int color) {
        preferences(context).edit().putInt(PREF_COLOR, color).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static MeasurementSystemTypes loadMeasurementSystem(Context context) {
        return create(context).getMeasurementSystem();
    }

    /** The stored profile's measurement system; Metric when there is none. */
    public MeasurementSystemTypes getMeasurementSystem() {
        TGUserProfile profile = getUserProfile();
        if (profile == null || profile.getMeasurementSystem() == null
                || profile.getMeasurementSystem() == MeasurementSystemTypes._Undefined) {
            return MeasurementSystemTypes.Metric;
        }
        return profile.getMeasurementSystem();
    }

    // ===== single values =====

    private String readValue(String key) {
        Realm realm = open();
        try {
            UserProfileRealm row = realm.where(UserProfileRealm.class).equalTo("title", key).findFirst();
            return row != null ? row.realmGet$description() : null;
        } finally {
            realm.close();
        }
    }

    private void writeValue(final String key, final String value) {
        Realm realm = open();
        try {
            realm.executeTransaction(r -> {
                r.where(UserProfileRealm.class).equalTo("title", key).findAll().deleteAllFromRealm();
                if (value != null) {
                    UserProfileRealm row = new UserProfileRealm();
                    row.assignTitle(key);
                    row.assignDescription(value);
                    r.insert(row);
                }
            });
        } finally {
            realm.close();
        }
    }

    public void saveUserProfile(TGUserProfile profile) {
        writeValue(KEY_PROFILE, new Gson().toJson(profile));
    }

    /** The stored profile, or null before the first sync. */
    public TGUserProfile getUserProfile() {
        String json = readValue(KEY_PROFILE);
        return json != null ? new Gson().fromJson(json, TGUserProfile.class) : null;
    }

    public void saveMovergyIndex(int movergyIndex) {
        writeValue(KEY_MOVERGY, String.valueOf(movergyIndex));
    }

    /** The last movergy index synced; 0 when none was. */
    public int getMovergyIndex() {
        String value = readValue(KEY_MOVERGY);
        return value != null ? Integer.parseInt(value) : 0;
    }

    public void saveUserCounter(UserCounter counter) {
        writeValue(KEY_COUNTER, new Gson().toJson(counter));
    }

    public UserCounter getUserCounter() {
        String json = readValue(KEY_COUNTER);
        return json != null ? new Gson().fromJson(json, UserCounter.class) : null;
    }

    public void saveDeveloperMode(int developerMode) {
        writeValue(KEY_DEVELOPER, String.valueOf(developerMode));
    }

    public void saveStaffContext(Map<String, List<String>> staffContext) {
        writeValue(KEY_STAFF, new Gson().toJson(staffContext));
    }

    public void clearStaffContext() {
        writeValue(KEY_STAFF, null);
    }

    /** The path of a profile picture chosen on this device and not uploaded yet, or null. */
    public String getLocalProfilePicture() {
        return readValue(KEY_PICTURE);
    }

    /** Forgets the pending profile picture and deletes its local copy. */
    public void deleteProfilePicture() {
        String path = readValue(KEY_PICTURE);
        if (path != null) {
            new File(path).delete();
        }
        writeValue(KEY_PICTURE, null);
    }

    // ===== logbook =====

    public void addLogbookItem(LogbookEntry item) {
        final SettingsRealm row = new SettingsRealm();
        row.assignName(item.getId());
        row.assignGoal(new Gson().toJson(item));
        row.assignCreatedMillis(item.getDate() != null ? item.getDate().getTime() : 0L);
        row.assignCategory(item.getType() != null ? item.getType().toString() : null);
        Realm realm = open();
        try {
            realm.executeTransaction(r -> {
                if (item.getId() != null) {
                    r.where(SettingsRealm.class).equalTo("name", item.getId()).findAll().deleteAllFromRealm();
                }
                r.insert(row);
            });
        } finally {
            realm.close();
        }
    }

    private static LogbookEntry toEntry(SettingsRealm row) {
        return new Gson().fromJson(row.realmGet$goal(), LogbookEntry.class);
    }

    private static List<LogbookEntry> toEntries(List<SettingsRealm> rows) {
        List<LogbookEntry> ret = new ArrayList<>();
        for (SettingsRealm row : rows) {
            ret.add(toEntry(row));
        }
        return ret;
    }

    private static long startOfDay(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        AppUtils.clearTime(c);
        return c.getTimeInMillis();
    }

    private static long endOfDay(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(day));
        c.add(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis() - 1;
    }

    /** The entries of the given day, newest first. */
    public List<LogbookEntry> getLogbookItemsForDay(Date day) {
        return queryLogbookItems(day, day, 0);
    }

    /**
     * The entries from the start of startDate's day to the end of endDate's day, newest first.
     * activityType (0 move, 1 calories, 2 running, 3 cycling) only picks which measurement the
     * caller shows: every entry of the range is returned.
     */
    public List<LogbookEntry> queryLogbookItems(Date startDate, Date endDate, int activityType) {
        Realm realm = open();
        try {
            RealmResults<SettingsRealm> rows = realm.where(SettingsRealm.class)
                    .between("createdMillis", startOfDay(startDate), endOfDay(endDate))
                    .sort("createdMillis", Sort.DESCENDING)
                    .findAll();
            return toEntries(rows);
        } finally {
            realm.close();
        }
    }

    /** The entry with the given id (both ids name the same entry), or null. */
    public LogbookEntry getLogbookItem(String id, String physicalActivityId) {
        Realm realm = open();
        try {
            SettingsRealm row = realm.where(SettingsRealm.class).equalTo("name", id != null ? id : physicalActivityId).findFirst();
            return row != null ? toEntry(row) : null;
        } finally {
            realm.close();
        }
    }

    public void deleteLogbookItemsOn(Date day) {
        final long from = startOfDay(day);
        final long to = endOfDay(day);
        Realm realm = open();
        try {
            realm.executeTransaction(r -> r.where(SettingsRealm.class).between("createdMillis", from, to).findAll().deleteAllFromRealm());
        } finally {
            realm.close();
        }
    }

    /** Removes the entry with the given id from the store. */
    public void deletePhysicallyLogbookItem(final String id) {
        Realm realm = open();
        try {
            realm.executeTransaction(r -> r.where(SettingsRealm.class).equalTo("name", id).findAll().deleteAllFromRealm());
        } finally {
            realm.close();
        }
    }

    // ===== data points =====

    private static void replacePoint(Realm r, DataPointRealm point) {
        r.where(DataPointRealm.class).equalTo("workoutId", point.realmGet$workoutId())
                .equalTo("slot", point.realmGet$slot()).findAll().deleteAllFromRealm();
        r.insert(point);
    }

    private void replacePoints(final List<DataPointRealm> points) {
        Realm realm = open();
        try {
            realm.executeTransaction(r -> {
                for (DataPointRealm point : points) {
                    replacePoint(r, point);
                }
            });
        } finally {
            realm.close();
        }
    }

    private static List<DataPointRealm> toPoints(StatisticsSeries series, int slot) {
        List<DataPointRealm> ret = new ArrayList<>();
        if (series.getDays() != null) {
            for (DayDuration day : series.getDays()) {
                if (day.getEntryId() != null) {
                    ret.add(DataPointRealm.fromCommonModel(day, slot, AppUtils.toCalendar(day.getEntryId()).getTimeInMillis(), 0, null));
                }
            }
        }
        return ret;
    }

    /** Stores the daily move values of the series (one point per day, replacing the old one). */
    public void addDayPoints(StatisticsSeries series) {
        replacePoints(toPoints(series, SLOT_MOVE));
    }

    /** Stores the daily calorie values of the series (one point per day, replacing the old one). */
    public void updateDayPoints(StatisticsSeries series) {
        replacePoints(toPoints(series, SLOT_CALORIES));
    }

    /** Stores the daily distances of the given type: Running in slot 2, Cycling in slot 3. */
    public void saveDistancePoints(TrendStatistics trends, DistanceTypes type) {
        int slot = type == DistanceTypes.Cycling ? SLOT_CYCLING : SLOT_RUNNING;
        List<DataPointRealm> points = new ArrayList<>();
        if (trends.getDays() != null) {
            for (StatisticPoint day : trends.getDays()) {
                if (day.getId() != null) {
                    points.add(DataPointRealm.fromTrainingModel(day, slot, AppUtils.toCalendar(day.getId()).getTimeInMillis(), 0, null));
                }
            }
        }
        replacePoints(points);
    }

    /** Stores the day's overview points (SdkModelMapper.toDailyActivityOverview). */
    public void addDailyActivityOverview(List<DataPointRealm> overview) {
        replacePoints(overview);
    }

    /**
     * Adds delta (negative when an activity is removed) to the value of the given day and slot;
     * a day with no point gets one holding delta.
     */
    public void deleteDayPoint(Date date, final int slot, final int delta) {
        final int day = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
        Realm realm = open();
        try {
            realm.executeTransaction(r -> {
                DataPointRealm point = r.where(DataPointRealm.class).equalTo("workoutId", day).equalTo("slot", slot).findFirst();
                int value = (point != null ? point.realmGet$score() : 0) + delta;
                replacePoint(r, SdkModelMapper.toDataPoint(day, value, slot));
            });
        } finally {
            realm.close();
        }
    }

    /**
     * The points of the given activity type (slot) whose day lies in [from, to], oldest first. The value is in the field of its kind: steps for move, calories, distance for
     * running and cycling.
     */
    public List<TgDataPoint> getDataPointsInRange(Date from, Date to, int activityType) {
        Realm realm = open();
        try {
            RealmResults<DataPointRealm> rows = realm.where(DataPointRealm.class)
                    .equalTo("slot", activityType)
                    .between("timestampMillis", from.getTime(), to.getTime())
                    .sort("timestampMillis", Sort.ASCENDING)
                    .findAll();
            List<TgDataPoint> ret = new ArrayList<>();
            for (DataPointRealm row : rows) {
                TgDataPoint point = new TgDataPoint();
                point.setTimestamp(row.realmGet$timestampMillis());
                point.setDataType(activityType);
                switch (activityType) {
                    case SLOT_CALORIES:
                        point.setCalories(row.realmGet$score());
                        break;
                    case SLOT_RUNNING:
                    case SLOT_CYCLING:
                        point.setDistance(row.realmGet$score());
                        break;
                    default:
                        point.setSteps(row.realmGet$score());
                        break;
                }
                ret.add(point);
            }
            return ret;
        } finally {
            realm.close();
        }
    }

    // ===== lists replaced as a whole =====

    /** Replaces the stored languages. */
    public void replaceDailyItems(final List<Language> languages) {
        Realm realm = open();
        try {
            realm.executeTransaction(r -> {
                r.delete(GoalRealm.class);
                r.insert(GoalRealm.fromSdkList(languages));
            });
        } finally {
            realm.close();
        }
    }

    /** Replaces the stored time zones. */
    public void replaceGroupItems(final List<TimeZoneInfo> timeZones) {
        Realm realm = open();
        try {
            realm.executeTransaction(r -> {
                r.delete(PhotoRealm.class);
                r.insert(PhotoRealm.fromSdkList(timeZones));
            });
        } finally {
            realm.close();
        }
    }

    /** Replaces the stored facilities of the user; null clears them. */
    public void replaceSyncItems(final List<Facility3> facilities) {
        Realm realm = open();
        try {
            realm.executeTransaction(r -> {
                r.delete(ActivityRealm.class);
                if (facilities != null) {
                    r.insert(ActivityRealm.fromSdkModels(facilities));
                }
            });
        } finally {
            realm.close();
        }
    }
}
