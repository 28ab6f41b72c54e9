/*
 * A Parcelable pair of a routing tag and its value, carried by the dialog items in
 * showContactOptions. writeToParcel writes tag and then value, and CREATOR reads them back in that
 * same order. A null string read from the parcel makes the !! throw.
 */
package com.solnotor.lorlalia.v2.utils.extension

import android.os.Parcel
import android.os.Parcelable

internal data class OptionDialogInfoBundle(
        val tag: String,
        val value: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionDialogInfoBundle> {
            override fun createFromParcel(source: Parcel) = OptionDialogInfoBundle(
                    source.readString()!!,
                    source.readString()!!
            )

            override fun newArray(size: Int): Array<OptionDialogInfoBundle?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
        dest.writeString(value)
    }
}
