/*
 * Fallback for a failed Picasso load of an event's primary image: it retries with the event's
 * secondary URL, or shows the placeholder card drawable when that URL is blank. Success needs no
 * action.
 */
package app.home.upcoming

import com.squareup.picasso.Callback
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.lorlalia.v2.utils.extension.loadResizedUrl
import com.solnotor.lorlalia.v2.utils.extension.loadResource

class ImageLoadCallback(private val event: CalendarEvent, private val holder: NextEventFragment2.UpcomingItem.ViewHolder) :
    Callback {

    override fun onError() {
        val imageUrl = event.secondaryImageUrl
        if (imageUrl.isNotBlank()) {
            val width = holder.itemView.layoutParams?.width
            val height = holder.itemView.layoutParams?.height

            // Resizing needs real pixel sizes, and MATCH_PARENT and WRAP_CONTENT are negative, so
            // rows using them fall back to the fit-based load.
            if ((width != null && width > 0) && (height != null && height > 0)) {
                holder.image.loadResizedUrl(
                    imageUrl,
                    width,
                    height
                )
            } else {
                holder.image.loadFitUrlWithTransforms(imageUrl)
            }

        } else {
            holder.image.loadResource(R.drawable.place_holder_card_image)
        }
    }

    override fun onSuccess() {
    }
}
