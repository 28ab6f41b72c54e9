/*
 * Persists app data in two stores: a private SharedPreferences file for feature flags, sync times,
 * the build code and raw key-values, and a Realm database, configured by Application.realmConfig,
 * for calendar events, challenges, challenge entries, record categories, rankings, training
 * entries and heart-rate sessions. Realm methods open an instance for the calling thread, wrap
 * writes in a transaction and close the instance when done. Models are written as rows that keep a
 * few query fields as columns plus a serialized payload, and readers rebuild models from those
 * rows. Several list saves delete the previous rows first, and some readers delete rows that fail
 * to rebuild and return an empty list.
 */
package com.solnotor.lorlalia.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.solnotor.lorlalia.Application;
import com.solnotor.lorlalia.sdk.android.challenges.model.JoinedChallenge;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeSummary;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordCategoryInfo;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordKind;
import com.solnotor.lorlalia.sdk.android.core.model.CalendarEvent2;
import com.solnotor.lorlalia.sdk.android.training.model.HeartRateZone;
import com.solnotor.lorlalia.sdk.android.training.model.PerformedActivity;

import app.playservices.DateUtils2;
import featureflags.FeatureFlagKeys;
import app.format.FormatUtils;
import app.data2.HrZoneStorage;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.realm.ChallengeJsonRealm;
import app.realm.Challenge2JsonRealm;
import app.realm.FlagJsonRealm;
import app.realm.FlaggedJsonRealm;
import app.realm.RecordCategoryInfoRealm;
import app.realm.RecordEntryRealm;
import app.realm.UuidEntityRealm;

public class DataStorage {

    private final String logTag = DataStorage.class.getSimpleName();

    private SharedPreferences preferences;
    private Context appContext;

    /**
     * Keeps the application context, so an instance does not hold a shorter-lived context such as
     * an Activity; every instance reads and writes the same "data_store" preferences file.
     */
    DataStorage(Context context) {
        this.appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("data_store", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new instance on each call rather than caching one; newInstance below only delegates
     * here.
     */
    public static DataStorage create(Context context) {
        return new DataStorage(context);
    }

    public static DataStorage newInstance(Context context) {
        return create(context);
    }

    /**
     * Realm module whose schema lists only FlagJsonRealm; library = false marks it as an app
     * module rather than a library module.
     */
    @RealmModule(classes = {FlagJsonRealm.class},
            library = false)
    public static class BiometricModuleRealm {
    }

    /**
     * Null-tolerant close that swallows exceptions, so it can sit in finally blocks without
     * masking the original error.
     */
    public static void closeRealm(Realm realm) {
        if (realm != null) {
            try {
                realm.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null list is a no-op and null elements are skipped; label and rank are filled from the
     * event id and partition date because findCoreModel and deleteByPartitionDate query on exactly
     * those two columns.
     */
    public void saveCoreItems(List<CalendarEvent2> items) {
        if (items == null) {
            return;
        }
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        for (CalendarEvent2 item : items) {
            if (item != null) {
                UuidEntityRealm realmModel = new UuidEntityRealm();
                realmModel.setLabel(item.getEventId());
                realmModel.setComment(item.getEventTypeId());
                realmModel.fromModel(item);
                realmModel.setType(item.getEventName());
                // A null participant flag is stored as false.
                realmModel.setActive(item.getIsParticipant() != null ? item.getIsParticipant() : false);
                realmModel.setRank(item.getPartitionDate());
                realmModel.setCode(String.valueOf(item.getCalendarEventType()));
                realmModel.setDescription(item.getStaffId());
                realmModel.setCount(item.getStartHour());
                realmModel.setLevel(item.getStartMinutes());
                // If an upsert throws IllegalStateException, the realm is closed without the
                // commit below and the remaining items are not written.
                try {
                    realm.insertOrUpdate(realmModel);
                } catch (IllegalStateException e) {
                    Log.e("LorlaLiaApp", "Error Realm not avaiable yet", e);
                    realm.close();
                    return;
                }
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Replaces every stored joined challenge with the given list; an empty list leaves the table
     * empty, and a null list throws at items.size() before any realm is opened.
     */
    public void saveChallenges(List<JoinedChallenge> items) {
        ArrayList<Challenge2JsonRealm> realmModels = new ArrayList<>(items.size());
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        // The delete and the inserts share one transaction, so other readers see either the old
        // set or the new set.
        realm.where(Challenge2JsonRealm.class).findAll().deleteAllFromRealm();

        for (JoinedChallenge item : items) {
            Challenge2JsonRealm realmModel = new Challenge2JsonRealm();
            realmModel.setName(item.getId());
            realmModel.setPayload(realmModel.serialize(item));
            realmModels.add(realmModel);
        }
        realm.insertOrUpdate(realmModels);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Replaces all challenge entries but keeps each entry's prize-received flag: e.g. if "c1" is
     * stored with enabled true and the new list holds "c1" and "c2", then "c1" is written enabled
     * and "c2" not; entries missing from the list are dropped with their flags.
     */
    public void saveChallengeEntries(List<ChallengeEntry> items) {
        ArrayList<FlaggedJsonRealm> realmModels = new ArrayList<>(items.size());
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        for (ChallengeEntry item : items) {
            boolean isPrizeReceived = false;
            // This lookup must run before the delete below, or every flag would read as false.
            FlaggedJsonRealm alreadyStored = realm.where(FlaggedJsonRealm.class).equalTo("name", item.getId()).findFirst();
            if (alreadyStored != null && alreadyStored.isEnabled()) {
                isPrizeReceived = true;
            }

            FlaggedJsonRealm realmModel = new FlaggedJsonRealm();
            realmModel.setName(item.getId());
            realmModel.setEnabled(isPrizeReceived);
            realmModel.setPayload(realmModel.serialize(item));
            realmModels.add(realmModel);
        }
        realm.where(FlaggedJsonRealm.class).findAll().deleteAllFromRealm();
        realm.insertOrUpdate(realmModels);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Uses commit, which writes synchronously and returns whether the write succeeded;
     * isPermissionRequired reads true until this has run.
     */
    public boolean clearPermissionRequired() {
        return preferences.edit().putBoolean("KEY_IS_PERMISSION_REQUIRED", false).commit();
    }

    /**
     * Upserts rows named by each category's text without clearing the table first, so categories
     * absent from items stay stored.
     */
    public void saveChallengeTypes(List<RecordCategoryInfo> items) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        ArrayList<RecordCategoryInfoRealm> realmModels = new ArrayList<>(items.size());
        for (RecordCategoryInfo item : items) {
            RecordCategoryInfoRealm realmModel = new RecordCategoryInfoRealm();
            realmModel.setName(item.getCategory().toString());
            realmModel.setPayload(realmModel.serialize(item));
            realmModels.add(realmModel);
        }
        realm.insertOrUpdate(realmModels);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Synchronous write; getLastPersonalRecordCategorySync reads 0 until this has been called.
     */
    public void setLastPersonalRecordCategorySync(long milliseconds) {
        preferences.edit().putLong("key_last_sync_date_personal_record_categories", milliseconds).commit();
    }

    /**
     * Replaces all rankings; name joins id, kind text and position, while count, code and label
     * hold position, kind and category as the columns that getRankingsWithFlags and
     * getRankingsByKind filter and sort on.
     */
    public void saveRankings(List<RecordEntry> items) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        realm.where(RecordEntryRealm.class).findAll().deleteAllFromRealm();

        ArrayList<RecordEntryRealm> realmModels = new ArrayList<>(items.size());
        for (RecordEntry item : items) {
            RecordEntryRealm realmModel = new RecordEntryRealm();
            realmModel.setName(item.getId() + item.getKind() + item.getPosition());
            realmModel.setCount(item.getPosition());
            realmModel.setCode(item.getKind().toString());
            realmModel.setLabel(item.getCategory().toString());
            realmModel.setPayload(realmModel.serialize(item));
            realmModels.add(realmModel);
        }
        realm.insertOrUpdate(realmModels);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Setting enabled takes the id out of getUnreceivedPrizeIds, and the next saveChallengeEntries
     * carries it over.
     */
    public void markPrizeReceived(String challengeId) {
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        // A missing id leaves result null, and then nothing is marked.
        FlaggedJsonRealm result = realm.where(FlaggedJsonRealm.class).equalTo("name", challengeId).findFirst();
        if (result != null) {
            result.setEnabled(true);
            realm.insertOrUpdate(result);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * A null list still clears the table and then inserts nothing, unlike saveChallenges, which
     * throws on null.
     */
    public void saveChallengeInfos(List<ChallengeSummary> items) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        realm.where(ChallengeJsonRealm.class).findAll().deleteAllFromRealm();
        if (items != null) {
            ArrayList<ChallengeJsonRealm> realmModels = new ArrayList<>(items.size());
            for (ChallengeSummary item : items) {
                ChallengeJsonRealm realmModel = new ChallengeJsonRealm();
                realmModel.setName(item.getId());
                realmModel.setPayload(realmModel.serialize(item));
                realmModels.add(realmModel);
            }
            realm.insertOrUpdate(realmModels);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Adds any missing default keys into the caller's map, so that map must be mutable; if a key
     * appears in both default lists it gets false, since that loop runs first.
     */
    public void saveFeatureFlags(Map<String, String> flags) {
        for (String flag : FeatureFlagKeys.DEFAULT_FALSE) {
            if (!flags.containsKey(flag)) {
                flags.put(flag, Boolean.toString(false));
            }
        }
        // Missing DEFAULT_TRUE keys are stored as true.
        for (String flag : FeatureFlagKeys.DEFAULT_TRUE) {
            if (!flags.containsKey(flag)) {
                flags.put(flag, Boolean.toString(true));
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Every key is stored, including keys outside the default lists; Boolean.valueOf yields
        // true only for "true" in any letter case, so "yes", "1" or null are stored as false.
        for (String key : flags.keySet()) {
            editor.putBoolean(key, Boolean.valueOf(flags.get(key)));
        }
        editor.apply();
    }

    /**
     * apply writes asynchronously and reports no result.
     */
    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * getLastBuildVersionCode returns -1 until this is called.
     */
    public void setLastBuildVersionCode(int value) {
        preferences.edit().putInt("KEY_LAST_BUILD_VERSION_CODE", value).apply();
    }

    /**
     * Upserts the sessions without deleting older ones; executeTransaction commits on success and
     * cancels on an exception, which is printed and swallowed here.
     */
    public void saveCachedSessions(final List<HrZoneStorage> payloads) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(Application.realmConfig);
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(payloads);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeRealm(realm);
        }
    }

    /**
     * Names the row by activity id plus the performed date as an integer, so entries for the same
     * activity on the same date share one name.
     */
    public void saveTrainingEntry(PerformedActivity item) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);

        FlagJsonRealm realmModel = new FlagJsonRealm();
        realmModel.setName(item.getPerformedPhysicalActivityId() +
                FormatUtils.toDateInt(item.getPerformedDate()));
        realmModel.setPayload(realmModel.serialize(item));

        realm.beginTransaction();
        realm.insertOrUpdate(realmModel);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The preferences are cleared asynchronously, while the Realm wipe runs synchronously on this
     * thread.
     */
    public void clearAll() {
        preferences.edit().clear().apply();
        clearRealm();
    }

    public void clearRealm() {
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        // Deletes every object under this configuration, including cached heart-rate sessions and
        // training entries, not only the types written above.
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The row is turned into a model before the close, because managed Realm objects cannot be
     * read once their instance is closed; returns null when nothing matches.
     */
    public CalendarEvent2 findCoreModel(String eventId, int partitionDate) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        UuidEntityRealm coreModelRealm = realm.where(UuidEntityRealm.class)
                .equalTo("label", eventId)
                .equalTo("rank", partitionDate)
                .findFirst();
        CalendarEvent2 realmModel = null;
        if (coreModelRealm != null) {
            realmModel = coreModelRealm.toModel();
        }
        realm.close();
        return realmModel;
    }

    /**
     * loadChallenges closes the realm opened here; returns the first entry with this id, or null
     * when none is stored or the stored row fails to rebuild, in which case that row is also
     * deleted.
     */
    public ChallengeEntry getChallengeById(String id) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        List<ChallengeEntry> challenges = new ArrayList<>();
        challenges = loadChallengesById(realm, id);

        ChallengeEntry challenge = null;
        if (challenges.size() > 0) {
            challenge = challenges.get(0);
        }
        return challenge;
    }

    private ArrayList<ChallengeEntry> loadChallengesById(Realm realm, String id) {
        return loadChallenges(realm, id, null);
    }

    /**
     * Returns one pair per kind that has a first-place entry, ordered by kind text descending; the
     * flag says whether that kind has more than one stored entry, e.g. kind A with positions 1, 2
     * and 3 gives (A's first place, true), while kind B with only position 1 gives (B's first
     * place, false).
     */
    public List<Pair<RecordEntry, Boolean>> getRankingsWithFlags() {
        List<Pair<RecordEntry, Boolean>> rankings = new ArrayList<>();
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);

        RealmResults<RecordEntryRealm> results = realm.where(RecordEntryRealm.class)
                .equalTo("count", 1)
                .sort("code", Sort.DESCENDING)
                .findAll();
        for (RecordEntryRealm result : results) {
            // Runs a separate count query for each first-place row.
            Integer count = realm.where(RecordEntryRealm.class)
                    .equalTo("code", result.getCode())
                    .findAll().size();
            rankings.add(new Pair(result.toRecordEntry(), count.intValue() > 1));
        }
        realm.close();
        return rankings;

    }

    /**
     * Matches idCr against the "week" column and partitionDate against the "day" column; returns
     * an empty list when nothing matches but null if opening or querying throws before the list is
     * created.
     */
    public List<HeartRateZone> getSessionsByIdAndDate(int idCr, int partitionDate) {
        Realm realm = null;
        List<HeartRateZone> heartRateZones = null;
        try {
            realm = Realm.getInstance(Application.realmConfig);
            RealmResults<HrZoneStorage> results = realm.where(HrZoneStorage.class).equalTo("week", idCr).equalTo("day", partitionDate).findAll();
            if (results != null) {
                heartRateZones = new ArrayList<>();
                for (HrZoneStorage storage : results) {
                    heartRateZones.add(storage.getModel());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeRealm(realm);
        }
        return heartRateZones;
    }

    /**
     * -1 means no code has been saved yet.
     */
    public int getLastBuildVersionCode() {
        return preferences.getInt("KEY_LAST_BUILD_VERSION_CODE", -1);
    }

    /**
     * Reads inside a transaction and rebuilds the model before closing; null when no row has this
     * id.
     */
    public JoinedChallenge getChallengeParticipant(String id) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        Challenge2JsonRealm challengeJson = realm.where(Challenge2JsonRealm.class).equalTo("name", id).findFirst();
        JoinedChallenge challenge = null;
        if (challengeJson != null) {
            challenge = challengeJson.toChallenge2();
        }
        realm.commitTransaction();
        realm.close();
        return challenge;
    }

    /**
     * If rebuilding a row throws BadParcelableException or ClassCastException, every
     * joined-challenge row is deleted and the challenges rebuilt before the failure are still
     * returned; other exceptions propagate after the finally closes the realm.
     */
    public List<JoinedChallenge> getChallengeParticipants() {
        List<JoinedChallenge> data = new ArrayList<>();
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        RealmQuery<Challenge2JsonRealm> realmQuery = realm.where(Challenge2JsonRealm.class);
        try {
            RealmResults<Challenge2JsonRealm> results = realmQuery.findAll();
            if (results != null) {
                for (Challenge2JsonRealm result : results) {
                    data.add(result.toChallenge2());
                }
            }
        } catch (BadParcelableException | ClassCastException ex) {
            deleteQueryResults(realm, realmQuery);
        } finally {
            realm.close();
        }

        return data;
    }

    /**
     * Re-runs the caller's query in its own transaction; the caller stays responsible for closing
     * the realm.
     */
    private void deleteQueryResults(Realm realm, RealmQuery<Challenge2JsonRealm> realmQuery) {
        realm.beginTransaction();
        realmQuery.findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * A null days returns every stored entry; otherwise only entries whose end date is at most
     * that many days away, as computed in loadChallenges, which also closes this realm.
     */
    public List<ChallengeEntry> getMyChallenges(Integer days) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        List<ChallengeEntry> challenges = new ArrayList<>();
        challenges = loadChallenges(realm, null, days);
        return challenges;
    }

    /**
     * Names here are challenge ids, since saveChallengeEntries names each row after the entry's
     * id.
     */
    public List<String> getUnreceivedPrizeIds() {
        List<String> data = new ArrayList<>();
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();

        // Filters on the "enabled" field, which is the value that setEnabled writes in
        // saveChallengeEntries and markPrizeReceived.
        RealmResults<FlaggedJsonRealm> results = realm.where(FlaggedJsonRealm.class)
                .equalTo("enabled", false)
                .findAll();

        if (results != null) {
            for (FlaggedJsonRealm result : results) {
                data.add(result.getName());
            }
        }
        realm.commitTransaction();
        realm.close();
        return data;
    }

    public List<RecordCategoryInfo> getCategories() {
        List<RecordCategoryInfo> tags = new ArrayList<>();
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        // Rebuilds every stored category, in whatever order Realm returns them.
        for (RecordCategoryInfoRealm realmTag : realm.where(RecordCategoryInfoRealm.class).findAll()) {
            tags.add(realmTag.toRecordCategoryInfo());
        }
        realm.close();
        return tags;
    }

    /**
     * 0 means no sync time has been recorded.
     */
    public long getLastPersonalRecordCategorySync() {
        return preferences.getLong("key_last_sync_date_personal_record_categories", 0L);
    }

    /**
     * Matches the kind text that saveRankings stored in code and sorts by position ascending; rows
     * that rebuild to null are skipped.
     */
    public List<RecordEntry> getRankingsByKind(RecordKind kind) {
        List<RecordEntry> rankings = new ArrayList<>();
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        RealmResults<RecordEntryRealm> results = realm.where(
                RecordEntryRealm.class)
                .equalTo("code", kind.toString())
                .sort("count", Sort.ASCENDING)
                .findAll();

        if (results != null) {
            for (RecordEntryRealm result : results) {
                RecordEntry entry = result.toRecordEntry();
                if (entry != null) {
                    rankings.add(entry);
                }
            }
        }
        realm.close();
        return rankings;
    }

    /**
     * Utility method. Loads the stored challenges, optionally filtered by id and by the
     * number of days left until their end date. Closes the given realm.
     */
    private ArrayList<ChallengeEntry> loadChallenges(Realm realm, String eventId, Integer afterXDays) {
        // With eventId set, only rows of that name are read, and only those rows can be deleted on
        // failure.
        ArrayList<ChallengeEntry> challenges = new ArrayList<ChallengeEntry>();
        RealmQuery<FlaggedJsonRealm> realmQuery = realm.where(FlaggedJsonRealm.class);
        if (eventId != null) {
            realmQuery.equalTo("name", eventId);
        }
        RealmResults<FlaggedJsonRealm> results = realmQuery.findAll();

        if (results != null) {
            try {
                for (FlaggedJsonRealm realmTag : results) {
                    ChallengeEntry challenge = realmTag.toChallengeEntry();
                    // Keeps an entry when days from now to its end date is at most afterXDays,
                    // e.g. with afterXDays 7 an end 3 days away is kept and one 10 days away is
                    // dropped.
                    if (afterXDays != null) {
                        long days = DateUtils2.daysBetween(new Date(), challenge.getEndDate());
                        if (days <= afterXDays) {
                            challenges.add(challenge);
                        }
                    } else {
                        challenges.add(challenge);
                    }
                }
            } catch (Exception e) {
                Log.e(logTag, "loadMyClosedChallenges", e);

                realm.beginTransaction();
                results.deleteAllFromRealm();
                realm.commitTransaction();
                return new ArrayList<ChallengeEntry>();
            } finally {
                realm.close();
            }
        } else {
            // No results to walk, but the realm still has to be closed here because the caller
            // leaves that to this method.
            realm.close();
        }
        return challenges;
    }

    /**
     * Any failure while rebuilding deletes every stored summary and returns an empty list; the
     * realm is closed in finally or in the else branch.
     */
    public List<ChallengeSummary> getBadges() {
        List<ChallengeSummary> achievements = new ArrayList<>();
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);

        RealmResults<ChallengeJsonRealm> results = realm.where(ChallengeJsonRealm.class).findAll();
        if (results != null) {
            try {
                for (ChallengeJsonRealm realmTag : results) {
                    ChallengeSummary achievment = realmTag.toChallenge();
                    achievements.add(achievment);
                }
            } catch (Exception e) {
                realm.beginTransaction();
                results.deleteAllFromRealm();
                realm.commitTransaction();
                return new ArrayList<ChallengeSummary>();
            } finally {
                realm.close();
            }
        } else {
            realm.close();
        }

        return achievements;
    }

    /**
     * Reads only keys in the two default lists, with the same defaults that saveFeatureFlags fills
     * in; other stored keys are left out, and a key present in both lists ends up with the
     * DEFAULT_TRUE read because it is put second.
     */
    public Bundle getFeatureFlagsBundle() {
        Bundle flags = new Bundle();
        for (String flagName : FeatureFlagKeys.DEFAULT_FALSE) {
            flags.putBoolean(flagName, preferences.getBoolean(flagName, false));
        }
        for (String flagName : FeatureFlagKeys.DEFAULT_TRUE) {
            flags.putBoolean(flagName, preferences.getBoolean(flagName, true));
        }
        return flags;
    }

    /**
     * Same reads as getFeatureFlagsBundle, returned as a map instead of a Bundle.
     */
    public Map<String, Boolean> getFeatureFlags() {
        Map<String, Boolean> flags = new HashMap<>();
        for (String flagName : FeatureFlagKeys.DEFAULT_FALSE) {
            flags.put(flagName, preferences.getBoolean(flagName, false));
        }
        for (String flagName : FeatureFlagKeys.DEFAULT_TRUE) {
            flags.put(flagName, preferences.getBoolean(flagName, true));
        }
        return flags;
    }

    /**
     * false when the key was never written.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * null when the key was never written.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Removes every core item whose rank, filled from the partition date in saveCoreItems, equals
     * partitionDate.
     */
    public void deleteByPartitionDate(int partitionDate) {
        // Get a Realm instance for this thread
        Realm realm = Realm.getInstance(Application.realmConfig);
        realm.beginTransaction();
        realm.where(UuidEntityRealm.class)
                .equalTo("rank", partitionDate)
                .findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Defaults to true, so permission counts as required until clearPermissionRequired runs, and
     * again after clearAll removes the key.
     */
    public boolean isPermissionRequired() {
        return preferences.getBoolean("KEY_IS_PERMISSION_REQUIRED", true);
    }
}
