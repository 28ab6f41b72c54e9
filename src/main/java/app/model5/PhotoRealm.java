/*
 * Realm record built from SDK TimeZoneInfo objects. fromSdkList stores each item's time zone id in
 * count and its AppUtils.toJson text in label, keeping the source order. Apart from the source
 * type and the getter it reads, the code matches GoalRealm.
 */
package app.model5;

import com.solnotor.lorlalia.sdk.android.core.model.TimeZoneInfo;

import app.convert.AppUtils;
import io.realm.RealmObject;
import io.realm.app_model5_PhotoRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class PhotoRealm extends RealmObject implements app_model5_PhotoRealmRealmProxyInterface {
    private int count;
    private String label;

    /**
     * An empty source list returns an empty list, and each item becomes a new unmanaged record.
     */
    public static List<PhotoRealm> fromSdkList(List<TimeZoneInfo> source) {
        List<PhotoRealm> ret = new ArrayList<>();
        for (TimeZoneInfo l: source) {
            PhotoRealm pr = new PhotoRealm();
            pr.realmSet$count(l.getTimeZoneId());
            pr.realmSet$label(pr.computeLabel(l));
            ret.add(pr);
        }
        return ret;
    }

    public PhotoRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String computeLabel(TimeZoneInfo model) {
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
