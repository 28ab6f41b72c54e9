/*
 * Realm record for one scored entry, taken either from an SDK DayDuration or from a training
 * StatisticPoint. Both factories fill the fields the same way: a combined entryId key, the source
 * id as workoutId, the score with null mapped to 0, and the caller's slot, start time, source type
 * and note. fillYearFields then derives the week, month and timestamp values from the source id
 * through AppUtils.toCalendar. The remaining methods are the Realm accessor pair for each field.
 */
package app.model5;

import com.solnotor.lorlalia.sdk.android.common.model.DayDuration;
import com.solnotor.lorlalia.sdk.android.training.model.StatisticPoint;

import app.convert.AppUtils;
import io.realm.RealmObject;
import io.realm.app_model5_DataPointRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Calendar;

public class DataPointRealm extends RealmObject implements app_model5_DataPointRealmRealmProxyInterface {
    public int entryId;
    public int workoutId;
    public long startTime;
    public int score;
    public int slot;
    public int sourceType;
    public int yearWeek;
    public int yearMonth;
    public long timestampMillis;
    public String note;

    /**
     * Example: entry id 57 with sourceType 3 gives entryId 573 and workoutId 57. Keys for the same
     * entry id from different sources stay apart only while sourceType is between 0 and 9.
     */
    public static DataPointRealm fromCommonModel(DayDuration source, int slot, long startTime, int sourceType, String note) {
        DataPointRealm ret = new DataPointRealm();
        ret.realmSet$entryId(source.getEntryId() * 10 + sourceType);
        ret.realmSet$workoutId(source.getEntryId());
        ret.realmSet$startTime(startTime);
        // A null entry value is stored as score 0, the same as a real zero.
        ret.realmSet$score(source.getEntryValue() != null ? source.getEntryValue() : 0);
        ret.realmSet$slot(slot);
        ret.realmSet$sourceType(sourceType);
        ret.realmSet$note(note);
        fillYearFields(ret, source.getEntryId());
        return ret;
    }

    /**
     * Same mapping as fromCommonModel, but it reads getId and getValue instead of getEntryId and
     * getEntryValue.
     */
    public static DataPointRealm fromTrainingModel(StatisticPoint source, int slot, long startTime, int sourceType, String note) {
        DataPointRealm ret = new DataPointRealm();
        ret.realmSet$entryId(source.getId() * 10 + sourceType);
        ret.realmSet$workoutId(source.getId());
        ret.realmSet$startTime(startTime);
        ret.realmSet$score(source.getValue() != null ? source.getValue() : 0);
        ret.realmSet$slot(slot);
        ret.realmSet$sourceType(sourceType);
        ret.realmSet$note(note);
        fillYearFields(ret, source.getId());
        return ret;
    }

    /**
     * Writes yearWeek, yearMonth and timestampMillis into ret from the Calendar for id and changes
     * no other field.
     */
    public static void fillYearFields(DataPointRealm ret, int id) {
        Calendar cal = AppUtils.toCalendar(id);
        // Late-December days placed in week 1 take the next year, so they share a yearWeek with
        // early January of that next year.
        int weekYear = cal.get(Calendar.YEAR);
        if (cal.get(Calendar.MONTH) == Calendar.DECEMBER && cal.get(Calendar.WEEK_OF_YEAR) == 1) {
            weekYear++;
        }
        // Example: a week-23 day in year Y gives Y*100+23, and a late-December day in week 1 gives
        // (Y+1)*100+1.
        ret.realmSet$yearWeek(weekYear * 100 + cal.get(Calendar.WEEK_OF_YEAR));
        // Calendar.MONTH counts from 0, so January gives Y*100 and December gives Y*100+11; this
        // value uses the calendar year without the week adjustment.
        ret.realmSet$yearMonth(cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH));
        // timestampMillis is the instant held by the Calendar that AppUtils.toCalendar returned
        // for id.
        ret.realmSet$timestampMillis(cal.getTimeInMillis());
    }

    /**
     * The object context is injected only for managed proxy instances; an unmanaged record built
     * by the factories skips it.
     */
    public DataPointRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void realmSet$entryId(int entryId) {
        this.entryId = entryId;
    }

    @Override
    public void realmSet$slot(int slot) {
        this.slot = slot;
    }

    @Override
    public long realmGet$timestampMillis() {
        return timestampMillis;
    }

    @Override
    public void realmSet$timestampMillis(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public int realmGet$yearWeek() {
        return yearWeek;
    }

    @Override
    public int realmGet$entryId() {
        return entryId;
    }

    @Override
    public int realmGet$yearMonth() {
        return yearMonth;
    }


    @Override
    public void realmSet$yearWeek(int yearWeek) {
        this.yearWeek = yearWeek;
    }

    @Override
    public void realmSet$yearMonth(int yearMonth) {
        this.yearMonth = yearMonth;
    }

    @Override
    public int realmGet$slot() {
        return slot;
    }

    @Override
    public int realmGet$score() {
        return score;
    }

    @Override
    public void realmSet$sourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int realmGet$workoutId() {
        return workoutId;
    }

    @Override
    public void realmSet$workoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public int realmGet$sourceType() {
        return sourceType;
    }

    @Override
    public void realmSet$score(int score) {
        this.score = score;
    }
}
