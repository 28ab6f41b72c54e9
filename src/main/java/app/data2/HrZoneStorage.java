/*
 * Stores a HeartRateZone in Realm for one week and day index, with the zone saved as JSON text.
 * fromModel builds the primary key from the week, the day and the zone name, then hands the zone
 * to GsonUtils through the JsonHolder methods. getJson and setJson keep that text in the name
 * field. fromModels repeats fromModel over a list. The realmGet$/realmSet$ pairs implement the
 * Realm proxy interface by reading and writing the fields directly.
 */
package app.data2;

import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;
import com.solnotor.lorlalia.support.UiUtils;

import app.json6.GsonUtils;
import app.json6.JsonHolder;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_data2_HrZoneStorageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class HrZoneStorage extends RealmObject implements JsonHolder<HeartRateZone>, app_data2_HrZoneStorageRealmProxyInterface {

    /**
     * Indexes copied from the arguments of fromModel.
     */
    private int week, day;

    /**
     * Key has the form week_day_zoneName. For example week 2, day 3 and zone "Z1" give "2_3_Z1".
     * Two zones with the same name on the same day get the same key.
     */
    @PrimaryKey
    private String key;
    /**
     * Holds the zone's JSON text, not the zone's name; getJson and setJson read and write it.
     */
    private String name;

    public HrZoneStorage() {
        // Only Realm proxy instances inject their object context; a plain new HrZoneStorage()
        // skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    public static List<HrZoneStorage> fromModels(int week, int day, List<HeartRateZone> zones) {
        List<HrZoneStorage> storages = new ArrayList<>();
        // When UiUtils.isNotEmpty rejects zones, an empty list is returned rather than null.
        if (UiUtils.isNotEmpty(zones)) {
            for (HeartRateZone zone : zones) {
                HrZoneStorage storage = fromModel(week, day, zone);
                storages.add(storage);
            }
        }
        return storages;
    }

    public static HrZoneStorage fromModel(int weekIndex, int dayIndex, HeartRateZone zone) {
        HrZoneStorage storage = new HrZoneStorage();
        // String.valueOf makes the whole expression string concatenation. Without it, weekIndex +
        // '_' would add the char's code to the int and give a number.
        storage.realmSet$key(String.valueOf(weekIndex) + '_' +  dayIndex + '_' + zone.getName());
        storage.realmSet$week(weekIndex);
        storage.realmSet$day(dayIndex);
        // Runs after the key and indexes are set; the zone goes to GsonUtils.writeJson with this
        // object as the JsonHolder.
        storage.setModel(zone);
        return storage;
    }

    public HeartRateZone getModel() {
        // Reads the stored JSON back through GsonUtils.readJson into a HeartRateZone.
        return GsonUtils.readJson(this, HeartRateZone.class);
    }

    public void setModel(HeartRateZone zone) {
        GsonUtils.writeJson(this, zone);
    }

    @Override
    public void setJson(String value) {
        // JSON is kept in the name field, so setJson and realmSet$name write the same value.
        realmSet$name(value);
    }

    @Override
    public String getJson() {
        return realmGet$name();
    }

    @Override
    public void realmSet$week(int value) {
        week = value;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String value) {
        key = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public void realmSet$day(int value) {
        day = value;
    }

    @Override
    public int realmGet$week() {
        return week;
    }
}
