/*
 * Realm-stored record built from SDK Facility3 objects, one record per source item. fromSdkModels
 * copies seven Facility3 getters into the string and Boolean fields and stores the AppUtils.toJson
 * text of the whole source object in displayName. The remaining methods are the Realm accessor
 * pair for each of the eight fields, and each one reads or writes the plain field directly.
 */
package app.model5;

import com.solnotor.lorlalia.sdk.android.core.model.Facility3;

import app.convert.AppUtils;
import io.realm.RealmObject;
import io.realm.app_model5_ActivityRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class ActivityRealm extends RealmObject implements app_model5_ActivityRealmRealmProxyInterface {
    public String
        id,
        name,
        category,
        muscleGroup,
        equipment,
        imageUrl;
    public Boolean
        favorite;
    public String
        displayName;

    /**
     * Fields are filled as follows: id from getId, name from getUrl, category from getName,
     * muscleGroup from getCompanyName, equipment from getChainFacilityId, imageUrl from
     * getChainName and favorite from getChain. Output order matches the source list, and an empty
     * source gives an empty list.
     */
    public static List<ActivityRealm> fromSdkModels(List<Facility3> source) {
        List<ActivityRealm> ret = new ArrayList<>();
        for (Facility3 ref: source) {
            ActivityRealm a = new ActivityRealm();
            a.realmSet$id(ref.getId());
            a.realmSet$name(ref.getUrl());
            a.realmSet$category(ref.getName());
            a.realmSet$muscleGroup(ref.getCompanyName());
            a.realmSet$equipment(ref.getChainFacilityId());
            a.realmSet$imageUrl(ref.getChainName());
            a.realmSet$favorite(ref.getChain());
            a.realmSet$displayName(AppUtils.toJson(ref));
            ret.add(a);
        }
        return ret;
    }

    /**
     * The Realm object context is injected only when this instance is a managed proxy; a plain new
     * ActivityRealm skips that step.
     */
    public ActivityRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    @Override
    public String realmGet$muscleGroup() {
        return muscleGroup;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public Boolean realmGet$favorite() {
        return favorite;
    }


    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$displayName() {
        return displayName;
    }


    @Override
    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }


    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$equipment() {
        return equipment;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public void realmSet$muscleGroup(String muscleGroup) {
        this.muscleGroup = muscleGroup;
    }

    @Override
    public void realmSet$equipment(String equipment) {
        this.equipment = equipment;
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
    public void realmSet$favorite(Boolean favorite) {
        this.favorite = favorite;
    }
}
