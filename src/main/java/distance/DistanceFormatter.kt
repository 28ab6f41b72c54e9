package distance

import android.content.Context
import com.solnotor.lorlalia.kinectivefitnessclub.R
import java.util.Locale

object DistanceFormatter {
    /**
     * "850 m" below one kilometre, "1.2 km" from one kilometre on.
     */
    fun format(context: Context, meters: Float): String =
        if (meters < 1000f) context.getString(R.string.distance_meters, meters.toInt())
        else context.getString(R.string.distance_kilometers, String.format(Locale.getDefault(), "%.1f", meters / 1000f))
}
