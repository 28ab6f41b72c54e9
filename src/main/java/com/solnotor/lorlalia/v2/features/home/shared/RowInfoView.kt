/*
 * Shows a row whose image is set from a resource id or from a URL.
 */
package com.solnotor.lorlalia.v2.features.home.shared

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.lorlalia.v2.utils.extension.loadUrl

class RowInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_info_row, this)
    }

    fun setImage(resId: Int) {
        // A resource id is set on the view directly, while a URL goes through loadUrl.
        findViewById<SolnotorImageView>(R.id.image).setImageResource(resId)
    }

    fun setImage(imageUrl: String) {
        // A blank URL leaves the current image unchanged.
        if (imageUrl.isNotBlank()) {
            findViewById<SolnotorImageView>(R.id.image).loadUrl(imageUrl)
        }
    }

}
