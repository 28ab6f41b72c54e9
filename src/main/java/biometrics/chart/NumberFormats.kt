/*
 * Builds default-locale NumberFormat instances for biometric values. Each call returns a new
 * object, so a caller can adjust it without affecting others.
 */
package biometrics.chart

import java.text.NumberFormat
import java.util.Locale

object NumberFormats {
    fun getDecimalFormat(): NumberFormat {
        val numberFormat = NumberFormat.getInstance(Locale.getDefault())
        numberFormat.minimumFractionDigits = 0
        numberFormat.minimumIntegerDigits = 1
        numberFormat.maximumFractionDigits = 2
        return numberFormat
    }

    /**
     * Always exactly one decimal: 72 shows as 72.0, and 0.46 as 0.5.
     */
    fun getBiometricOneDecimalFormat(): NumberFormat {
        val numberFormat = NumberFormat.getInstance(Locale.getDefault())
        numberFormat.minimumFractionDigits = 1
        numberFormat.minimumIntegerDigits = 1
        numberFormat.maximumFractionDigits = 1
        return numberFormat
    }
}
