/*
 * Realm row for a single measurement: four display texts, a long timestamp, a double value and a
 * unit string. It has no primary key and no convenience setters, so callers read and write each
 * column through its realmGet$/realmSet$ pair, each of which touches only its own field.
 */
package app.realm;

import io.realm.RealmObject;
import io.realm.app_realm_MeasurementRealmRealmProxyInterface;

public class MeasurementRealm extends RealmObject implements app_realm_MeasurementRealmRealmProxyInterface {

    private String title;
    private String subtitle;
    private String summary;
    private String details;
    /**
     * Stored exactly as set; nothing here converts or checks the time value.
     */
    private long   timestampMillis;
    /**
     * Value and unit are separate columns, so 72.5 with unit "kg" is stored as 72.5 and "kg";
     * nothing here ties the two together.
     */
    private double value;
    private String unit;

    public MeasurementRealm() {
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$subtitle() {
        return this.subtitle;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String realmGet$summary() {
        return this.summary;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public String realmGet$details() {
        return this.details;
    }

    @Override
    public void realmSet$details(String details) {
        this.details = details;
    }

    @Override
    public long realmGet$timestampMillis() {
        return this.timestampMillis;
    }

    @Override
    public void realmSet$timestampMillis(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }

    @Override
    public double realmGet$value() {
        return this.value;
    }

    @Override
    public void realmSet$value(double value) {
        this.value = value;
    }

    @Override
    public String realmGet$unit() {
        return this.unit;
    }

    @Override
    public void realmSet$unit(String unit) {
        this.unit = unit;
    }
}
