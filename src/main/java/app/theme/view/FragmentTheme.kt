/*
 * Returns the theme for the fragment's context; requireContext throws if the fragment is detached.
 */
package app.theme.view

import androidx.fragment.app.Fragment
import com.solnotor.sdk.theme.SolnotorTheme

fun Fragment.solnotorTheme(): SolnotorTheme = SolnotorTheme.getOrCreate(requireContext())
