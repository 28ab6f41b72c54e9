/*
 * Lets Room store facility profiles and users as Gson JSON text, and the measurement-system enum
 * as its constant name. Each write converter is paired with a read converter that reverses it.
 */
package com.solnotor.lorlalia.v2.data.facility.local.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityUser
import roomdb.BaseConverters
import java.lang.reflect.Type

class FacilityConverters : BaseConverters() {

    @TypeConverter
    fun profileToJson(value: FacilityPublicProfile?) = Gson().toJson(value)

    @TypeConverter
    fun userToJson(value: FacilityUser?) = Gson().toJson(value)

    @TypeConverter
    fun measurementSystemToString(value: FacilityPublicProfile.MeasurementSystem?) =
        value?.toString()

    @TypeConverter
    fun jsonToProfile(value: String?): FacilityPublicProfile? {
        val listType: Type = FacilityPublicProfileTypeToken().type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun jsonToUser(value: String?): FacilityUser? {
        val listType: Type = FacilityUserTypeToken().type
        return try {
            // Any parse failure, such as malformed JSON, is caught and turned into null, so a bad
            // user value does not fail the query. jsonToProfile has no such catch, so bad profile
            // JSON throws.
            Gson().fromJson(value, listType)
        } catch (ex: Exception) {
            null
        }
    }

    @TypeConverter
    fun stringToMeasurementSystem(value: String?) = if (!value.isNullOrBlank())
        FacilityPublicProfile.MeasurementSystem.valueOf(value) else null


}
