/*
 * Fragment base that takes a layout resource id and calls LanguageHelper.applyLocale with the
 * context once attached.
 */
package app.dynamic

import android.content.Context
import androidx.fragment.app.Fragment
import v7.LanguageHelper

open class LayoutFragment(layout: Int) : Fragment(layout) {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LanguageHelper.applyLocale(context)
    }

}
