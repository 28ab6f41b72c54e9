/*
 * The single-method contract LanguageManager delegates to for the language string.
 */
package language;

public interface LanguageProvider {

    String getLanguage();

}
