/*
 * Switches the image inside an IconLoadingWrapperView between its default, loading and error
 * drawables. bindViews must run first: it takes the wrapper's first direct ImageView child and its
 * progressBar view, and tints the progress bar when a tint color is given. Before that, showState
 * does nothing. The loading state insets the image by margin on every side, and the other states
 * set the margins back to zero.
 */
package app.ui.icon

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.children
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.ui.iconloading.IconLoadingWrapperView
import loading.DimensionUtils

class IconStateController(
    private val defaultRes: Int,
    private val loadingRes: Int = defaultRes,
    private val errorRes: Int = defaultRes,
    private val margin: Int = DimensionUtils.dpToPx(6),
    private val tintColor: Int? = null
) : IconStateBinder {

    private var imageView: ImageView? = null
    private var progressBar: ProgressBar? = null

    override fun bindViews(wrapper: IconLoadingWrapperView) {
        imageView = wrapper.children.find { it is ImageView } as? ImageView
        progressBar = wrapper.findViewById(R.id.progressBar)
        tintColor?.let {
            progressBar?.indeterminateTintList = ColorStateList.valueOf(it)
        }
    }

    override fun showState(state: String) {
        if (imageView == null) return
        // Any state name other than these two falls back to defaultRes.
        if (state == "state_loading") {
            setImageMargins(margin)
            imageView?.setImageResource(loadingRes)
        } else if (state == "state_error") {
            setImageMargins(0)
            imageView?.setImageResource(errorRes)
        } else {
            setImageMargins(0)
            imageView?.setImageResource(defaultRes)
        }
    }

    private fun setImageMargins(margin: Int) {
        // Throws if the image's layout params exist but are not margin params.
        val layoutParams = imageView?.layoutParams as ViewGroup.MarginLayoutParams?
        layoutParams?.setMargins(margin, margin, margin, margin)
        // Setting the params back on the view makes the new margins take effect.
        imageView?.layoutParams = layoutParams
    }
}
