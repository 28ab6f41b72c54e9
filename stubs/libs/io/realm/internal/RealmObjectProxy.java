// Stand-in for io.realm.internal (Realm Java): the interface of the generated managed proxies. The
// in-memory store keeps plain model instances, so no object implements it; the models' accessors
// only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
