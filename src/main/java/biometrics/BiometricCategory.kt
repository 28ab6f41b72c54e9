/*
 * Wraps an SDK category as a name, an enum type and a picture URL, and gives each type a fixed
 * numeric position for ordering or indexing.
 */
package biometrics

import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricCategory2
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricCategoryTypes

data class BiometricCategory(
    val name: String,
    val type: BiometricCategoryTypes,
    val pictureUrl: String) {

    /**
     * valueOf needs category.id to match an enum constant name exactly, and throws
     * IllegalArgumentException otherwise.
     */
    constructor(category: BiometricCategory2): this(
        category.name,
        BiometricCategoryTypes.valueOf(category.id),
        category.pictureUrl
    )

    /**
     * For example, Performance gives 2, and any type other than the five listed gives 5.
     */
    val typeIndex : Int get() {
        return when(type) {
            BiometricCategoryTypes.BodyComposition -> 0
            BiometricCategoryTypes.Anthropometric -> 1
            BiometricCategoryTypes.Performance -> 2
            BiometricCategoryTypes.Cardiovascular -> 3
            BiometricCategoryTypes.Clinical -> 4
            else -> 5
        }
    }

    override fun toString(): String {
        return "BiometricCategory(name='$name', type=$type)"
    }
}
