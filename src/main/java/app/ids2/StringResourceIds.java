/*
 * Exposes three fixed integer constants that callers can inline at compile time.
 */
package app.ids2;

public final class StringResourceIds {
    public static final int firstStringId = 2131886703;

    public static final int secondStringId = 2131888515;

    public static final int thirdStringId = 2131888516;
}
