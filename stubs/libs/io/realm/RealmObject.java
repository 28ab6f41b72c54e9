// Stand-in for Realm's io.realm.RealmObject (realm-android-library loads a native library built
// for Android devices only, so it cannot run under Robolectric). Base class of the app's Realm
// models; this file holds only what the app's models need so far.
package io.realm;

public abstract class RealmObject {
}
