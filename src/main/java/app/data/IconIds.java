/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.data;

public final class IconIds {
    public static final int iconResourceId = 2131100213;
}
