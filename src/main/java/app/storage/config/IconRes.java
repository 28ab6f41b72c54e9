/*
 * Holds a single integer resource id as a compile-time constant.
 */
package app.storage.config;

public final class IconRes {
    public static final int iconId = 2131231585;

}
