/*
 * A vertical LinearLayout that holds a SectionHeaderView reference for callers to fill.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView

class TitledView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before it is read; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headerView: SectionHeaderView

    init {
        orientation = VERTICAL
    }

}
