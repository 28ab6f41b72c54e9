/*
 * Shows an image with a see-all link. The image can come from a resource id or from a URL.
 */
package com.solnotor.lorlalia.v2.features.home.shared

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.loadResource
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView

class PictureInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Invoked on each tap of the see-all link. While it is null, taps do nothing.
     */
    var onSeeAllClicked: (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_picture_info, this)
        findViewById<SolnotorTextView>(R.id.seeAll).setOnClickListener {
            onSeeAllClicked?.invoke()
        }
    }

    fun setImage(resId: Int) {
        findViewById<SolnotorImageView>(R.id.image).loadResource(resId)
    }

    fun setImage(imageUrl: String) {
        // A blank URL is ignored, so whatever image was shown before stays in place.
        if (imageUrl.isNotBlank()) {
            findViewById<SolnotorImageView>(R.id.image).loadUrl(imageUrl)
        }
    }
}
