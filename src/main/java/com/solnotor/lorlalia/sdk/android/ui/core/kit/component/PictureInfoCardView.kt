/*
 * Shows an image card with a title, a subtitle, optional info text and an optional countdown,
 * sized by one of four fixed presets in AspectRatio. Construction inflates the card layout and,
 * when XML attributes are present, reads them and runs setup. setup wraps its arguments in a
 * CellItem and passes it to setupItem. setupItem hands the item to the base bindItem first, then
 * applies the size preset, then shows the countdown and info text as the item asks. setAspectRatio
 * and setTimeInMillis both go through updateLayoutParams to give the cell container a layout
 * weight of 1.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.kit.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.ext.dpToPx
import app.ext.makeVisible
import app.ext.setHeightDp
import app.ext.setWeightSum
import app.ext.setWidthDp
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.widget.CountDownWidget
import com.solnotor.lorlalia.kinectivefitnessclub.R
import model.CellItem

open class PictureInfoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CellView(context, attrs, defStyleAttr) {


    /**
     * Reports this view to the Cell abstraction as the picture-info card kind.
     */
    override var type = Cell.Type.PICTURE_INFO_CARD
    override var item: CellItem? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.pictureInfoCard, this, true)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PictureInfoCardView, 0, 0)

            val value = typedArray.getString(R.styleable.PictureInfoCardView_id)
            val title = typedArray.getString(R.styleable.PictureInfoCardView_title)
            val subtitle = typedArray.getString(R.styleable.PictureInfoCardView_subtitle)
            val imageUrl = typedArray.getString(R.styleable.PictureInfoCardView_imageUrl)
            // The attribute holds an enum ordinal, with SQUARE's ordinal as the default. Any value
            // outside the enum's range falls back to SQUARE further down: 2 selects LANDSCAPE,
            // while 7 becomes SQUARE.
            val aspectRatio = typedArray.getInt(R.styleable.PictureInfoCardView_aspectRatio, AspectRatio.SQUARE.ordinal)
            // -1 is used when the attribute is absent. Only values from 10 to 100 pass through
            // below, so a value of 5 also becomes -1.
            val visibleElements = typedArray.getInt(R.styleable.PictureInfoCardView_visibleElements, -1)

            // Missing attributes become "defaultId" for the id and empty strings for the image and
            // title. The subtitle may stay null, and views built from XML get no click listener.
            setup(
                value ?: "defaultId",
                imageUrl ?: "",
                title ?: "",
                subtitle,
                null,
                AspectRatio.values()[if (aspectRatio in 0 until AspectRatio.values().size) aspectRatio else AspectRatio.SQUARE.ordinal],
                if (visibleElements in 10..100) visibleElements else -1
            )

            // The TypedArray is recycled only after every read and the setup call are done with
            // it.
            typedArray.recycle()
        }
    }

    /**
     * Returns this view so that callers can chain calls after setup.
     */
    fun setup(
        id: String,
        imageUrl: String,
        title: String,
        subtitle: String? = "",
        listener: Cell.ClickListener? = null,
        aspectRatio: AspectRatio = AspectRatio.SQUARE,
        visibleElements: Int? = null,
        info: String? = null,
        iconColor: String? = null,
        timerInMilliseconds: Long? = null
    ): PictureInfoCardView {
        return setupItem(
            CellItem(
                id = id,
                imageUrl = imageUrl,
                title = title,
                subtitle = subtitle,
                listener = listener,
                info = info,
                visibleElements = visibleElements,
                aspectRatio = aspectRatio,
                iconColor = iconColor,
                timerInMilliseconds = timerInMilliseconds
            )
        )
    }

    /**
     * bindItem runs before the layout changes, and a null aspect ratio is treated as SQUARE. The
     * method is open, so subclasses can add steps and still return this view.
     */
    open fun setupItem(item: CellItem): PictureInfoCardView {
        super.bindItem(item)
        setAspectRatio(item.aspectRatio ?: AspectRatio.SQUARE)
        // If timerInMilliseconds is not null, update the time in the layout
        item.timerInMilliseconds?.let { setTimeInMillis(it) }
        // If info is available and no label is set, display it
        item.info?.let { info ->
            if (item.label == null || item.label?.isEmpty() == true) {
                // The info text is shown only when the item has no label or an empty one. For
                // example, a label of "" with info "New" shows "New".
                setInfo(info)
            }
        }
        return this
    }

    /**
     * Keeps existing LinearLayout params and only sets their weight to 1. Any other params are
     * replaced by width 0, match-parent height, weight 1 and 16dp margins on every side. Zero
     * width with weight 1 is the usual way for a horizontal LinearLayout to hand a child the
     * leftover width.
     */
    private fun updateLayoutParams() {
        val cellContainer = findViewById<LinearLayout>(R.id.cellContainer)
        val cellContainerLayoutParams = cellContainer?.layoutParams

        if (cellContainerLayoutParams is LinearLayout.LayoutParams) {
            cellContainerLayoutParams.weight = 1f
            cellContainer.layoutParams = cellContainerLayoutParams
        } else {
            val newLayoutParams = LinearLayout.LayoutParams(
                0, // width
                LinearLayout.LayoutParams.MATCH_PARENT, // height
                1f // weight
            )
            // Add margins
            val margin = dpToPx(16)
            newLayoutParams.setMargins(margin, margin, margin, margin)
            cellContainer.layoutParams = newLayoutParams
        }
    }

    /**
     * SQUARE and PORTRAIT set the content weightSum to 1 and give the container weight 1.
     * LANDSCAPE and FULL set weightSum to 2 and leave the container params as they are. The image
     * size and the text line limits are then taken from the preset.
     */
    fun setAspectRatio(aspectRatio: AspectRatio) {
        // Set weightSum and layout parameters based on aspect ratio type
        when (aspectRatio) {
            AspectRatio.SQUARE, AspectRatio.PORTRAIT -> {
                val cellContent = findViewById<LinearLayout>(R.id.cellContent)
                cellContent.setWeightSum(1)
                updateLayoutParams()
            }
            else -> {
                val cellContent = findViewById<LinearLayout>(R.id.cellContent)
                cellContent.setWeightSum(2)
            }
        }

        // Adjust image dimensions if they are fixed or set to default
        if (aspectRatio.width != ViewGroup.LayoutParams.MATCH_PARENT && aspectRatio.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // MATCH_PARENT and WRAP_CONTENT are negative constants, so only the positive preset
            // sizes are converted as dp. For example, LANDSCAPE gives an image 249dp wide.
            findViewById<ImageView>(R.id.cellImage).setWidthDp(aspectRatio.width)
        } else {
            // The negative constants are written into the params unconverted, so FULL's width
            // becomes match parent.
            findViewById<ImageView>(R.id.cellImage).layoutParams.width = aspectRatio.width
        }

        if (aspectRatio.height != ViewGroup.LayoutParams.MATCH_PARENT && aspectRatio.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // For example, FULL's height of 250 is applied as 250dp.
            findViewById<ImageView>(R.id.cellImage).setHeightDp(aspectRatio.height)
        } else {
            findViewById<ImageView>(R.id.cellImage).layoutParams.height = aspectRatio.height
        }

        // Set maximum number of lines for title and subtitle
        findViewById<LorlaLiaTextView>(R.id.cellTitle).maxLines = aspectRatio.maxLines
        // The title always gets the preset's maxLines. The subtitle gets no line limit only for
        // FULL, for example 1 line for SQUARE.
        findViewById<LorlaLiaTextView>(R.id.cellSubtitle).maxLines = if (aspectRatio == AspectRatio.FULL) Int.MAX_VALUE else aspectRatio.maxLines
    }

    /**
     * Reveals the info view before setting its text, so text set here is shown even if the layout
     * starts with the view hidden.
     */
    fun setInfo(info: CharSequence) {
        findViewById<LorlaLiaTextView>(R.id.cellInfo).makeVisible()
        findViewById<LorlaLiaTextView>(R.id.cellInfo).text = info
    }

    /**
     * The milliseconds are passed to setDigit as a decimal string, so 90000 becomes "90000". The
     * container weight is then set as it is for square and portrait cards.
     */
    fun setTimeInMillis(timeInMilliseconds: Long) {
        findViewById<CountDownWidget>(R.id.cellCountdown).makeVisible()
        findViewById<CountDownWidget>(R.id.cellCountdown).setDigit(timeInMilliseconds.toString())
        updateLayoutParams()
    }

    /**
     * width and height are in dp unless they equal a layout constant. maxLines limits the title,
     * and also the subtitle for every preset but FULL.
     */
    enum class AspectRatio(val width: Int, val height: Int, val maxLines: Int) {
        SQUARE(155, 155, 1),
        PORTRAIT(155, 203, 1),
        LANDSCAPE(249, 185, 2),
        FULL(ViewGroup.LayoutParams.MATCH_PARENT, 250, 3);
    }

}
