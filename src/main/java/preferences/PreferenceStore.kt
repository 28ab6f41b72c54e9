package preferences

import android.content.Context

/**
 * A small store of string values in the app's private preferences.
 */
class PreferenceStore(context: Context) {

    private val preferences = context.getSharedPreferences("preference_store", Context.MODE_PRIVATE)

    /** Stores [value] under [key]. */
    fun save(value: String, key: String) {
        preferences.edit().putString(key, value).apply()
    }
}
