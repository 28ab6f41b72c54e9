/*
 * Holds two fixed int resource ids, which must match the ids in the built resource table.
 */
package resources;

public final class ResourceIds {

    public static final int firstId = 2131231307;
    public static final int secondId = 2131231310;
}
