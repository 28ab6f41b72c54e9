/*
 * Holds fixed integer identifiers of boolean resources, referenced by constant name.
 */
package resources2;

public final class BoolResources {
    public static final int slideInAnim = 2131034141;
    public static final int slideOutAnim = 2131034142;
}
