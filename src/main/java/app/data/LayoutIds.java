/*
 * Holds a single fixed layout resource id as a compile-time constant.
 */
package app.data;

public final class LayoutIds {
    public static final int  layoutResourceId = 2131231585;
}
