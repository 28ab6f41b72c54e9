/*
 * Names two measurement systems and turns each into a display string, with "Metric" as the
 * fallback, plus checks for which system an instance is.
 */
package com.solnotor.lorlalia.sdk.android.unity.nfc.service.enums;

public enum NfcMeasurementSystem {
    METRIC, US_STANDARD;

    public static String toString(final NfcMeasurementSystem measurementSystem){
        // A null argument makes this switch throw NullPointerException before it can reach the
        // default branch.
        switch (measurementSystem) {
            case US_STANDARD:
                return "UsStandard";
            case METRIC:
            default:
                return "Metric";
        }

    }

    public boolean isMetric() {
        return this.equals(METRIC);
    }

    public boolean isUsStandard() {
        return this.equals(US_STANDARD);
    }

}
