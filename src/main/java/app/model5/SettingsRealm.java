/*
 * Realm record for a named set of settings: text fields, created and duration times, and a list of
 * MeasurementRealm entries that each hold one exercise id. Callers set most values through assign
 * methods that forward to the Realm setters. durationMillis and imageUrl have only the realmSet$
 * methods, and category is the only field with a read method besides realmGet$. addExerciseId
 * keeps repeated ids out of the exercise list.
 */
package app.model5;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.app_model5_SettingsRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SettingsRealm extends RealmObject implements app_model5_SettingsRealmRealmProxyInterface {
    private String
            name,
            goal;

    private long
            createdMillis;

    private String
            trainer,
            level;

    private long
            durationMillis;

    private String
            imageUrl,
            category;

    /**
     * Never null after construction; it is a raw RealmList, so code reading it casts each element
     * to MeasurementRealm.
     */
    private RealmList<MeasurementRealm> exercises;

    public SettingsRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set after the context injection so a new unmanaged object never has a null list.
        // addExerciseId reads and adds to it without a null check.
        realmSet$exercises(new RealmList<MeasurementRealm>());
    }

    /**
     * Entries are appended, so list order follows the order of the calls whose id was not yet in the
     * list.
     */
    public void addExerciseId(int exerciseId) {
        // ms is built before the scan but is added only when the id is not yet present.
        MeasurementRealm ms = new MeasurementRealm(exerciseId);
        boolean known = false;
        // The loop checks every entry without stopping early, and known ends true if any entry
        // matches.
        for (Object e : realmGet$exercises()) {
            known |= ((MeasurementRealm) e).realmGet$exerciseId() == exerciseId;
        }
        // Example: calls with ids 4, 9 and 4 leave two entries, 4 then 9.
        if (!known) {
            realmGet$exercises().add(ms);
        }
    }

    /**
     * The assign methods only forward to the matching realmSet$ method and add no checks.
     */
    public void assignGoal(String goal) {
        realmSet$goal(goal);
    }

    public void assignName(String name) {
        realmSet$name(name);
    }

    public void assignLevel(String level) {
        realmSet$level(level);
    }

    public void assignCreatedMillis(long createdMillis) {
        realmSet$createdMillis(createdMillis);
    }

    public void assignTrainer(String trainer) {
        realmSet$trainer(trainer);
    }

    public void assignCategory(String category) {
        realmSet$category(category);
    }

    /**
     * Reads category through the Realm getter, the same value that assignCategory stored.
     */
    public String readCategory() {
        return realmGet$category();
    }

    @Override
    public void realmSet$level(String level) {
        this.level = level;
    }

    @Override
    public void realmSet$goal(String goal) {
        this.goal = goal;
    }

    @Override
    public long realmGet$createdMillis() {
        return createdMillis;
    }

    @Override
    public String realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$durationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public void realmSet$exercises(RealmList exercises) {
        this.exercises = exercises;
    }

    @Override
    public String realmGet$trainer() {
        return trainer;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$createdMillis(long createdMillis) {
        this.createdMillis = createdMillis;
    }

    @Override
    public void realmSet$trainer(String trainer) {
        this.trainer = trainer;
    }

    @Override
    public RealmList realmGet$exercises() {
        return exercises;
    }

    @Override
    public long realmGet$durationMillis() {
        return durationMillis;
    }

    @Override
    public String realmGet$goal() {
        return goal;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
