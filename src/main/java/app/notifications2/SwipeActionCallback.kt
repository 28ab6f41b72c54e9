/*
 * Handles swipes on notification rows for an ItemTouchHelper and never accepts drags. A finished
 * swipe passes the row's String tag and adapter position to the optional listener, right to
 * onSwipeRead and left to onSwipe. During a swipe, a colored background fills the uncovered strip
 * and an icon is centered vertically near the revealed edge. Its drawables are loaded once, from
 * the first drawn row's context.
 */
package app.notifications2

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R

class SwipeActionCallback(
    dragDirs: Int, swipeDirs: Int, private val listener: NotificationActionListener?
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
    private var iconMargin = 0
    private var deleteIcon: Drawable? = null
    private var readIcon: Drawable? = null
    private lateinit var deleteBackgroundDrawable: Drawable
    private lateinit var readBackgroundDrawable: Drawable
    /**
     * Set once initDrawables has run; the lateinit backgrounds must not be read before then.
     */
    private var drawablesReady = false

    private fun initDrawables(context: Context) {
        deleteBackgroundDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.scarlet))
        readBackgroundDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.blue))

        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_notification)
        deleteIcon?.setTint(ContextCompat.getColor(context, R.color.accent_colour))

        readIcon = ContextCompat.getDrawable(context, R.drawable.ic_markunread)
        readIcon?.setTint(ContextCompat.getColor(context, R.color.accent_colour))

        iconMargin = context.resources.getDimension(R.dimen.ic_bin_margin).toInt()

        drawablesReady = true
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    // Left swipe: delete action; right swipe: read action
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (direction) {
            // Other directions are ignored; the cast fails if the row's tag is not a String.
            ItemTouchHelper.RIGHT -> listener?.onSwipeRead(viewHolder.itemView.tag as String, viewHolder.adapterPosition)
            ItemTouchHelper.LEFT -> listener?.onSwipe(viewHolder.itemView.tag as String, viewHolder.adapterPosition)
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        val position = viewHolder.adapterPosition
        // Rows no longer in the adapter, such as ones being removed, are not painted.
        if (position == RecyclerView.NO_POSITION) return

        if(!drawablesReady) initDrawables(itemView.context)

        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Negative dX means a left swipe and selects the scarlet background and delete icon.
            val isLeft = dX < 0

            val background = if (isLeft) deleteBackgroundDrawable else readBackgroundDrawable
            // Covers only the strip uncovered so far: with right 1080 and dX -120 it spans 960 to
            // 1080, with left 0 and dX 120 it spans 0 to 120.
            background.setBounds(
                if (isLeft) itemView.right + dX.toInt() else itemView.left,
                itemView.top,
                if (isLeft) itemView.right else itemView.left + dX.toInt(),
                itemView.bottom
            )
            background.draw(c)

            val icon = if (isLeft) deleteIcon else readIcon
            icon?.let {
                val lo = itemView.bottom - itemView.top
                // Centers the icon vertically: a 200 px tall row and a 48 px icon put its top 76
                // px below the row's top.
                val ic = itemView.top + (lo - it.intrinsicHeight) / 2
                val bo = ic + it.intrinsicHeight
                // The icon sits iconMargin in from the revealed edge, so it stays still while the
                // background grows.
                it.setBounds(
                    if (isLeft) itemView.right - iconMargin - it.intrinsicWidth else itemView.left + iconMargin,
                    ic,
                    if (isLeft) itemView.right - iconMargin else itemView.left + iconMargin + it.intrinsicWidth,
                    bo
                )
                it.draw(c)
            }

            // The default implementation moves the row by dX, uncovering the strip painted above.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
