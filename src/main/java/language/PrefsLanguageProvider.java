package language;

import com.onesignal.x1_2;

/**
 * Reads the language from the same preference key LanguageManager checks, falling back to "en".
 */
public class PrefsLanguageProvider implements LanguageProvider {

    private final x1_2 prefs;

    public PrefsLanguageProvider(x1_2 prefs) {
        this.prefs = prefs;
    }

    @Override
    public String getLanguage() {
        return prefs.d(prefs.i(), "PREFS_OS_LANGUAGE", "en");
    }
}
