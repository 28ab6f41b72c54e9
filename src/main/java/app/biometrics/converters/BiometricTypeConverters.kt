/*
 * Converts biometric values to and from strings. Categories and descriptor lists go through Gson
 * JSON, and each call builds a new Gson instance. The two enum types go through their constant
 * names, with a null or blank string read back as _Undefined.
 */
package app.biometrics.converters

import biometrics.BiometricCategory
import biometrics.BiometricDescriptor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnotor.lorlalia.sdk.android.biometrics.model.BiometricCategoryTypes
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes

class BiometricTypeConverters: TypeConverterBase() {

    fun serializeCategory(category: BiometricCategory?): String = Gson().toJson(category)

    fun parseCategory(serializedData: String?): BiometricCategory = Gson().fromJson(serializedData, BiometricCategory::class.java)

    fun biometricCategoryToString(unitTypes: BiometricCategoryTypes?): String? {
        return unitTypes?.toString()
    }

    /**
     * A string that names no constant makes valueOf throw IllegalArgumentException, and the match
     * is case-sensitive.
     */
    fun parseBiometricCategory(serialized: String?): BiometricCategoryTypes =
        if (serialized == null || serialized.isBlank()) BiometricCategoryTypes._Undefined else BiometricCategoryTypes.valueOf(serialized)

    fun serializeDescriptors(descriptors: List<BiometricDescriptor>?): String = Gson().toJson(descriptors)

    /**
     * The anonymous TypeToken keeps the element type at runtime, so Gson builds
     * BiometricDescriptor objects instead of generic maps.
     */
    fun parseDescriptors(serializedData: String?): List<BiometricDescriptor> = Gson().fromJson(serializedData, object : TypeToken<List<BiometricDescriptor>>() {}.type)

    fun measurementUnitToString(unitTypes: MeasurementUnitTypes?): String? {
        return unitTypes?.toString()
    }

    /**
     * Mirrors parseBiometricCategory: null or blank gives _Undefined, and an unknown name throws.
     */
    fun parseMeasurementUnit(serialized: String?): MeasurementUnitTypes =
        if (serialized == null || serialized.isBlank()) MeasurementUnitTypes._Undefined else MeasurementUnitTypes.valueOf(serialized)

}
