package app.realm2;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.l0_2;

/**
 * Realm record whose fields are reached only through the l0_2 accessors, never directly.
 */
public class RealmRecord extends RealmObject implements l0_2 {

	@PrimaryKey
	private String id;
	private int nAttr;
	private int position;
	private String label;
	private String equipmentTypeName;
	private String name;
	private String code;
	private boolean visible;
	private String usageType;
	private boolean active;
	private boolean isMine;
	private int operation;

	/**
	 * realm$injectObjectContext runs only on proxy instances; a plain unmanaged object skips it.
	 */
	public RealmRecord() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Public getters delegate to the accessors rather than reading fields, so a proxy subclass's
	 * overrides are honoured. url, selected and level have no named getter here and are read only
	 * through t4, Y2 and w5.
	 */
	public boolean isActive() { return G3(); }
	public int getPosition() { return w1(); }
	public String getLabel() { return e6(); }
	public String getName() { return a(); }
	public boolean isVisible() { return a6(); }
	public String getDescription() { return g(); }
	public String getAddress() { return W0(); }
	public String getCode() { return j(); }
	public int getSortOrder() { return h3(); }

	/**
	 * Setters delegate the same way; changing one to assign its field directly would bypass a
	 * proxy's override.
	 */
	public void setActive(boolean active) { z3(active); }
	public void setPosition(int position) { s2(position); }
	public void setLabel(String label) { f1(label); }
	public void setName(String name) { b(name); }
	public void setVisible(boolean visible) { g2(visible); }
	public void setSelected(boolean selected) { n1(selected); }
	public void setDescription(String description) { f(description); }
	public void setLevel(int level) { I3(level); }
	public void setAddress(String address) { Y5(address); }
	public void setCode(String code) { i(code); }
	public void setUrl(String url) { N1(url); }
	public void setSortOrder(int sortOrder) { Z3(sortOrder); }

	/**
	 * Each accessor below maps to exactly one field; the pairs, such as a and b for name or w1 and
	 * s2 for position, must stay consistent with the named getters and setters above.
	 */
	@Override
	public boolean G3() {
		return active;
	}

	@Override
	public void I3(int level) {
		this.operation = level;
	}

	@Override
	public void N1(String url) {
		this.usageType = url;
	}

	@Override
	public String W0() {
		return name;
	}

	@Override
	public boolean Y2() {
		return isMine;
	}

	@Override
	public void Y5(String address) {
		this.name = address;
	}

	@Override
	public void Z3(int sortOrder) {
		this.nAttr = sortOrder;
	}

	@Override
	public String a() {
		return id;
	}

	@Override
	public boolean a6() {
		return visible;
	}

	@Override
	public void b(String name) {
		this.id = name;
	}

	@Override
	public String e6() {
		return label;
	}

	@Override
	public void f(String description) {
		this.equipmentTypeName = description;
	}

	@Override
	public void f1(String label) {
		this.label = label;
	}

	@Override
	public String g() {
		return equipmentTypeName;
	}

	@Override
	public void g2(boolean visible) {
		this.visible = visible;
	}

	@Override
	public int h3() {
		return nAttr;
	}

	@Override
	public void i(String code) {
		this.code = code;
	}

	@Override
	public String j() {
		return code;
	}

	@Override
	public void n1(boolean selected) {
		this.isMine = selected;
	}

	@Override
	public void s2(int position) {
		this.position = position;
	}

	@Override
	public String t4() {
		return usageType;
	}

	@Override
	public int w1() {
		return position;
	}

	@Override
	public int w5() {
		return operation;
	}

	@Override
	public void z3(boolean active) {
		this.active = active;
	}

}
