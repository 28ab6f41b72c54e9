/*
 * Represents one dated reading of a BiometricDescriptor, built from an SDK trend value or a data
 * point. When the descriptor is the feet-and-inches height, the constructors parse the display
 * text and overwrite value with the total in feet, keeping the two parts in americanHeight.
 * Measures built from points also carry edit and delete flags, while those built from trend values
 * leave both flags false. Ordering converts units before comparing, whereas equality compares six
 * fields exactly.
 */
package biometrics

import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricPoint
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricTrendValue
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes
import com.solnotor.lorlalia.sdk.android.core.utils.UnitConverter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BiometricMeasure(

    val descriptor: BiometricDescriptor,
    val date: Date,
    var value: Double,
    private var unit: MeasurementUnitTypes,
    val id: String = "",
    var displayValue: String = ""

    ) : Comparable<BiometricMeasure> {

    constructor(trendItem: BiometricTrendValue, descriptor: BiometricDescriptor)
    : this(
        descriptor,
        trendItem.measuredOn,
        trendItem.value.toDouble(),
        descriptor.unit,
        displayValue = trendItem.displayValue
    ) {
        unitOfMeasureString = descriptor.unitOfMeasureString

        // Runs after the primary constructor has stored trendItem.value, so a successful parse
        // replaces that value and a failed parse keeps it.
        if (descriptor.isFeetAndInches())
            parseAmericanHeight(trendItem.displayValue)
    }

    /**
     * When measuredOn is null, dayAsString must be in dd/MM/yyyy form. The parse uses the device
     * locale and throws ParseException on text it cannot read.
     */
    constructor(point: BiometricPoint, descriptor: BiometricDescriptor)
    : this(
        descriptor,
        point.measuredOn
            ?: SimpleDateFormat(
                "dd/MM/yyyy",
                Locale.getDefault()
            ).parse(point.dayAsString)!!,
        point.value.toDouble(),
        descriptor.unit,
        point.userMeasurementId,
        displayValue = point.displayValue
    ) {
        canDelete = point.canDelete
        canModify = point.canModify
        unitOfMeasureString = descriptor.unitOfMeasureString

        if (descriptor.isFeetAndInches())
            parseAmericanHeight(point.displayValue)

    }

    class AmericanHeight(val feet: Double, val inches: Double){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AmericanHeight) return false

            if (feet != other.feet) return false
            if (inches != other.inches) return false

            return true
        }

        override fun hashCode(): Int {
            var result = feet.hashCode()
            result = 31 * result + inches.hashCode()
            return result
        }

        override fun toString(): String {
            return "AmericanHeight(feet=$feet, inches=$inches)"
        }
    }

    /**
     * Stays null unless parseAmericanHeight finds numbers at the first and third positions.
     */
    var americanHeight: AmericanHeight? = null
        private set


    // Parses a display value such as "<feet> <unit> <inches> <unit>" and stores the height in feet
    fun parseAmericanHeight(displayValue: String) {
        // Needs at least three space-separated tokens, or list[2] throws
        // IndexOutOfBoundsException. For example, "5 ft 10 in" yields feet 5.0 and inches 10.0.
        val list = displayValue.split(" ")
        // A non-numeric token returns early and leaves value and americanHeight untouched.
        val feet = list[0].toDoubleOrNull() ?: return
        val inches = list[2].toDoubleOrNull() ?: return
        americanHeight =
            AmericanHeight(
                feet,
                inches
            ).also {
                // Value becomes the feet plus the inches converted to feet, so it holds a total in
                // feet even when unit is Inches.
                this.value = it.feet + UnitConverter.convert(MeasurementUnitTypes.Inches, MeasurementUnitTypes.Feet, it.inches)
            }
    }

    var canDelete = false
        private set
    var canModify = false
        private set

    var unitOfMeasureString : String = ""
        private set

    /**
     * This value is converted into the other measure's unit before comparing. A result of 0
     * therefore does not imply equals, which also checks the date, the id and the display text.
     */
    override fun compareTo(other: BiometricMeasure): Int {
        return UnitConverter.convert(unit, other.unit, value).compareTo(other.value)
    }

    override fun toString(): String {
        return "BiometricMeasure(id='$id', value=$value, date=$date)"
    }

    /**
     * canDelete, canModify, americanHeight and unitOfMeasureString are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricMeasure) return false

        if (descriptor != other.descriptor) return false
        if (date != other.date) return false
        if (value != other.value) return false
        if (unit != other.unit) return false
        if (id != other.id) return false
        if (displayValue != other.displayValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = descriptor.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + unit.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + displayValue.hashCode()
        return result
    }


}
