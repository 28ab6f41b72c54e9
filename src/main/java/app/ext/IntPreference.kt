/*
 * Exposes one Int preference as LiveData, read with getInt and falling back to the default when
 * the key is unset.
 */
package app.ext

import android.content.SharedPreferences

class IntPreference(
    sharedPrefs: SharedPreferences,
    key: String,
    defaultValue: Int
) : PreferenceLiveData<Int>(sharedPrefs, key, defaultValue) {

    override fun readValue(key: String, defValue: Int): Int = preferences.getInt(key, defValue)
}
