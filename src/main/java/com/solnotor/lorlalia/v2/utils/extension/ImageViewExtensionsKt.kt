/*
 * Loads images into an ImageView through Picasso. Each helper builds one request from a resource,
 * Uri or URL, may add a placeholder, sizing, cropping or transformations, and then starts the load
 * into the view. Some helpers report the outcome through a Callback.
 */
package com.solnotor.lorlalia.v2.utils.extension

import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation

/**
 * Transformations are applied in list order, and the default empty list applies none.
 */
fun ImageView.loadResource(resource: Int, transforms: List<Transformation> = ArrayList()) {
    Picasso.with(context).load(resource).transform(transforms).into(this)
}

fun ImageView.loadUri(uri: Uri) {
    Picasso.with(context).load(uri).into(this)
}

fun ImageView.loadUrl(url: String) {
    Picasso.with(context).load(url).into(this)
}

fun ImageView.loadUrlWithPlaceholder(
    url: String,
    width: Int,
    height: Int,
    placeholderRes: Int = 0,
    callback: Callback = object : Callback {
        override fun onError() {}
        override fun onSuccess() {}
    }
) {
    val picasso : RequestCreator = Picasso.with(context).load(url)
    // A value of 0 means no placeholder is set.
    if (placeholderRes != 0)
        picasso.placeholder(placeholderRes)
    // Only the width is passed on; the height argument is not used.
    picasso.resize(width, 0).into(this, callback)
}

fun ImageView.loadUrlOrPlaceholder(url: String?, placeholderRes: Int, transforms: List<Transformation> = emptyList()) {
    // A null or empty URL loads the placeholder resource itself; otherwise the placeholder shows
    // only while the URL loads.
    if (url.isNullOrEmpty())
        Picasso.with(context).load(placeholderRes).placeholder(placeholderRes).transform(transforms).into(this)
    else
        Picasso.with(context).load(url).placeholder(placeholderRes).transform(transforms).into(this)
}

fun ImageView.loadUrlWithCallback(url: String, callback: Callback) {
    Picasso.with(context).load(url).into(this, callback)
}

fun ImageView.loadUrlWithTransforms(url: String, transforms: List<Transformation>) {
    Picasso.with(context).load(url).transform(transforms).into(this)
}

fun ImageView.loadFitUrl(url: String, callback: Callback) {
    // fit() waits until the view has been measured, then center-crops the image to fill its
    // bounds.
    Picasso.with(context).load(url).fit().centerCrop().into(this, callback)
}

fun ImageView.loadFitUrlWithTransforms(url: String, transforms: List<Transformation> = ArrayList()) {
    Picasso.with(context).load(url).fit().centerCrop().transform(transforms).into(this)
}

fun ImageView.loadResizedUrl(url: String, width: Int, height: Int, transforms: List<Transformation> = ArrayList(), callback: Callback = object : Callback {
    override fun onError() {}
    override fun onSuccess() {}
}) {
    // Scales the image into the given pixel box with centerInside, so the whole image fits and
    // keeps its aspect ratio.
    Picasso.with(context).load(url).resize(width, height).centerInside().transform(transforms).into(this, callback)
}

fun ImageView.loadScaledUrl(url: String, width: Int, height: Int, transforms: List<Transformation> = ArrayList()) {
    // resizeDimen reads width and height as dimension resource IDs, not as pixels.
    Picasso.with(context).load(url).resizeDimen(width, height).centerInside().transform(transforms).into(this)
}
