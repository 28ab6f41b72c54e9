/*
 * Serves as the abstract LinearLayout base that turns a CellItem into view state. Subclasses
 * provide item, type and a layout with cell_button, cell_image, cell_title and cell_subtitle.
 * bindItem is the entry point: it first clears click handlers and hides the button so a reused
 * view keeps nothing from its last item. It then wires the listener, image, title, subtitle, width
 * and background through open setters that subclasses can change.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.setWidthPercent
import model.CellItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import uikit.ImageLoader

abstract class CellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), Cell {

    abstract var item: CellItem?
    abstract var type: Cell.Type

    private fun onClick(listener: Cell.ClickListener, id: String, thumbnailUrl: String?, title: String?, subtitle: String?, info: String?, tag: Any?, v: View) {
        listener.onClick(id, thumbnailUrl, title, subtitle, info, tag)
    }

    private fun onAction(listener: Cell.ActionListener, id: String, thumbnailUrl: String?, title: String?, subtitle: String?, info: String?, tag: Any?, v: View) {
        listener.onAction(id, thumbnailUrl, title, subtitle, info, tag)
    }

    /**
     * Replaces any earlier click listener. The values are captured at this call, so later changes
     * to item do not reach the callback.
     */
    override fun setListener(id: String, listener: Cell.ClickListener, thumbnailUrl: String?, title: String?, subtitle: String?, info: String?, tag: Any?) {
        setOnClickListener { v ->
            onClick(listener, id, thumbnailUrl, title, subtitle, info, tag, v)
        }
    }

    /**
     * The whole cell still calls onClick through setListener, while the button calls onAction with
     * the same captured values.
     */
    override fun setListenerWithAction(id: String, buttonText: String, listener: Cell.ActionListener, thumbnailUrl: String?, title: String?, subtitle: String?, info: String?, tag: Any?) {
        setListener(id, listener, thumbnailUrl, title, subtitle, info, tag)
        setButton(buttonText)

        findViewById<RoundButton>(R.id.cell_button).makeVisible()
        findViewById<RoundButton>(R.id.cell_button).setOnClickListener { v ->
            onAction(listener, id, thumbnailUrl, title, subtitle, info, tag, v)
        }
    }

    open fun setButton(buttonText: String) {
        findViewById<RoundButton>(R.id.cell_button).makeVisible()
        findViewById<RoundButton>(R.id.cell_button).text = buttonText
    }

    open fun setImage(imageUrl: String) {
        ImageLoader.loadUrl(findViewById(R.id.cell_image), imageUrl, R.drawable.placeholder)
    }

    open fun setImage(drawableId: Int) {
        ImageLoader.loadResource(findViewById(R.id.cell_image), drawableId, R.drawable.placeholder)
    }

    open fun setTitle(title: String) {
        findViewById<LorlaLiaTextView>(R.id.cell_title).text = title
    }

    /**
     * Made visible again because removeSubtitle hides this view on a bind without a subtitle.
     */
    open fun setSubtitle(subtitle: String) {
        findViewById<LorlaLiaTextView>(R.id.cell_subtitle).makeVisible()
        findViewById<LorlaLiaTextView>(R.id.cell_subtitle).text = subtitle
    }

    private fun removeSubtitle() {
        findViewById<LorlaLiaTextView>(R.id.cell_subtitle).makeGone()
    }

    open fun setWidthPercent(widthPercent: Int) {
        // 100 or more fills the parent, anything below 0 becomes 0, and 0..99 passes through, e.g.
        // 150 gives MATCH_PARENT, -5 gives 0 and 40 gives 40.
        when {
            widthPercent > 99 -> findViewById<ImageView>(R.id.cell_image).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            widthPercent < 0 -> findViewById<ImageView>(R.id.cell_image).setWidthPercent(0)
            else -> findViewById<ImageView>(R.id.cell_image).setWidthPercent(widthPercent)
        }
    }

    private fun getSubtitle(cellItem: CellItem): String {
        // Uses info unless an avatar URL exists and info is null. For example, avatar "a.png" with
        // info null gives "a.png", while info "Room 2" wins. The result goes to listeners as info
        // and is not drawn here.
        return if (cellItem.imageAvatarUrl.isNullOrEmpty() || cellItem.info != null) {
            cellItem.info.toString()
        } else {
            cellItem.imageAvatarUrl
        }
    }

    open fun bindItem(cellItem: CellItem): CellView {
        this.item = cellItem

        val subtitle = getSubtitle(cellItem)
        // Clearing both handlers and hiding the button first matters because otherwise a bind
        // without a listener would keep the previous item's callbacks.
        setOnClickListener(null)
        findViewById<RoundButton>(R.id.cell_button).setOnClickListener(null)
        findViewById<RoundButton>(R.id.cell_button).makeGone()
        cellItem.listener?.let { listener ->
            val buttonText = cellItem.buttonText
            // The action button appears only when there is both a button text and an
            // ActionListener. Otherwise a plain whole-cell click is set, and a null listener
            // leaves no click handling.
            if (null != buttonText && listener is Cell.ActionListener) {
                setListenerWithAction(
                        id = cellItem.id,
                        buttonText = buttonText,
                        listener = listener,
                        thumbnailUrl = cellItem.imageUrl,
                        title = cellItem.title,
                        subtitle = cellItem.subtitle,
                        info = subtitle,
                        tag = cellItem.tag
                )
            } else {
                setListener(
                        id = cellItem.id,
                        listener = listener,
                        thumbnailUrl = cellItem.imageUrl,
                        title = cellItem.title,
                        subtitle = cellItem.subtitle,
                        info = subtitle,
                        tag = cellItem.tag
                )
            }
        }

        // The image comes from a non-empty URL first, then a non-zero resource id, and otherwise
        // the placeholder.
        if (cellItem.imageUrl.isNotEmpty()) setImage(cellItem.imageUrl)
        else if (cellItem.imageRes != 0) setImage(cellItem.imageRes)
        else setImage(R.drawable.placeholder)

        // An empty title leaves the text from the previous bind.
        if (cellItem.title.isNotEmpty()) setTitle(cellItem.title)

        cellItem.subtitle?.let { subtitle ->
            if (subtitle.isNotEmpty()) setSubtitle(subtitle)
            else removeSubtitle()
        } ?: run {
            removeSubtitle()
        }

        // A null or -1 value leaves the image width as it was.
        cellItem.widthPercent?.let { widthPercent ->
            if (widthPercent != -1) setWidthPercent(widthPercent)
        }

        // A value of 0 is skipped, so the previous background stays.
        if (cellItem.backgroundColor != 0) {
            setBackgroundColor(cellItem.backgroundColor)
        }

        return this
    }
}
