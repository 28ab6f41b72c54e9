/*
 * Exposes one Long preference as LiveData, read with getLong and falling back to the default when
 * the key is missing.
 */
package app.ext

import android.content.SharedPreferences

class LongPreference(
    sharedPrefs: SharedPreferences,
    key: String,
    defaultValue: Long
) : PreferenceLiveData<Long>(sharedPrefs, key, defaultValue) {

    override fun readValue(key: String, defValue: Long): Long = preferences.getLong(key, defValue)
}
