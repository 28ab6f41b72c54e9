// Stand-in for io.realm (Realm Java): options for copying objects into a Realm. The in-memory
// store writes every field either way.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
