package app.assessment

import android.content.Context
import java.lang.ref.WeakReference

class SurveyStore(context: Context) {
    /**
     * Once the context is collected, preferences is null and saves are silently skipped.
     */
    private val contextRef = WeakReference(context)
    private val preferences get() = contextRef.get()?.getSharedPreferences("survey", Context.MODE_PRIVATE)

    fun saveFacility(userId: String, facilityId: String) {
        preferences?.run {
            // Copy the stored set; the instance returned by SharedPreferences must not be modified
            val facilitySet = getStringSet(userId, mutableSetOf())?.toMutableSet()
            facilitySet?.add(facilityId)
            // Duplicate facility IDs collapse to one entry.
            edit().putStringSet(userId, facilitySet).apply()
        }
    }

    companion object
}
