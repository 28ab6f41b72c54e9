package app.realm2;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.j0_2;

/**
 * Key and value pair stored by Realm; the fields are read and written only through the j0_2
 * accessors.
 */
public class KeyValueEntry extends RealmObject implements j0_2 {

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
	 * Setters go through the overridable accessors, so a proxy's overrides of b and d take effect.
	 */
	public void setKey(String key) { b(key); }
	public void setValue(String value) { d(value); }

	@Override
	public String a() { return key; }

	@Override
	public void b(String key) { this.key = key; }

	@Override
	public String c() { return value; }

	@Override
	public void d(String value) { this.value = value; }
}
