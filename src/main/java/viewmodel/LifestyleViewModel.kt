package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.healthsync.HealthSyncPreference
import wd.HealthSyncHelper

/**
 * The member's lifestyle data source (Google Fit, Samsung Health or none), kept in the health-sync
 * preference that the home and splash screens read to start the sync.
 */
class LifestyleViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    /** "Google Fit", "S Healtht" or "none", as HealthSyncPreference stores them. */
    fun currentSelection(context: Context): String? = HealthSyncPreference(context).listPreference

    fun connectGoogleFit(context: Context) {
        HealthSyncPreference(context).setGoogleFit()
        HealthSyncHelper.setEnabled(context, true)
    }

    fun connectSHealth(context: Context) {
        HealthSyncPreference(context).setSamsungHealth()
        HealthSyncHelper.setEnabled(context, true)
    }

    fun disconnect(context: Context) {
        HealthSyncHelper.clear(context)
        HealthSyncHelper.setEnabled(context, false)
    }
}
