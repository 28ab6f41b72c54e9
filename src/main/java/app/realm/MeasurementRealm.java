package app.realm;

import io.realm.RealmObject;
import io.realm.h2_2;

/**
 * Plain Realm row for one measured value with its unit, texts and a millisecond timestamp; no
 * conversion is done here.
 */
public class MeasurementRealm extends RealmObject implements h2_2 {

    private String title;
    private String subtitle;
    private String summary;
    private String details;
    /**
     * The field name indicates epoch milliseconds; nothing here checks or converts the unit.
     */
    private long   timestampMillis;
    private double value;
    private String unit;

    public MeasurementRealm() {
    }

    @Override
    public String m0() {
        return this.title;
    }

    @Override
    public void b0(String title) {
        this.title = title;
    }

    @Override
    public String g() {
        return this.subtitle;
    }

    @Override
    public void f(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String a2() {
        return this.summary;
    }

    @Override
    public void v6(String summary) {
        this.summary = summary;
    }

    @Override
    public String q4() {
        return this.details;
    }

    @Override
    public void K1(String details) {
        this.details = details;
    }

    @Override
    public long i1() {
        return this.timestampMillis;
    }

    @Override
    public void Y1(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }

    @Override
    public double J2() {
        return this.value;
    }

    @Override
    public void E1(double value) {
        this.value = value;
    }

    @Override
    public String X() {
        return this.unit;
    }

    @Override
    public void W(String unit) {
        this.unit = unit;
    }
}
