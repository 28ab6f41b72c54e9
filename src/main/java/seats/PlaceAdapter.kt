package seats

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.model.Participant
import com.solnotor.lorlalia.sdk.android.core.model.SeatMap
import com.solnotor.lorlalia.sdk.android.core.model.SeatPlace
import com.solnotor.lorlalia.v2.utils.extension.loadUrl
import java.util.Locale

/**
 * The cells of a class's room map, `rows` cells to a line (the grid's column count), one line per
 * y from 0 to the map's last one. A cell holds the seat at its x/y, if any, and the id of the
 * participant booked on that seat (matched by station label), if any. Tapping a cell reports it to
 * the listener; the selected cell is drawn filled.
 */
class PlaceAdapter(
    private val context: Context,
    roomLayout: SeatMap,
    participants: List<Participant>,
    private val userId: String?,
    private val listener: PlaceSelectionListener
) : RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder>() {

    interface PlaceSelectionListener {
        fun onPlaceSelected(place: Place)
    }

    /** A cell: its seat (null for an empty cell) and who booked it (null when free). */
    data class Place(val seatPlace: SeatPlace?, val id: String?, val pictureUrl: String?)

    private val places: List<Place>
    private var selected: Place? = null
    private var imageUrl: String = ""
    private var instructorName: String = ""
    private var userPictureUrl: String = ""

    init {
        val seats = roomLayout.places.orEmpty()
        val perLine = maxOf(1, roomLayout.rows ?: 1)
        val lines = maxOf(roomLayout.cols ?: 0, (seats.maxOfOrNull { it.y ?: 0 } ?: -1) + 1)
        val byStation = participants.filter { !it.station.isNullOrEmpty() }.associateBy { it.station }
        val cells = MutableList(perLine * lines) { Place(null, null, null) }
        for (seat in seats) {
            val x = seat.x ?: continue
            val y = seat.y ?: continue
            if (x !in 0 until perLine || y !in 0 until lines) continue
            val participant = seat.label?.let { byStation[it] }
            cells[y * perLine + x] = Place(seat, participant?.userId, participant?.pictureUrl)
        }
        places = cells
    }

    fun setImageUrl(url: String) {
        imageUrl = url
        notifyDataSetChanged()
    }

    fun setInstructorName(name: String) {
        instructorName = name
        notifyDataSetChanged()
    }

    fun setUserPictureUrl(url: String?) {
        userPictureUrl = url.orEmpty()
        notifyDataSetChanged()
    }

    fun selectPlace(place: Place?) {
        selected = place
        notifyDataSetChanged()
    }

    override fun getItemCount() = places.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlaceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_place, parent, false))

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) = holder.bind(places[position])

    inner class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.placeImage)
        private val label: TextView = view.findViewById(R.id.placeLabel)

        fun bind(place: Place) {
            val seat = place.seatPlace
            image.setImageDrawable(null)
            label.text = ""
            itemView.background = null
            itemView.setOnClickListener(null)
            if (seat == null) return
            itemView.setOnClickListener { listener.onPlaceSelected(place) }
            val accent = ContextCompat.getColor(context, R.color.accent_colour)
            val isStation = seat.type?.lowercase(Locale.getDefault()) == "station"
            if (!isStation) {
                // Any other place is the instructor's.
                label.text = instructorName
                if (imageUrl.isNotEmpty()) image.loadUrl(imageUrl)
                return
            }
            val shape = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(2, accent)
            }
            when {
                place == selected -> shape.setColor(accent)
                place.id != null -> {
                    val picture = if (place.id == userId) userPictureUrl else place.pictureUrl.orEmpty()
                    if (picture.isNotEmpty()) image.loadUrl(picture)
                    shape.setColor(ColorUtils.setAlphaComponent(accent, 80))
                }
                seat.isAvailable != true -> shape.setStroke(2, ColorUtils.setAlphaComponent(accent, 80))
            }
            itemView.background = shape
            label.text = seat.label.orEmpty()
        }
    }
}
