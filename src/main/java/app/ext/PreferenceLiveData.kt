/*
 * Wraps one SharedPreferences key as LiveData, and subclasses supply the typed read. While the
 * value is observed, it is reloaded on activation and after each change to that key. The change
 * listener is registered only while observers are active.
 */
package app.ext

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

abstract class PreferenceLiveData<T>(
    sharedPrefs: SharedPreferences,
    val key: String,
    val defaultValue: T
) : LiveData<T>() {

    val preferences: SharedPreferences = sharedPrefs

    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, s ->
        if (s == key) {
            setValue(readValue(s, defaultValue))
        }
    }

    override fun onActive() {
        super.onActive()
        // Reloads here because changes made while inactive were not heard.
        setValue(readValue(key, defaultValue))
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }

    abstract fun readValue(key: String, defValue: T): T
}
