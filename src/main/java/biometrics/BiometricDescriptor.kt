/*
 * Holds one biometric's metadata, limits and measurement lists, built from either of two SDK
 * models, and picks one value to display. Both secondary constructors delegate to the primary one,
 * so the picture URL rewrite in init applies to every instance. The value getter tries the latest
 * trend point first, then the latest measure, then the midpoint of the ideal range, then the
 * midpoint of min and max. Equality and hashing use only id, name, unit and category, and the
 * nested DiffUtil callback matches items by id alone.
 */
package biometrics

import androidx.recyclerview.widget.DiffUtil
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricDescriptor as Biometric
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricMeasurement
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes

class BiometricDescriptor(
    var id: String = "",
    var name: String = "",
    var unit: MeasurementUnitTypes = MeasurementUnitTypes._Undefined,
    var category: BiometricCategory? = null,
    var increment: Double = 0.0,
    var pictureUrl: String = "",
    var minValue: Double = 0.0,
    var maxValue: Double = 0.0,
    var lowerBound: Double? = null,
    var upperBound: Double? = null,
    @Transient private var measures: List<BiometricMeasure> = listOf(),
    @Transient var trendMeasures: List<BiometricMeasure> = listOf()

) {
    /**
     * Runs for every constructor, including those given smallPictureUrl, and replaces the /small/
     * path segment with /mwapp/.
     */
    init {
        // Fix small pictures
        pictureUrl = pictureUrl.replace("/small/", "/mwapp/")
    }

    /**
     * first throws NoSuchElementException when no category matches; only a null list yields a null
     * category. Missing ideal bounds stay null, so value and range treat them as unset.
     */
    constructor(biometric: Biometric, categories: List<BiometricCategory>?)
    : this(
        biometric.biometricDescriptorId ?: "",
        biometric.name ?: "",
        biometric.descriptor.unitOfMeasure ?: MeasurementUnitTypes._Undefined,
        categories?.first { it.type == biometric.category },
        biometric.descriptor.inc ?: 0.0,
        biometric.smallPictureUrl ?: "", // Get small picture instead of pictureURL
        biometric.descriptor.min ?: 0.0,
        biometric.descriptor.max ?: 0.0,
        biometric.idealRange.min,
        biometric.idealRange.max
    ) {
        // Secondary constructor bodies run after all property initializers, so the empty default
        // on unitOfMeasureString does not reset this assignment.
        unitOfMeasureString = biometric.descriptor.unitOfMeasureString
    }

    constructor(measure: BiometricMeasurement, categories: List<BiometricCategory>)
    : this(
        measure.biometricDescriptorId,
        measure.name,
        measure.descriptor.unitOfMeasure,
        categories.first { it.type == measure.category },
        measure.descriptor.inc,
        measure.smallPictureUrl,
        measure.descriptor.min,
        measure.descriptor.max,
        measure.idealRange.min,
        measure.idealRange.max
    ) {
        this.unitOfMeasureString = measure.descriptor.unitOfMeasureString
    }

    var unitOfMeasureString: String = ""

    /**
     * Example: with no trend or measures and ideal bounds 18.5 and 25.0, the value is 21.75. If
     * either bound is null and min is 0.0 and max is 200.0, the value is 100.0.
     */
    val value: Double
        get() {

            val trend = trendMeasures.lastOrNull()?.value
            return when {

                trend != null -> trend
                // Measure values are non-null Doubles, so this branch is taken whenever measures
                // is not empty.
                measures.lastOrNull()?.value != null -> measures.lastOrNull()!!.value

                upperBound != null && lowerBound != null -> {
                    (upperBound!! + lowerBound!!) / 2
                }
                else -> (maxValue + minValue) / 2
            }
        }

    val range: ClosedRange<Double>?
        get() {
            val lower = lowerBound ?: return null
            val upper = upperBound ?: return null


            // A range with equal ends is reported as absent, e.g. 0.0 to 0.0.
            return if (upper == lower) null else {
                DoubleRange(lower, upper)
            }
        }

    /**
     * Membership follows ClosedRange, so x is inside when start <= x <= endInclusive, and the
     * range is empty when start exceeds endInclusive.
     */
    class DoubleRange(override val start: Double, override val endInclusive: Double) :
        ClosedRange<Double>

    /**
     * True only for one fixed descriptor id whose unit is feet or inches. For that descriptor,
     * BiometricMeasure parses the display text into feet and inches.
     */
    fun isFeetAndInches() =
        id == "4360af9c-70a4-4084-9d95-3e311be87ece" && (unit ==  MeasurementUnitTypes.Feet || unit == MeasurementUnitTypes.Inches)

    /**
     * Bounds, limits, picture and measurement lists are ignored here, which keeps equals
     * consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BiometricDescriptor

        if (id != other.id) return false
        if (name != other.name) return false
        if (unit != other.unit) return false
        if (category != other.category) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + unit.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BiometricDescriptor(id='$id', name='$name')"
    }

    /**
     * Takes the new list first and the old list second.
     */
    class DescriptorDiffCallback(private val new: List<BiometricDescriptor>, private val old: List<BiometricDescriptor>): DiffUtil.Callback() {

        override fun getOldListSize() = old.size

        override fun getNewListSize() = new.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition].id == new[newItemPosition].id

        /**
         * Always false, so DiffUtil reports every item kept by id as changed.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = false

    }
}
