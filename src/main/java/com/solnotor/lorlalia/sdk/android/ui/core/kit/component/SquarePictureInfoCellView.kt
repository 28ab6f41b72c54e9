/*
 * A simpler card variant with no size preset, info text or countdown. It inflates its own layout,
 * reads the same id, text, image and visible-count attributes from XML, and binds a CellItem
 * straight through the base bindItem.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.solnotor.lorlalia.kinectivefitnessclub.R
import model.CellItem

class SquarePictureInfoCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CellView(context, attrs, defStyleAttr) {

    /**
     * Identifies this view to the Cell abstraction as the square picture-info kind.
     */
    override var type = Cell.Type.SQUARE_PICTURE_INFO_CELL
    override var item: CellItem? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.squarePictureInfoCell, this, true)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquarePictureInfoCellView, 0, 0)

            val value = typedArray.getString(R.styleable.SquarePictureInfoCellView_id)
            val title = typedArray.getString(R.styleable.SquarePictureInfoCellView_title)
            val subtitle = typedArray.getString(R.styleable.SquarePictureInfoCellView_subtitle)
            val imageUrl = typedArray.getString(R.styleable.SquarePictureInfoCellView_imageUrl)
            // -1 is used when the attribute is absent, and values outside 10 to 100 also become -1
            // below.
            val visibleElements = typedArray.getInt(R.styleable.SquarePictureInfoCellView_visibleElements, -1)

            // Missing attributes become "defaultId" or empty strings, and views built from XML
            // have no listener.
            setupWithDetails(
                value ?: "defaultId",
                imageUrl ?: "",
                title ?: "",
                subtitle,
                null,
                if (visibleElements in 10..100) visibleElements else -1
            )

            // Recycled only after the values have been read and bound.
            typedArray.recycle()
        }
    }

    /**
     * The CellItem gets only these six fields. The result of bindItem is returned as a CellView,
     * not as this class.
     */
    fun setupWithDetails(id: String,
                         imageUrl: String,
                         title: String,
                         subtitle: String?,
                         listener: Cell.ClickListener?,
                         visibleElements: Int?): CellView {
        return bindItem(
            CellItem(
                id = id,
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                listener = listener,
                visibleElements = visibleElements
            )
        )
    }
}
