package cleanup

import android.content.Context
import com.solnotor.lorlalia.Application
import constants.FacilityConstants
import io.realm.Realm
import java.io.File

/**
 * Removes the signed-in user's data from the device when the user is dropped.
 */
object UserCleaner {

    /**
     * Empties the app's Realm and forgets the selected facility; with [includePreferences] also
     * empties every preferences file of the app.
     */
    @JvmStatic
    fun clearData(context: Context, includePreferences: Boolean) {
        val realm = Realm.getInstance(Application.realmConfig)
        try {
            realm.executeTransaction { it.deleteAll() }
        } finally {
            realm.close()
        }
        FacilityConstants.clearFacility()
        if (includePreferences) {
            File(context.applicationInfo.dataDir, "shared_prefs").list()?.forEach { file ->
                context.getSharedPreferences(file.removeSuffix(".xml"), Context.MODE_PRIVATE).edit().clear().commit()
            }
        }
    }
}
