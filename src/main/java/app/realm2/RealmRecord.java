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
	 * overrides are honoured. usageType, isMine and operation have no named getter here and are read only
	 * through realmGet$usageType, realmGet$isMine and realmGet$operation.
	 */
	public boolean isActive() { return realmGet$active(); }
	public int getPosition() { return realmGet$position(); }
	public String getLabel() { return realmGet$label(); }
	public String getId() { return realmGet$id(); }
	public boolean isVisible() { return realmGet$visible(); }
	public String getEquipmentTypeName() { return realmGet$equipmentTypeName(); }
	public String getName() { return realmGet$name(); }
	public String getCode() { return realmGet$code(); }
	public int getNAttr() { return realmGet$nAttr(); }

	/**
	 * Setters delegate the same way; changing one to assign its field directly would bypass a
	 * proxy's override.
	 */
	public void setActive(boolean active) { realmSet$active(active); }
	public void setPosition(int position) { realmSet$position(position); }
	public void setLabel(String label) { realmSet$label(label); }
	public void setId(String id) { realmSet$id(id); }
	public void setVisible(boolean visible) { realmSet$visible(visible); }
	public void setIsMine(boolean isMine) { realmSet$isMine(isMine); }
	public void setEquipmentTypeName(String equipmentTypeName) { realmSet$equipmentTypeName(equipmentTypeName); }
	public void setOperation(int operation) { realmSet$operation(operation); }
	public void setName(String name) { realmSet$name(name); }
	public void setCode(String code) { realmSet$code(code); }
	public void setUsageType(String usageType) { realmSet$usageType(usageType); }
	public void setNAttr(int nAttr) { realmSet$nAttr(nAttr); }

	/**
	 * Each accessor below maps to exactly one field; the pairs, such as realmGet$id and realmSet$id for
	 * id or realmGet$position and realmSet$position for position, must stay consistent with the
	 * named getters and setters above.
	 */
	@Override
	public boolean realmGet$active() {
		return active;
	}

	@Override
	public void realmSet$operation(int operation) {
		this.operation = operation;
	}

	@Override
	public void realmSet$usageType(String usageType) {
		this.usageType = usageType;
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
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public void realmSet$nAttr(int nAttr) {
		this.nAttr = nAttr;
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
	public void realmSet$id(String id) {
		this.id = id;
	}

	@Override
	public String realmGet$label() {
		return label;
	}

	@Override
	public void realmSet$equipmentTypeName(String equipmentTypeName) {
		this.equipmentTypeName = equipmentTypeName;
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
	public void realmSet$isMine(boolean isMine) {
		this.isMine = isMine;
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
