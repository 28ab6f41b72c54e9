package app.workout4;

/**
 * Schema version number, held as a mutable static.
 */
public class WorkoutConfig {
    public static int SCHEMA_VERSION = 3;
}
