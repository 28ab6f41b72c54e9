/*
 * Holds two constant integer view ids, assigned once in a static initializer.
 */
package app.ids;

public final class ViewIds {
    public static final int chartViewId;
    public static final int legendViewId;

    static {
        chartViewId = 2131363417;
        legendViewId = 2131363422;
    }
}
