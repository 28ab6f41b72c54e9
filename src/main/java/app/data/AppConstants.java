package app.data;

public class AppConstants { // class to contain values relative to the app

    /**
     * Schema version number kept as a mutable static, so any code can change it at runtime.
     */
    public static int schemaVersion = 3;

}
