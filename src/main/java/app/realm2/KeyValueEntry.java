package app.realm2;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_realm2_KeyValueEntryRealmProxyInterface;

/**
 * Key and value pair stored by Realm; the fields are read and written only through the
 * realmGet$/realmSet$ accessors.
 */
public class KeyValueEntry extends RealmObject implements app_realm2_KeyValueEntryRealmProxyInterface {

	private String key;
	private String value;

	/**
	 * realm$injectObjectContext runs only on proxy instances; a plain unmanaged object skips it.
	 */
	public KeyValueEntry() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Setters go through the overridable accessors, so a proxy's overrides of realmSet$key and
	 * realmSet$value take effect.
	 */
	public void setKey(String key) { realmSet$key(key); }
	public void setValue(String value) { realmSet$value(value); }

	@Override
	public String realmGet$key() { return key; }

	@Override
	public void realmSet$key(String key) { this.key = key; }

	@Override
	public String realmGet$value() { return value; }

	@Override
	public void realmSet$value(String value) { this.value = value; }
}
