// Stand-in for Realm's io.realm.internal.RealmObjectProxy (see io/realm/RealmObject.java): the
// interface of Realm's generated managed proxies. No model instance here is such a proxy, so the
// models' "instanceof RealmObjectProxy" branches never run.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
