/*
 * Holds fixed integer identifiers of string resources used for titles, referenced by constant
 * name.
 */
package resources2;

public final class StringRes {
    public static final int titleLogin = 2131887782;
    public static final int titleError = 2131888411;
    public static final int titleLogout = 2131888412;
    public static final int titleGeneric = 2131888431;
}
