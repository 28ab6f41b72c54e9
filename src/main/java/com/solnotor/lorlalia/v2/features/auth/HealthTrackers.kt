package com.solnotor.lorlalia.v2.features.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The health data sources the access screen offers in its picker; NONE skips straight to the
 * permission request.
 */
@Parcelize
enum class HealthTrackers : Parcelable {
    GOOGLE_FIT,
    SAMSUNG_HEALTH,
    NONE
}
