package v7

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the app locale (the process default, which the app sets when the user picks a language)
 * to a context's resources, so views inflated from it use that language.
 */
object LanguageHelper {

    fun applyLocale(context: Context) {
        val locale = Locale.getDefault()
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        if (configuration.locales.get(0) != locale) {
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
