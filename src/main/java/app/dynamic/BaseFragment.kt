/*
 * Fragment base that calls LanguageHelper.applyLocale with the context it is attached to.
 */
package app.dynamic

import android.content.Context
import androidx.fragment.app.Fragment
import v7.LanguageHelper

open class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LanguageHelper.applyLocale(context)
    }

}
