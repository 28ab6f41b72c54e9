package com.solnotor.lorlalia.sdk.android.core.exception;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;

/**
 * No conversion is known between the two units.
 */
public class UnitConversionException extends RuntimeException {
    public UnitConversionException(MeasurementUnitTypes fromUnit, MeasurementUnitTypes toUnit) {
        super("No conversion from " + fromUnit + " to " + toUnit);
    }
}
