/*
 * Holds fixed int constants for colours, so callers refer to them by name.
 */
package app.resources;

public final class ColorRes {

    public static final int primaryColor = 2131099673;
    public static final int accentColor = 2131099971;
    public static final int surfaceColor = 2131099976;
    public static final int dividerColor = 2131099980;
}
