/*
 * Exposes one string-set preference as LiveData, read with getStringSet, and a null lookup result
 * becomes an empty set.
 */
package app.ext

import android.content.SharedPreferences

class StringSetPreference(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: Set<String>
) : PreferenceLiveData<Set<String>>(sharedPrefs, key, defValue) {

    override fun readValue(key: String, defValue: Set<String>): Set<String> =
        preferences.getStringSet(key, defValue) ?: emptySet()
}
