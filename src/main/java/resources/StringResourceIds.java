package resources;

/**
 * Holds one fixed int string resource id, which must match the built resource table.
 */
public final class StringResourceIds {
    public static final int stringId = 2131623956;
}
