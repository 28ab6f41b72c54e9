package app.ext

import android.content.SharedPreferences

class BooleanPreference(
    sharedPrefs: SharedPreferences,
    key: String,
    defaultValue: Boolean
) : PreferenceLiveData<Boolean>(sharedPrefs, key, defaultValue) {

    override fun readValue(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)
}
