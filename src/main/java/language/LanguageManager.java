/*
 * Chooses a language source once, at construction: the stored PREFS_OS_LANGUAGE preference when it
 * exists, otherwise DefaultLanguageProvider. getInstance returns the most recently constructed
 * manager, or null before any construction.
 */
package language;

import com.onesignal.OSSharedPreferences;

public class LanguageManager {

    private static LanguageManager instance;
    private LanguageProvider provider;


    public LanguageManager(OSSharedPreferences prefs) {
        instance = this;
        if ((prefs.getString(prefs.getPreferencesName(), "PREFS_OS_LANGUAGE", null)) != null)
            provider = new PrefsLanguageProvider(prefs);
        else
            provider = new DefaultLanguageProvider();
    }

    public static LanguageManager getInstance() {
        return instance;
    }

    public String getLanguage() {
        return provider.getLanguage();
    }

}
