package wd

import android.content.Context
import android.preference.PreferenceManager
import app.healthsync.HealthSyncPreference

/**
 * Switches the health sync off, e.g. when the member changes facility: clear forgets the chosen
 * provider ("list_preference" back to "none"), setEnabled stores whether syncing may run.
 */
object HealthSyncHelper {

    @JvmStatic
    fun clear(context: Context) {
        HealthSyncPreference(context).setNone()
    }

    @JvmStatic
    fun setEnabled(context: Context, enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("health_sync_enabled", enabled).apply()
    }
}
