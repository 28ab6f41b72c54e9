package app.realm2;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_realm2_RealmRecordRealmProxyInterface;

/**
 * Realm record whose fields are reached only through the realmGet$/realmSet$ accessors, never
 * directly.
 */
public class RealmRecord extends RealmObject implements app_realm2_RealmRecordRealmProxyInterface {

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
	 * through realmGet$usageType, realmGet$isMine and realmGet$operation.
	 */
	public boolean isActive() { return realmGet$active(); }
	public int getPosition() { return realmGet$position(); }
	public String getLabel() { return realmGet$label(); }
	public String getName() { return realmGet$id(); }
	public boolean isVisible() { return realmGet$visible(); }
	public String getDescription() { return realmGet$equipmentTypeName(); }
	public String getAddress() { return realmGet$name(); }
	public String getCode() { return realmGet$code(); }
	public int getSortOrder() { return realmGet$nAttr(); }

	/**
	 * Setters delegate the same way; changing one to assign its field directly would bypass a
	 * proxy's override.
	 */
	public void setActive(boolean active) { realmSet$active(active); }
	public void setPosition(int position) { realmSet$position(position); }
	public void setLabel(String label) { realmSet$label(label); }
	public void setName(String name) { realmSet$id(name); }
	public void setVisible(boolean visible) { realmSet$visible(visible); }
	public void setSelected(boolean selected) { realmSet$isMine(selected); }
	public void setDescription(String description) { realmSet$equipmentTypeName(description); }
	public void setLevel(int level) { realmSet$operation(level); }
	public void setAddress(String address) { realmSet$name(address); }
	public void setCode(String code) { realmSet$code(code); }
	public void setUrl(String url) { realmSet$usageType(url); }
	public void setSortOrder(int sortOrder) { realmSet$nAttr(sortOrder); }

	/**
	 * Each accessor below maps to exactly one field; the pairs, such as realmGet$id and realmSet$id for
	 * name or realmGet$position and realmSet$position for position, must stay consistent with the
	 * named getters and setters above.
	 */
	@Override
	public boolean realmGet$active() {
		return active;
	}

	@Override
	public void realmSet$operation(int level) {
		this.operation = level;
	}

	@Override
	public void realmSet$usageType(String url) {
		this.usageType = url;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public boolean realmGet$isMine() {
		return isMine;
	}

	@Override
	public void realmSet$name(String address) {
		this.name = address;
	}

	@Override
	public void realmSet$nAttr(int sortOrder) {
		this.nAttr = sortOrder;
	}

	@Override
	public String realmGet$id() {
		return id;
	}

	@Override
	public boolean realmGet$visible() {
		return visible;
	}

	@Override
	public void realmSet$id(String name) {
		this.id = name;
	}

	@Override
	public String realmGet$label() {
		return label;
	}

	@Override
	public void realmSet$equipmentTypeName(String description) {
		this.equipmentTypeName = description;
	}

	@Override
	public void realmSet$label(String label) {
		this.label = label;
	}

	@Override
	public String realmGet$equipmentTypeName() {
		return equipmentTypeName;
	}

	@Override
	public void realmSet$visible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public int realmGet$nAttr() {
		return nAttr;
	}

	@Override
	public void realmSet$code(String code) {
		this.code = code;
	}

	@Override
	public String realmGet$code() {
		return code;
	}

	@Override
	public void realmSet$isMine(boolean selected) {
		this.isMine = selected;
	}

	@Override
	public void realmSet$position(int position) {
		this.position = position;
	}

	@Override
	public String realmGet$usageType() {
		return usageType;
	}

	@Override
	public int realmGet$position() {
		return position;
	}

	@Override
	public int realmGet$operation() {
		return operation;
	}

	@Override
	public void realmSet$active(boolean active) {
		this.active = active;
	}

}
