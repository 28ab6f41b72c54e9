package app.model

/**
 * Holds a language's names, its two-letter ISO code and its default culture.
 */
data class Language(val id: Int, val name: String, val nativeName: String, val twoLetterISOLanguageName: String, val defaultCulture: String, val localizedContentColumnName: String) {
    /** The id under the name the profile screens use. */
    val languageId: Int get() = id
}
