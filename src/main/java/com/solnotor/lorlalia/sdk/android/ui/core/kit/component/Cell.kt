package com.solnotor.lorlalia.sdk.android.ui.core.kit.component

/**
 * Common contract for list cells: a click listener plus an optional action button.
 */
interface Cell {

    /**
     * Maps each cell type to its view class so a view can be created from the type alone.
     */
    // null: the view class is left out of the build (see build/excluded-sources.txt).
    enum class Type(val cellViewClass: Class<out CellView>?) {
        SQUARE_PICTURE_INFO_CELL(null), // SquarePictureInfoCellView
        PICTURE_INFO_CARD(null), // PictureInfoCardView
        CHALLENGE_USER_SCORE_CELL(null), // ChallengeUserScoreCellView
        EMBEDDED_INFO_ROW(EmbeddedInfoRowView::class.java),
        AGENDA_CARD(null) // AgendaCardView
    }

    /**
     * All data is passed back with the click, so the receiver needs no reference to the cell item.
     */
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
     * Extends ClickListener, so one object handles both the card click and the button action.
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
