// Stand-in for io.realm (Realm Java): the marker interface of model classes the store can hold.
package io.realm;

public interface RealmModel {
}
