/*
 * Realm record holding a single exercise id; SettingsRealm uses it as the element type of its
 * exercises list.
 */
package app.model5;

import io.realm.RealmObject;
import io.realm.app_model5_MeasurementRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class MeasurementRealm extends RealmObject implements app_model5_MeasurementRealmRealmProxyInterface {
    public int exerciseId;

    public MeasurementRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * SettingsRealm.addExerciseId uses this constructor; the id is set through realmSet$exerciseId
     * after the context injection.
     */
    public MeasurementRealm(int id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$exerciseId(id);
    }

    @Override
    public int realmGet$exerciseId() {
        return exerciseId;
    }

    @Override
    public void realmSet$exerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }
}
