/*
 * Supplies the app's text styles to the SolnotorStyle theme contract, each as a StyleItem pairing
 * a text-size dimension resource with a bold flag. Lookup by Style enum is left to the interface's
 * default implementation.
 */
package com.solnotor.lorlalia.v2.features.shared.style

import androidx.annotation.Keep
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.SolnotorStyle

/**
 * Kept so that code shrinking does not strip or rename the class.
 */
@Keep
class LorlaLiaStyleNew : SolnotorStyle {

    override fun getStyleItem(style: SolnotorStyle.Style): SolnotorStyle.StyleItem = super.getStyleItem(style)

    /**
     * Each getter builds a new StyleItem on every access instead of caching one.
     */
    override val tinyBold: SolnotorStyle.StyleItem
        get() = SolnotorStyle.StyleItem(R.dimen.text_size_11sp, isBold = true)
    override val tiny: SolnotorStyle.StyleItem
        get() = SolnotorStyle.StyleItem(R.dimen.text_size_11sp)
    override val smallBold: SolnotorStyle.StyleItem
        get() = SolnotorStyle.StyleItem(R.dimen.text_size_13sp, isBold = true)
    override val small: SolnotorStyle.StyleItem
        get() = SolnotorStyle.StyleItem(R.dimen.text_size_13sp)
    override val standardBold: SolnotorStyle.StyleItem
        get() = SolnotorStyle.StyleItem(R.dimen.text_size_15sp, isBold = true)
    override val standard: SolnotorStyle.StyleItem
        get() = SolnotorStyle.StyleItem(R.dimen.text_size_15sp)
    /**
     * From large upward the sizes are bold only, while tiny, small and standard each have a plain
     * and a bold variant.
     */
    override val large: SolnotorStyle.StyleItem
        get() = SolnotorStyle.StyleItem(R.dimen.text_size_20sp, isBold = true)
    override val extra: SolnotorStyle.StyleItem
        get() = SolnotorStyle.StyleItem(R.dimen.text_size_24sp, isBold = true)
    override val extra2: SolnotorStyle.StyleItem
        get() = SolnotorStyle.StyleItem(R.dimen.text_size_30sp, isBold = true)
}
