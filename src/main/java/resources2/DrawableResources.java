/*
 * Holds fixed integer identifiers of drawable resources, referenced by constant name.
 */
package resources2;

public final class DrawableResources {
    public static final int iconBack = 2131231286;
    public static final int iconClose = 2131231585;
    public static final int iconInfo = 2131231634;
}
