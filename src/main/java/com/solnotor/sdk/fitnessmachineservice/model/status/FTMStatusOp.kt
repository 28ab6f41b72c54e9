/*
 * Holds a status opcode with an optional numeric parameter and makes the pair Parcelable by
 * writing the opcode, then a presence marker, then the double when one exists.
 */
package com.solnotor.sdk.fitnessmachineservice.model.status

import android.os.Parcel
import android.os.Parcelable

/**
 * @property opCode opCode notification
 * @property parameter value set
 * @see [OpCodeStatus]
 *
 */
data class FTMStatusOp(
    var opCode: OpCodeStatus? = null,
    var parameter: Double? = null
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them: the opcode, an int marker, and then the
     * double only when the marker is nonzero.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(FTMStatusOp::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(opCode, flags)
        val value = parameter
        // A 0 or 1 marker shows whether a double follows, so the reader can restore null.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through this companion, which is named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<FTMStatusOp> {
        override fun createFromParcel(parcel: Parcel): FTMStatusOp {
            return FTMStatusOp(parcel)
        }

        override fun newArray(size: Int): Array<FTMStatusOp?> {
            return arrayOfNulls(size)
        }
    }
}
