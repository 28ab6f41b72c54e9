/*
 * Exposes one String preference as LiveData, and a null result from getString becomes an empty
 * string.
 */
package app.ext

import android.content.SharedPreferences

class StringPreference(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: String
) : PreferenceLiveData<String>(sharedPrefs, key, defValue) {

    override fun readValue(key: String, defValue: String): String = preferences.getString(key, defValue) ?: ""
}
