package app.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of measured values for display.
 */
public final class RoundingUtils {

    private RoundingUtils() {
    }

    /** Rounds half up to the given number of decimals, e.g. (2.345, 2) gives 2.35. */
    public static double roundToDecimals(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
