/*
 * Returns the Float from DistanceUtils.distanceBetween, passing the location first and the
 * facility second.
 */
package com.solnotor.lorlalia.v2.utils.extension

import android.location.Location
import com.solnotor.lorlalia.sdk.android.core.model.Facility2
import geo.DistanceUtils

fun Facility2.distanceTo(location : Location) : Float = DistanceUtils.distanceBetween(location, this)
