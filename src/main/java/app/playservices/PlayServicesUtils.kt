/*
 * Reports Play services availability for this context: true only when GoogleApiAvailability
 * returns ConnectionResult.SUCCESS.
 */
package app.playservices

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Context.isPlayServicesAvailable(): Boolean = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
