/*
 * Pairs a list entry's label with an optional Parcelable payload.
 */
package com.solnotor.lorlalia.v2.utils.extension

import android.os.Parcelable

data class DialogButtonItem(val label: String, val parcelable: Parcelable?)
