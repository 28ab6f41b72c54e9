package uikit

import android.view.ViewGroup
import android.widget.ImageView
import app.ext.dpToPx
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.PictureInfoCardView

/**
 * Sizes a cell picture to a kit aspect ratio: fixed sizes are dp, MATCH_PARENT / WRAP_CONTENT
 * are kept as they are (as PictureInfoCardView.setAspectRatio does for its own image).
 */
object ImageAspectRatio {

    @JvmStatic
    fun setRatio(imageView: ImageView, aspectRatio: PictureInfoCardView.AspectRatio) {
        val params = imageView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = toPixels(imageView, aspectRatio.width)
        params.height = toPixels(imageView, aspectRatio.height)
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun toPixels(imageView: ImageView, size: Int): Int =
        if (size == ViewGroup.LayoutParams.MATCH_PARENT || size == ViewGroup.LayoutParams.WRAP_CONTENT) size else imageView.dpToPx(size)
}
