/*
 * Shows one challenge prize's name, finishing position and picture. The prize arrives as a JSON
 * string under the "args_prize" extra, which start writes and onCreate parses back. The picture is
 * requested first from a large variant of the prize URL, and if that fails the plain URL is loaded
 * straight into the image view. The back button simply calls onBackPressed.
 */
package com.solnotor.lorlalia.challengenew.prizes

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import app.base.BaseActivity
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengePrize
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView

class ChallengePrizeDetailsActivity : BaseActivity() {

    companion object {
        /**
         * The extra key must match the one onCreate reads, so open this screen through start
         * rather than a bare intent.
         */
        fun start(activity: Activity, prize: ChallengePrize) {
            val intent = Intent(activity, ChallengePrizeDetailsActivity::class.java)
            intent.putExtra("args_prize", Gson().toJson(prize))

            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_prize_details)

        val prize = Gson().fromJson(intent.getStringExtra("args_prize"), ChallengePrize::class.java)

        findViewById<LorlaLiaTextView>(R.id.prizeName).text = prize.name ?: ""
        // The order gets a degree sign before it is put into the resource string, so order 3 is
        // shown as "3°" in the position text.
        findViewById<LorlaLiaTextView>(R.id.prizePosition).text =
            resources.getString(R.string.challenge_prize_position).format("${prize.order}°")

        // pictureUrl must be non-null and at least four characters long for the substring below;
        // for example "a/b.png" becomes "a/b_large.jpg".
        Picasso.with(this)
            // Swap the 4-character extension for the large picture variant
            .load(prize.pictureUrl.substring(0, prize.pictureUrl.length - 4) + "_large.jpg")
            .placeholder(R.drawable.ic_prize).error(R.drawable.ic_prize).into(object : Target {
                // The error drawable passed here is ignored, and a second plain load with no
                // placeholder or error image replaces it.
                override fun onBitmapFailed(drawable: Drawable?) {
                    Picasso.with(this@ChallengePrizeDetailsActivity)
                        .load(prize.pictureUrl)
                        .into(findViewById<ImageView>(R.id.prizeImage))
                }

                // The view is filled by hand because the load targets this object, not the
                // ImageView.
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    findViewById<ImageView>(R.id.prizeImage).setImageBitmap(bitmap)
                }

                // Picasso hands the placeholder to onPrepareLoad, so leaving this empty means the
                // placeholder is never shown.
                override fun onPrepareLoad(drawable: Drawable?) {}
            })

        findViewById<ImageButton>(R.id.backButton).setOnClickListener(::navigateBack)
    }

    private fun navigateBack(view: View) {
        onBackPressed()
    }
}
