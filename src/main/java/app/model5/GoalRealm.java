/*
 * Realm record built from SDK Language objects. fromSdkList stores each item's id in count and its
 * AppUtils.toJson text in label, keeping the source order. The rest of the class is the Realm
 * accessor pair for the two private fields.
 */
package app.model5;

import com.solnotor.lorlalia.sdk.android.core.model.Language;

import app.convert.AppUtils;
import io.realm.RealmObject;
import io.realm.app_model5_GoalRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class GoalRealm extends RealmObject implements app_model5_GoalRealmRealmProxyInterface {
    private int count;
    private String label;

    public static List<GoalRealm> fromSdkList(List<Language> source) {
        List<GoalRealm> ret = new ArrayList<>();
        for (Language l: source) {
            GoalRealm pr = new GoalRealm();
            pr.realmSet$count(l.getId());
            // computeLabel is an instance method, so it is called on the new record, but it reads
            // nothing from that record.
            pr.realmSet$label(pr.computeLabel(l));
            ret.add(pr);
        }
        return ret;
    }

    public GoalRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the AppUtils.toJson text of the whole Language object.
     */
    public String computeLabel(Language model) {
        return AppUtils.toJson(model);
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }
    @Override
    public int realmGet$count() {
        return count;
    }
    @Override
    public String realmGet$label() {
        return label;
    }
    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

}
