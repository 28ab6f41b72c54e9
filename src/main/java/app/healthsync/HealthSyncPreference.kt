/*
 * Stores which health-data sync the user picked as one string under a single key in the default
 * shared preferences. Reads fall back to "none" until a setter writes a value.
 */
package app.healthsync

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class HealthSyncPreference(private val context: Context) {
  private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

  val listPreference: String?
    get() = prefs.getString("list_preference", "none")

  fun setSamsungHealth() {
    prefs.edit().putString("list_preference", "S Healtht").apply()
  }

  fun setGoogleFit() {
    prefs.edit().putString("list_preference", "Google Fit").apply()
  }

  fun setNone() {
    prefs.edit().putString("list_preference", "none").apply()
  }
}
