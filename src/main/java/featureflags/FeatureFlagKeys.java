package featureflags;

/**
 * The user flag keys DataStorage keeps in its preferences, split by the value a key has before the
 * server has sent it. No screen of the app names a flag key yet, so both lists are empty: the
 * flags the server sends are still stored as they come.
 */
public final class FeatureFlagKeys {

    public static final String[] DEFAULT_FALSE = {};

    public static final String[] DEFAULT_TRUE = {};

    private FeatureFlagKeys() {
    }
}
