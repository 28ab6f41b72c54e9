package imageloader

import android.widget.ImageView
import com.squareup.picasso.Picasso

/**
 * Loads the image at [url] into the view, showing [placeholderRes] while it loads, when it fails
 * and when there is no URL.
 */
fun ImageView.loadImage(url: String?, placeholderRes: Int) {
    if (url.isNullOrEmpty()) {
        setImageResource(placeholderRes)
    } else {
        Picasso.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(this)
    }
}
