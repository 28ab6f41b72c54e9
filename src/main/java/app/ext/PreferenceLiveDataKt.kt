/*
 * Factory extensions that bind this SharedPreferences instance and a key to the matching typed
 * PreferenceLiveData subclass. Each returns the base type, so callers can observe it without
 * naming the subclass. Nothing is read until the returned LiveData gains an active observer.
 */
package app.ext

import android.content.SharedPreferences

fun SharedPreferences.stringPreference(key: String, defValue: String): PreferenceLiveData<String> =
    StringPreference(this, key, defValue)

fun SharedPreferences.stringSetPreference(key: String, defValue: Set<String>): PreferenceLiveData<Set<String>> =
    StringSetPreference(this, key, defValue)

fun SharedPreferences.booleanPreference(key: String, defValue: Boolean): PreferenceLiveData<Boolean> =
    BooleanPreference(this, key, defValue)

fun SharedPreferences.intPreference(key: String, defValue: Int): PreferenceLiveData<Int> =
    IntPreference(this, key, defValue)

fun SharedPreferences.floatPreference(key: String, defValue: Float): PreferenceLiveData<Float> =
    FloatPreference(this, key, defValue)

fun SharedPreferences.longPreference(key: String, defValue: Long): PreferenceLiveData<Long> =
    LongPreference(this, key, defValue)
