/*
 * Keeps per-code date ranges in a private "results_data" preferences file and records dated
 * logbook entries in a Realm database. Each range is stored as two int keys, "from_" and "to_"
 * followed by the code, and -1 marks a bound that was never saved.
 */
package app.results;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnotor.lorlalia.Application;

import app.realm.KeyedTimestampRealm;

import io.realm.Realm;

import java.util.Date;

public class ResultsStore {

    private Context context;
    private SharedPreferences prefs;

    public ResultsStore(Context context) {
        // Only the application context is kept, so the store does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("results_data", Context.MODE_PRIVATE);
    }

    public void saveRange(int code, int from, int to) {

        String fromName = "from_" + code;
        String toName = "to_" + code;

        // Two separate asynchronous apply calls; the two bounds are written in separate edits.
        prefs.edit().putInt(fromName, from).apply();
        prefs.edit().putInt(toName, to).apply();

    }

    /**
     * commit writes synchronously and returns whether it succeeded; it removes every stored range.
     */
    public boolean clear() {
        return prefs.edit().clear().commit();
    }

    public int[] loadRange(int code) {

        String fromName = "from_" + code;
        String toName = "to_" + code;

        int from = prefs.getInt(fromName, -1);
        int to = prefs.getInt(toName, -1);

        return new int[]{from, to};

    }

    public boolean hasPartition(int partitionDate) {
        // Each call opens its own Realm instance on the calling thread and closes it before
        // returning.
        final Realm realm = Realm.getInstance(Application.realmConfig);

        KeyedTimestampRealm entry = realm.where(KeyedTimestampRealm.class)
                .equalTo("index", partitionDate)
                .findFirst();

        boolean hasPartition = entry != null;

        realm.close();

        return hasPartition;

    }

    public void addLogbookEntry(final int date) {

        final Realm realm = Realm.getInstance(Application.realmConfig);

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Stores the date with the current time; insertOrUpdate replaces an existing
                // object with the same primary key instead of failing.
                KeyedTimestampRealm entry = new KeyedTimestampRealm("logbook", date, new Date().getTime());
                realm.insertOrUpdate(entry);
            }
        });

        realm.close();

    }

}
