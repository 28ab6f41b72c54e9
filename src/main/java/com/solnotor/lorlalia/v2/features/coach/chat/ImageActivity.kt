/*
 * Shows one image full-screen from a URL passed in the launch intent, with the author's name in a
 * header tinted with the facility's secondary color. createIntent is the only builder of that
 * intent, and onCreate reads both extras back. Without a URL the activity finishes.
 */
package com.solnotor.lorlalia.v2.features.coach.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.getFacilitySecondaryColor
import app.ext.makeGone
import image.ImageLoader
import kotlinx.android.synthetic.main.activity_image.*

class ImageActivity : BaseActivity() {
    companion object launcher {
        private const val EXTRA_IMAGE_URL = "extra_image_url"
        private const val EXTRA_AUTHOR = "author"

        fun createIntent(context: Context, imageUrl: String, author: String): Intent {
            return Intent(context, ImageActivity::class.java)
                .putExtra(EXTRA_IMAGE_URL, imageUrl)
                .putExtra(EXTRA_AUTHOR, author)

        }
    }

    private fun setupHeader(author: String?) {
        setupToolbarWithAppColor(toolbar, true, true, true)

        val color = getFacilitySecondaryColor()

        textName
            .apply {
                // A null or blank author hides the name view, but its text and colors are still
                // set.
                if (author == null || author.isBlank()) {
                    this.makeGone()
                }

                this.text = author
                this.setTextColor(color)
                // Tints the name's icons too, so they match the text color.
                this.compoundDrawables.forEach { it?.setTint(color) }
            }

        dateID.setTextColor(color)
        supportActionBar?.setTitle(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)

        val imageUrl = intent?.getStringExtra(EXTRA_IMAGE_URL)
        if (imageUrl != null) {
            // The URL doubles as the shared-element transition name, giving each image a distinct
            // name.
            photoView.transitionName = imageUrl
            ImageLoader.load(photoView, imageUrl)
        } else {
            finish()
        }

        setupHeader(intent?.getStringExtra(EXTRA_AUTHOR))
    }
}
