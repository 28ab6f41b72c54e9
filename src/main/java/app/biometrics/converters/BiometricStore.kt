/*
 * Declares storage for biometric categories, measurement descriptions and biometric descriptors,
 * with replace-all setters, list getters and a lookup of one descriptor by id.
 */
package app.biometrics.converters

import biometrics.BiometricCategory
import biometrics.BiometricDescriptor
import biometrics.MeasurementDescriptor

interface BiometricStore {

    /**
     * Returns null when no descriptor matches the id.
     */
    fun findDescriptor(id: String): BiometricDescriptor?

    fun setCategories(categories: List<BiometricCategory>)

    fun getCategories(): List<BiometricCategory>

    fun setDescriptions(descriptions: List<MeasurementDescriptor>)

    fun getDescriptions(): List<MeasurementDescriptor>

    /**
     * No getter for the descriptor list is declared; descriptors are read back only through
     * findDescriptor.
     */
    fun setDescriptors(descriptors: List<BiometricDescriptor>)

}
