/*
 * Shows an agenda entry as a CellView. It inflates agenda_card_view into itself and, when built
 * from XML, reads its styled attributes and binds them at once. Binding runs the shared
 * CellView.bindItem first and then sets the two parts only this card has: the info text and the
 * trainer image loaded from imageAvatarUrl.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.solnotor.lorlalia.sdk.android.core.widget.BezelImageView
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import app.ext.makeGone
import app.ext.makeVisible
import model.CellItem
import com.solnotor.lorlalia.kinectivefitnessclub.R
import uikit.ImageLoader

open class AgendaCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CellView(context, attrs, defStyleAttr) {

    override var item: CellItem? = null
    /**
     * Matches the AGENDA_CARD entry in Cell.Type, which maps back to this class.
     */
    override var type: Cell.Type = Cell.Type.AGENDA_CARD

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.agenda_card_view, this, true)

        // attrs is null when the view is created in code, so nothing is bound until setData or
        // bind is called.
        if (null != attrs) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AgendaCardView, 0, 0)

            val id = typedArray.getString(R.styleable.AgendaCardView_id)
            val thumb = typedArray.getString(R.styleable.AgendaCardView_thumb)
            val title = typedArray.getString(R.styleable.AgendaCardView_title)
            val subtitle = typedArray.getString(R.styleable.AgendaCardView_subtitle)
            val info = typedArray.getString(R.styleable.AgendaCardView_info)
            val imageAvatar = typedArray.getString(R.styleable.AgendaCardView_imageAvatar)
            val widthPercent = typedArray.getInt(R.styleable.AgendaCardView_widthPercent, -1)

            // Missing strings fall back to defaults and no listener is set, so a card declared in
            // XML has no click handling. A widthPercent outside 10..100, e.g. 5, becomes -1, which
            // bindItem treats as leaving the width alone.
            setData(
                    id ?: "defaultId",
                    thumb ?: "", title ?: "",
                    subtitle,
                    info ?: "",
                    null,
                    imageAvatar ?: "",
                    if (widthPercent in 10..100) widthPercent else -1
            )
            typedArray.recycle()
        }
    }

    private fun setInfo(info: CharSequence?) {
        // Null or empty info leaves the text the view already had, which matters when the view is
        // bound again.
        if (null != info && info.isNotEmpty()) {
            findViewById<LorlaLiaTextView>(R.id.cell_info).text = info
        }
    }

    private fun setTrainerImage(url: String?){
        // Without a URL the trainer image is hidden; it is made visible again when a later
        // bind has a URL.
        if (null != url && url.isNotEmpty()) {
            findViewById<BezelImageView>(R.id.cell_trainer_image).makeVisible()
            ImageLoader.loadUrl(findViewById(R.id.cell_trainer_image), url, R.drawable.placeholder)
        } else {
            findViewById<BezelImageView>(R.id.cell_trainer_image).makeGone()
        }
    }

    fun setData(
            id: String,
            imageUrl: String,
            title: String,
            subtitle: String?,
            info: String?,
            listener: Cell.ClickListener?,
            secondaryImageUrl: String,
            widthPercent: Int?
    ): AgendaCardView {
        // secondaryImageUrl fills both imageAvatarUrl and secondaryImageUrl, and the avatar field
        // is the one setTrainerImage shows.
        return bind(CellItem(
                id = id,
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                info = info,
                listener = listener,
                imageAvatarUrl = secondaryImageUrl,
                secondaryImageUrl = secondaryImageUrl,
                widthPercent = widthPercent
        ))
    }

    /**
     * bindItem runs first and resets listeners, button, image, title and subtitle. Info and the
     * trainer image are set afterwards.
     */
    open fun bind(cellItem: CellItem): AgendaCardView {
        super.bindItem(cellItem)
        setInfo(cellItem.info)
        setTrainerImage(cellItem.imageAvatarUrl)
        return this
    }
}
