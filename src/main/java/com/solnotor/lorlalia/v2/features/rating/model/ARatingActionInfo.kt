/*
 * Parcelable base whose type string lets callers branch on the action kind.
 */
package com.solnotor.lorlalia.v2.features.rating.model

import android.os.Parcelable

abstract class ARatingActionInfo(
    val type: String
) : Parcelable
