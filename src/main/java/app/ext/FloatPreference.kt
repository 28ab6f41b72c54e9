package app.ext

import android.content.SharedPreferences

class FloatPreference(
    sharedPrefs: SharedPreferences,
    key: String,
    defaultValue: Float
) : PreferenceLiveData<Float>(sharedPrefs, key, defaultValue) {

    override fun readValue(key: String, defValue: Float): Float = preferences.getFloat(key, defValue)
}
