/*
 * Parcelable payload passed to the wrapper activity and the sheet; propagationBundle carries
 * performedActivityId and startDate for the redirect.
 */
package com.solnotor.lorlalia.v2.features.rating.model

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfoBundle(
    val productName: String,
    val trainerName: String? = null,
    val ratingActionInfo: ARatingActionInfo,
    val propagationBundle: Bundle? = null,
    val source: String
) : Parcelable
