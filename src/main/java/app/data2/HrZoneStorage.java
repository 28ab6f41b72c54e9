package app.data2;

import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;
import com.solnotor.lorlalia.support.UiUtils;

import app.json6.GsonUtils;
import app.json6.JsonHolder;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.h0_2;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Persisted heart-rate zone. The key joins week, day and zone name, and the model is stored as
 * JSON in the name field.
 */
public class HrZoneStorage extends RealmObject implements JsonHolder<HeartRateZone>, h0_2 {

    private int week, day;

    @PrimaryKey
    private String key;
    private String name;

    public HrZoneStorage() {
        // Only Realm's proxy subclasses run this set-up; plain instances skip it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    public static List<HrZoneStorage> fromModels(int week, int day, List<HeartRateZone> zones) {
        List<HrZoneStorage> storages = new ArrayList<>();
        // Null or empty zones give an empty list, never null.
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
        // Example: week 2, day 3, zone "Z1" gives key "2_3_Z1". Two zones with the same name on
        // the same day get the same key.
        storage.b(String.valueOf(weekIndex) + '_' +  dayIndex + '_' + zone.getName());
        storage.L(weekIndex);
        storage.l(dayIndex);
        storage.setModel(zone);
        return storage;
    }

    public HeartRateZone getModel() {
        return GsonUtils.readJson(this, HeartRateZone.class);
    }

    public void setModel(HeartRateZone zone) {
        GsonUtils.writeJson(this, zone);
    }

    @Override
    public void setJson(String value) {
        // JSON is kept in the name field, so setJson and d write the same value.
        d(value);
    }

    @Override
    public String getJson() {
        return c();
    }

    @Override
    public void L(int realmGet$week) {
        week = realmGet$week;
    }

    @Override
    public String a() {
        return key;
    }

    @Override
    public void b(String real$primaryKey) {
        key = real$primaryKey;
    }

    @Override
    public String c() {
        return name;
    }

    @Override
    public void d(String realmSet$json) {
        name = realmSet$json;
    }

    @Override
    public int k() {
        return day;
    }

    @Override
    public void l(int realmGet$day) {
        day = realmGet$day;
    }

    @Override
    public int x() {
        return week;
    }
}
