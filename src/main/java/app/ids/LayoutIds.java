/*
 * Holds one constant integer layout id, assigned once in a static initializer.
 */
package app.ids;

public final class LayoutIds {
    public static final int chartLayoutId;

    static {
        chartLayoutId = 2131558934;
    }
}
