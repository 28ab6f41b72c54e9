package app.ext

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The colour of the resource [colorRes] under the fragment's theme. */
@ColorInt
fun Fragment.resolveColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(requireContext(), colorRes)
