/*
 * Same locale calls as the dynamic BaseActivity, on top of app.ui2.ThemedActivity, which is
 * imported under an alias because it has the same simple name.
 */
package app.dynamic

import android.os.Bundle
import android.view.View
import app.ui2.ThemedActivity as ThemeActivity
import v7.LanguageHelper

open class ThemedActivity : ThemeActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // Placed before super so the inherited creation runs after the locale call.
        LanguageHelper.applyLocale(this)
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(view: View?) {
        LanguageHelper.applyLocale(this)
        super.setContentView(view)
    }



}
