/*
 * Defines the contract each cell view fulfils. Type maps each cell kind to the CellView subclass
 * that draws it, and the two listener interfaces carry a cell's id and display data back to the
 * caller when the cell is tapped.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.component

interface Cell {

    /**
     * cellViewClass lets code pick the view class from a Type value, and each class listed extends
     * CellView.
     */
    enum class Type(val cellViewClass: Class<out CellView>) {
        SQUARE_PICTURE_INFO_CELL(SquarePictureInfoCellView::class.java),
        PICTURE_INFO_CARD(PictureInfoCardView::class.java),
        CHALLENGE_USER_SCORE_CELL(ChallengeUserScoreCellView::class.java),
        EMBEDDED_INFO_ROW(EmbeddedInfoRowView::class.java),
        AGENDA_CARD(AgendaCardView::class.java)
    }

    interface ClickListener {
        fun onClick(
                id: String,
                imageUrl: String? = null,
                title: String? = null,
                subtitle: String? = null,
                info: String? = null,
                tag: Any? = null
        )
    }

    /**
     * Extends ClickListener, so one object handles both a tap on the whole cell and a tap on its
     * action button.
     */
    interface ActionListener: ClickListener {
        fun onAction(
                id: String,
                imageUrl: String? = null,
                title: String? = null,
                subtitle: String? = null,
                info: String? = null,
                tag: Any? = null
        )
    }

    fun setListener(
            id: String,
            listener: ClickListener,
            imageUrl: String? = null,
            title: String? = null,
            subtitle: String? = null,
            info: String? = null,
            tag: Any? = null
    )

    fun setListenerWithAction(
            id: String,
            buttonText: String,
            listener: ActionListener,
            imageUrl: String? = null,
            title: String? = null,
            subtitle: String? = null,
            info: String? = null,
            tag: Any? = null
    )
}
