/*
 * Holds a single fixed int constant for a layout.
 */
package app.resources;

public final class LayoutRes {

    public static final int layoutId = 2130903044;

}
