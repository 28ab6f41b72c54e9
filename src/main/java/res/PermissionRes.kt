package res

import com.solnotor.lorlalia.kinectivefitnessclub.R

/** The colour the small base activity reads on phones: the status bar's. */
object PermissionRes {
    @JvmField
    val permissions: Int = R.color.status_bar
}
