/*
 * Reads the language from the PREFS_OS_LANGUAGE preference and returns "en" when that key is
 * absent.
 */
package language;

import com.onesignal.OSSharedPreferences;

public class PrefsLanguageProvider implements LanguageProvider {

    private final OSSharedPreferences prefs;

    public PrefsLanguageProvider(OSSharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public String getLanguage() {
        return prefs.getString(prefs.getPreferencesName(), "PREFS_OS_LANGUAGE", "en");
    }
}
