package image

import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.solnotor.lorlalia.v2.utils.extension.loadResource as loadResourceInto
import com.solnotor.lorlalia.v2.utils.extension.loadUrlOrPlaceholder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

/**
 * Loads pictures into image views through Picasso: remote URLs, drawables and placeholders.
 */
object ImageLoader {

    fun loadResource(imageView: ImageView, @DrawableRes resource: Int, transforms: List<Transformation> = emptyList()) {
        imageView.loadResourceInto(resource, transforms)
    }

    fun loadPlaceholder(imageView: ImageView, @DrawableRes placeholder: Int) {
        imageView.loadResourceInto(placeholder)
    }

    fun loadUrl(imageView: ImageView, url: String) {
        Picasso.with(imageView.context).load(url).into(imageView)
    }

    /**
     * Resized to the given dimensions (centre-cropped) before the transformations run.
     */
    fun loadUrl(imageView: ImageView, url: String, @DimenRes widthRes: Int, @DimenRes heightRes: Int, transforms: List<Transformation>) {
        Picasso.with(imageView.context).load(url).resizeDimen(widthRes, heightRes).centerCrop().transform(transforms).into(imageView)
    }

    fun loadImage(imageView: ImageView, url: String) {
        Picasso.with(imageView.context).load(url).fit().centerCrop().into(imageView)
    }

    fun load(imageView: ImageView, url: String) {
        Picasso.with(imageView.context).load(url).into(imageView)
    }

    /** The placeholder shows while loading and stays when the URL fails. */
    fun loadUrl(imageView: ImageView, url: String, @DrawableRes placeholder: Int) {
        Picasso.with(imageView.context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** Fills the view (centre-cropped); a null or blank URL shows the placeholder. */
    fun loadImage(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        if (url.isNullOrBlank()) imageView.loadResourceInto(placeholder)
        else Picasso.with(imageView.context).load(url).fit().centerCrop().placeholder(placeholder).error(placeholder).into(imageView)
    }

    /**
     * A blank URL shows the placeholder itself.
     */
    fun loadImageWithPlaceholder(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        imageView.loadUrlOrPlaceholder(url, placeholder)
    }

    fun loadStaffImage(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        imageView.loadUrlOrPlaceholder(url, placeholder)
    }
}
