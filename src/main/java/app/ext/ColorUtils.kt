package app.ext

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Colour and dimension resources read through a fragment's context.
 */
object ColorUtils {

    fun getColor(fragment: Fragment, @ColorRes colorRes: Int): Int =
        ContextCompat.getColor(fragment.requireContext(), colorRes)

    fun getDimensionPixelSize(fragment: Fragment, @DimenRes dimenRes: Int): Int =
        fragment.resources.getDimensionPixelSize(dimenRes)
}
