package uikit

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * Loads the kit cells' pictures through Picasso: a URL or a drawable, with a fallback drawable.
 */
object ImageLoader {

    /** The placeholder shows while loading and stays when the URL fails. */
    fun loadUrl(imageView: ImageView, url: String, @DrawableRes placeholder: Int) {
        Picasso.with(imageView.context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** An empty URL shows the placeholder straight away (Picasso refuses an empty path). */
    fun load(imageView: ImageView, url: String, @DrawableRes placeholder: Int) {
        if (url.isEmpty()) imageView.setImageResource(placeholder) else loadUrl(imageView, url, placeholder)
    }

    fun loadUrl(imageView: ImageView, url: String) {
        Picasso.with(imageView.context).load(url).into(imageView)
    }

    fun loadResource(imageView: ImageView, @DrawableRes resource: Int) {
        Picasso.with(imageView.context).load(resource).into(imageView)
    }

    fun loadResource(imageView: ImageView, @DrawableRes resource: Int, @DrawableRes placeholder: Int) {
        Picasso.with(imageView.context).load(resource).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** Fills the view (centre-cropped); the default drawable stands in while loading and on failure. */
    fun loadImageUrl(imageView: ImageView, url: String, @DrawableRes defaultImageRes: Int) {
        Picasso.with(imageView.context).load(url).placeholder(defaultImageRes).error(defaultImageRes).into(imageView)
    }

    fun loadImageResource(imageView: ImageView, @DrawableRes resource: Int) {
        Picasso.with(imageView.context).load(resource).into(imageView)
    }

    /** fallback runs when Picasso can't decode the drawable (a vector, say), so the caller can set it itself. */
    fun loadImageResourceWithCallback(imageView: ImageView, @DrawableRes resource: Int, fallback: () -> Unit) {
        Picasso.with(imageView.context).load(resource).into(imageView, object : Callback {
            override fun onSuccess() {}
            override fun onError() = fallback()
        })
    }
}
