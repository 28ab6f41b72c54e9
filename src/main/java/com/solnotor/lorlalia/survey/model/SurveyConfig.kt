/*
 * Carries the survey parameters (user, template, token and a survey flag) between components as a
 * Parcelable. The fields are written and read in one fixed order, so any new field must be added
 * at the same position in both writeToParcel and the Parcel constructor.
 */
package com.solnotor.lorlalia.survey.model

import android.os.Parcel
import android.os.Parcelable

class SurveyConfig(var userId: String = "",
                   var templateId: String = "",
                   var token: String = "",
                   var hasSurvey: Boolean = false) : Parcelable {

    /**
     * A null string read from the parcel becomes an empty string, and the flag is true only when
     * the stored int is exactly 1.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(userId)
        writeString(templateId)
        writeString(token)
        // The Boolean is stored as 1 or 0 because the parcel is read back with readInt.
        writeInt((if (hasSurvey) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyConfig> = object : Parcelable.Creator<SurveyConfig> {
            override fun createFromParcel(source: Parcel): SurveyConfig = SurveyConfig(source)
            override fun newArray(size: Int): Array<SurveyConfig?> = arrayOfNulls(size)
        }
    }
}
