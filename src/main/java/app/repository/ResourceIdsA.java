/*
 * Holds one fixed integer constant, assigned once in a static initializer.
 */
package app.repository;

public final class ResourceIdsA {
    public static final int value;

    static {
        int resId;
        resId = 2131034138;
        value = resId;
    }
}
