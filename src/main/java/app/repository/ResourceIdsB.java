/*
 * Holds one fixed integer constant, assigned once in a static initializer.
 */
package app.repository;

public final class ResourceIdsB {
    public static final int value;

    static {
        int resId;
        resId = 2131231585;
        value = resId;
    }
}
