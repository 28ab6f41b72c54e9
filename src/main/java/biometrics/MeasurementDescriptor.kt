/*
 * Groups the biometric descriptors of one measurement and takes its category from the first of
 * them.
 */
package biometrics

import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricDescriptor2

data class MeasurementDescriptor(
    val id: String,
    val name: String,
    var biometrics: List<BiometricDescriptor>,
    var category: BiometricCategory?,
    var pictureUrl: String
) {

    init {
        // Fix small pictures
        pictureUrl = pictureUrl.replace("/small/", "/mwapp/")
    }

    fun hasSingleBiometric() : Boolean = biometrics.size == 1

    /**
     * single() cannot throw here, because the size check runs first.
     */
    fun isOnlyBiometric(biometricId: String) : Boolean = hasSingleBiometric() && biometrics.single().id == biometricId

    override fun toString(): String {
        return "MeasurementDescriptor(id='$id', name='$name')"
    }

    /**
     * The primary constructor runs with an empty list and a null category, and then the body fills
     * in both. Category stays null when there are no biometrics. A biometric whose category is
     * missing from categories throws NoSuchElementException.
     */
    constructor(descriptor: BiometricDescriptor2, categories: List<BiometricCategory>) : this(
        descriptor.id,
        descriptor.name,
        listOf(),
        null,
        descriptor.smallPictureUrl,
    ) {
        val biometrics = descriptor.biometrics.map {
            BiometricDescriptor(
                it,
                categories
            )
        }
        this.biometrics = biometrics
        category = biometrics.firstOrNull()?.category

        pictureUrl.replace("/small/", "/mwapp/")
    }
}
