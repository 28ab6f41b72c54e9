/*
 * Maps a country code to a measurement system. The four listed codes give UsStandard, and every
 * other value, null included, gives Metric.
 */
package app.format;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

public class MeasurementSystemResolver {

    public static MeasurementSystemTypes getMeasurementSystem(String country) {

        MeasurementSystemTypes temp;
        // Each comparison puts the constant first, so a null country reaches Metric without an
        // exception. Matching is case-sensitive, so "us" also gives Metric.
        if ("US".equals(country)) {
            temp = MeasurementSystemTypes.UsStandard;
        } else if ("LR".equals(country)) {
            temp = MeasurementSystemTypes.UsStandard;
        } else if ("MM".equals(country)) {
            temp = MeasurementSystemTypes.UsStandard;
        } else if ("TL".equals(country)) {
            temp = MeasurementSystemTypes.UsStandard;
        } else {
            temp = MeasurementSystemTypes.Metric;
        }

        return temp;
    }
}
