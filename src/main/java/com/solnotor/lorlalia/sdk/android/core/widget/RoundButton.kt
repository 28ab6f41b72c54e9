package com.solnotor.lorlalia.sdk.android.core.widget

import android.content.Context
import android.util.AttributeSet
import com.solnotor.sdk.theme.widget.SolnotorButton

/**
 * The SDK's rounded action button: a [SolnotorButton] whose customizations are built with
 * [customizationBuilder] (or its other names) and which can show a progress while loading.
 */
open class RoundButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : SolnotorButton(context, attrs, defStyleAttr) {

    /** How the progress shows while the button loads. */
    enum class AnimationProgressStyle { DOTS, CIRCLE }

    companion object {
        @JvmStatic
        fun customizationBuilder() = SolnotorButton.builder()

        @JvmStatic
        fun customizationsBuilder() = SolnotorButton.builder()

        @JvmStatic
        fun builder() = SolnotorButton.builder()

        @JvmStatic
        fun newCustomizations() = SolnotorButton.builder()
    }
}
