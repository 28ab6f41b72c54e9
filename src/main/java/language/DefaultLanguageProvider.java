package language;

import java.util.Locale;

/**
 * Answers the device's language when no language is stored in the preferences.
 */
public class DefaultLanguageProvider implements LanguageProvider {

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
