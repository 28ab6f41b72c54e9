/*
 * Calls LanguageHelper.applyLocale ahead of the inherited onCreate and setContentView(View), so
 * both run after the locale call.
 */
package app.dynamic

import android.os.Bundle
import android.view.View
import v7.LanguageHelper

open class BaseActivity : app.base.BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so the inherited creation work runs after the locale call.
        LanguageHelper.applyLocale(this)
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(view: View?) {
        LanguageHelper.applyLocale(this)
        super.setContentView(view)
    }



}
