package math

import kotlin.math.roundToInt

object MathUtils {
    /**
     * A distance in metres rounded for display: to the nearest 10 m below 1 km, to the nearest
     * 100 m from there on.
     */
    fun roundDistance(meters: Float): Float {
        val step = if (meters < 1000f) 10 else 100
        return ((meters / step).roundToInt() * step).toFloat()
    }
}
