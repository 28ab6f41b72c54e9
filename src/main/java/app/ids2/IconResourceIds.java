/*
 * Exposes two fixed integer constants that callers can inline at compile time.
 */
package app.ids2;

public final class IconResourceIds {
    public static final int firstIconId = 2131231113;

    public static final int secondIconId = 2131231587;
}
