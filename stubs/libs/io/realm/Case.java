// Stand-in for io.realm (Realm Java): whether a string condition minds letter case.
package io.realm;

public enum Case {
    SENSITIVE(true),
    INSENSITIVE(false);

    private final boolean value;

    Case(boolean value) {
        this.value = value;
    }

    /** True when case matters. */
    public boolean getValue() {
        return value;
    }
}
