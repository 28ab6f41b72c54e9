/*
 * Turns a single Gravity constant into a SnapHelper for a RecyclerView: edge gravities give a
 * GravitySnapHelper, centre gravities give a LinearSnapHelper, and anything else throws.
 */
package ui.cell

import android.annotation.SuppressLint
import android.view.Gravity
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

class SnapHelperFactory {
    companion object {

        @SuppressLint("RtlHardcoded")
        fun createSnapHelper(
            gravity: Int
        ): SnapHelper {
            // Matches exact values only, so combined flags such as TOP | START, or
            // CENTER_HORIZONTAL, reach the else branch and throw IllegalArgumentException.
            return when (gravity) {
                // LEFT and RIGHT are absolute values distinct from START and END, so they need
                // their own branches.
                Gravity.LEFT -> {
                    // LEFT snaps like START
                    GravitySnapHelper(Gravity.START)
                }

                Gravity.RIGHT -> {
                    // RIGHT snaps like END
                    GravitySnapHelper(Gravity.END)
                }

                Gravity.TOP, Gravity.START, Gravity.BOTTOM, Gravity.END -> {
                    // Create GravitySnapHelper for directional snapping
                    GravitySnapHelper(gravity)
                }

                Gravity.CENTER_VERTICAL, Gravity.CENTER -> {
                    // Create LinearSnapHelper for center snapping
                    LinearSnapHelper()
                }

                else -> throw IllegalArgumentException(
                    "Invalid gravity value. Use CENTER | START | END | " +
                            "BOTTOM | TOP | LEFT | RIGHT constants"
                )
            }
        }
    }
}
