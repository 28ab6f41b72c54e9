/*
 * Keeps biometric favorites as a string set in private preferences, and keeps biometric
 * descriptors, categories and measurement descriptors in ProgressDatabase. Construction seeds two
 * default favorites once, guarded by a boolean flag in the same preferences file. Favorites change
 * through the add and remove set helpers and are observed as LiveData bound to the preference key.
 * The database section passes straight through to the progress DAO, and clear empties both stores.
 */
package com.solnotor.lorlalia.myprogress.data.local

import android.content.Context
import android.content.SharedPreferences
import biometrics.BiometricCategory
import biometrics.BiometricDescriptor
import biometrics.MeasurementDescriptor
import com.solnotor.lorlalia.myprogress.data.local.database.ProgressDatabase
import app.ext.PreferenceLiveData
import app.ext.addToStringSet
import app.ext.removeFromStringSet
import app.ext.stringSetPreference
import app.storage2.Clearable

class MeasuresStorage(context: Context) : Clearable {

    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_FILE,
            Context.MODE_PRIVATE)
    private val database: ProgressDatabase = ProgressDatabase.getDatabase(context)

    init {
        //Insert default favorites if not done yet
        val favoritesDefaultPrefs = preferences.getBoolean(KEY_FAVORITE_BIOMETRICS_DEFAULT, false)
        // The flag is set only after seeding; since clear also erases it, the next MeasuresStorage
        // built after a clear seeds the defaults again.
        if (!favoritesDefaultPrefs) {
            insertDefaultFavorites()
            preferences.edit().putBoolean(KEY_FAVORITE_BIOMETRICS_DEFAULT, true).apply()
        }
    }

    override fun clear() {
        preferences.edit().clear().apply()
        database.clearAllTables()
    }

    fun isFavorite(measureId: String): Boolean {
        // A missing key or a null set counts as not favorite.
        return preferences.getStringSet(KEY_FAVORITE_BIOMETRICS, emptySet())?.contains(measureId)
                ?: false
    }

    /**
     * True adds measureId to the favorites set and false removes it; the returned Boolean is
     * whatever the helper reports.
     */
    fun favorite(measureId: String, favorite: Boolean): Boolean {
        return if (favorite) {
            preferences.addToStringSet(KEY_FAVORITE_BIOMETRICS, measureId)
        } else {
            preferences.removeFromStringSet(KEY_FAVORITE_BIOMETRICS, measureId)
        }
    }

    /**
     * Entries go into a string set, so calling this again adds no duplicate ids.
     */
    fun insertDefaultFavorites() =
            listOf("4360af9c-70a4-4084-9d95-3e311be87ecd",
                    "4360af9c-70a4-4084-9d95-3e311be87ed4").forEach {
                preferences.addToStringSet(KEY_FAVORITE_BIOMETRICS, it)
            }

    // ===== PREFERENCES =====
    fun getFavorites(): PreferenceLiveData<Set<String>> {
        val defaultValue = emptySet<String>()
        // Falls back to a constant value when the preference cannot be bound
        return (defaultValue as? Set<String>)?.let {
            // Bound with an empty set as the default, so observers get an empty set until a
            // favorite is stored.
            preferences.stringSetPreference(KEY_FAVORITE_BIOMETRICS, it)
        } ?: FavoritesFlow(defaultValue, preferences, KEY_FAVORITE_BIOMETRICS)
    }

    // ===== DATABASE =====

    //biometric description
    fun getBiometricDescriptor(id: String): BiometricDescriptor? {
        return database.getProgressDao().findDescriptor(id)
    }

    fun insertBiometricDescriptors(biometrics: List<BiometricDescriptor>) {
        database.getProgressDao().setDescriptors(biometrics)
    }

    //category
    fun getCategories(): List<BiometricCategory> {
        return database.getProgressDao().getCategories()
    }

    fun insertCategories(categories: List<BiometricCategory>) {
        database.getProgressDao().setCategories(categories)
    }

    //measurement descriptors
    fun getMeasurementDescriptors(): List<MeasurementDescriptor> {
        return database.getProgressDao().getDescriptions()
    }

    fun insertMeasurementDescriptors(measurements: List<MeasurementDescriptor>) {
        database.getProgressDao().setDescriptions(measurements)
    }

    internal class FavoritesFlow(private val value: Set<String>,
                                 preferences: SharedPreferences,
                                 key: String) :
            PreferenceLiveData<Set<String>>(preferences, key, value) {
        /**
         * Ignores the stored preference and always yields the set passed at construction.
         */
        override fun readValue(key: String, defaultValue: Set<String>): Set<String> {
            return value
        }
    }

    companion object {

        private const val KEY_FAVORITE_BIOMETRICS_DEFAULT: String =
                "KEY_FAVORITE_BIOMETRICS_DEFAULT"
        private const val PREFERENCES_FILE = "PREFERENCES_MEASURE_STORE"
        private const val KEY_FAVORITE_BIOMETRICS = "KEY_FAVORITE_BIOMETRICS"

    }

}
