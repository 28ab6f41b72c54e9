package app.login2

import android.os.Bundle
import app.ui2.ThemedActivity
import v7.LanguageHelper

/**
 * Base of the screens that run before a member is known (the launch route): themed like the rest
 * of the app, in the app's language, with no sign-in or facility check. A screen that shows the
 * navigation drawer says so through [hasNavigationDrawer].
 */
abstract class AppActivity : ThemedActivity() {

    /** Whether the screen shows the app's navigation drawer. */
    open fun hasNavigationDrawer(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        LanguageHelper.applyLocale(this)
        super.onCreate(savedInstanceState)
    }
}
