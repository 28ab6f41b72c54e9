/*
 * Holds a single fixed int constant for the application name string.
 */
package app.resources;

public final class StringRes {

    public static final int appNameString = 2131951629;
}
