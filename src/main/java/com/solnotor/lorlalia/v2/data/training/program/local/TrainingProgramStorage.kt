/*
 * Caches suggested training programs and the saved plan search filters in Realm, one JSON payload
 * per row, and keeps the suggested list's last-sync time in a private preference file. Each Realm
 * method opens its own instance from Application.instance and does its work inside one
 * transaction. It closes that instance before returning, so callers only get converted model
 * objects and never Realm rows.
 */
package com.solnotor.lorlalia.v2.data.training.program.local

import android.content.Context
import com.solnotor.lorlalia.Application
import com.solnotor.lorlalia.sdk.android.training.model.TrainingPreferences
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramSummary
import io.realm.Realm
import io.realm.RealmResults
import app.realm.JsonStringRealm
import app.realm.TrainingJsonRealm
import app.storage2.Clearable
import java.util.Calendar

class TrainingProgramStorage(context: Context) : Clearable {
    companion object {
        private const val KEY_LAST_SYNC_DATE_FEATURED_TRAINING_PROGRAMS = "key_last_sync_date_featured_training_programs"
    }

    /**
     * Holds only the featured-programs sync time; clear() empties this file but leaves the Realm
     * rows in place.
     */
    private val preferences = context.getSharedPreferences("preferences_training_program", Context.MODE_PRIVATE)

    override fun clear() {
        preferences.edit().clear().apply()
    }

    /// SUGGESTED TRAINING PROGRAMS

    fun deleteFeaturedTrainingPrograms() {
        // Removes every TrainingJsonRealm row; it is the only method here that deletes suggested
        // programs, since setSuggestedTrainingPrograms only adds rows.
        val realm = Realm.getInstance(Application.instance)
        realm.beginTransaction()
        realm.where(TrainingJsonRealm::class.java).findAll().deleteAllFromRealm()
        realm.commitTransaction()
        realm.close()
    }

    fun getSuggestedTrainingPrograms(): List<TrainingProgramSummary> {
        val realm = Realm.getInstance(Application.instance)
        val programs = mutableListOf<TrainingProgramSummary>()

        realm.beginTransaction()
        val result = realm.where(TrainingJsonRealm::class.java).findAll();

        // Rows whose payload toTraining() cannot turn into a summary are skipped, so the returned
        // list may be shorter than the row count.
        result?.forEach {
            val program = it.toTraining()
            if (program != null) {
                programs.add(program)
            }
        }
        realm.commitTransaction()
        realm.close()

        return programs
    }

    fun setSuggestedTrainingPrograms(value: List<TrainingProgramSummary>) {
        val realm = Realm.getInstance(Application.instance)
        val results = mutableListOf<TrainingJsonRealm>()

        realm.beginTransaction()
        value.forEach {
            // Each summary becomes one row named by its trainingProgramId, with the whole summary
            // serialized into the payload.
            val result = TrainingJsonRealm()
            result.setName(it.trainingProgramId)
            result.setPayload(result.serialize(it))
            results.add(result)
        }
        realm.copyToRealm(results)
        realm.commitTransaction()
        realm.close()

        // The sync time is stamped only after the Realm commit has run, as device-clock epoch
        // milliseconds.
        setSuggestedTrainingProgramsLastSync(Calendar.getInstance().timeInMillis)
    }

    fun setSuggestedTrainingProgramsLastSync(value: Long) {
        with (preferences.edit()) {
            putLong(KEY_LAST_SYNC_DATE_FEATURED_TRAINING_PROGRAMS, value)
            apply()
        }
    }

    /// TRAINING PREFERENCES

    fun getTrainingPlanSearchFilters(): TrainingPreferences? {
        // Stays null when no filters row exists or the first row does not convert, so null means
        // nothing usable is stored.
        var trainingPreferences: TrainingPreferences? = null
        var filters: RealmResults<JsonStringRealm>
        val realm = Realm.getInstance(Application.instance)
        realm.beginTransaction()
        filters = realm
            .where(JsonStringRealm::class.java)
            .findAll()
        if (filters.isNotEmpty()) {
            // Only the first row from findAll() is read; each save replaces every stored row, so
            // it is the last one saved.
            val filterString = filters[0]?.toTrainingPreferences()
            if (filterString != null) {
                trainingPreferences = filterString
            }
        }
        realm.commitTransaction()

        realm.close()
        return trainingPreferences
    }

    fun setTrainingPlanSearchFilters(value: TrainingPreferences?) {
        val realm = Realm.getInstance(Application.instance)
        val jsonString = JsonStringRealm()
        // The row name is the save time in milliseconds, so each save gets a fresh name.
        jsonString.setName(Calendar.getInstance().timeInMillis.toString())
        jsonString.setPayload(jsonString.serialize(value))
        realm.beginTransaction()
        // Deleting every existing row in the same transaction as the insert keeps at most one
        // filters row stored.
        realm.where(JsonStringRealm::class.java).findAll().deleteAllFromRealm()
        realm.copyToRealmOrUpdate(jsonString)
        realm.commitTransaction()
        realm.close()
    }

}
