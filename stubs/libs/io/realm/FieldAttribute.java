// Stand-in for io.realm (Realm Java): attributes a migration gives a field it adds.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
