/*
 * Renders CellItem rows using one of five row layouts, picked once by the cellType given to the
 * constructor. onCreateViewHolder inflates that layout, and ViewHolder looks up each part by id.
 * onBindViewHolder fills whichever parts exist from the item at that position and wires clicks
 * through the companion's onCellClick or onButtonClick. The companion's createCellViews builds
 * standalone CellView components from the same items without a RecyclerView.
 */
package ui.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ext.dpToPx
import app.ext.makeVisible
import app.ext.setWidthPercent
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.AgendaCardView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.CellView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.ChallengeUserScoreCellView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.EmbeddedInfoRowView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.PictureInfoCardView
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.SquarePictureInfoCellView
import com.solnotor.lorlalia.widget.CountDownWidget
import model.CellItem
import uikit.ImageAspectRatio
import uikit.ImageLoader
import com.solnotor.lorlalia.kinectivefitnessclub.R

class CellTypeAdapter(
    private val cellType: Cell.Type,
    items: List<CellItem>
) : RecyclerView.Adapter<CellTypeAdapter.ViewHolder>(), CellUpdater {

    /**
     * Replaced wholesale by updateItems; onBindViewHolder indexes it by adapter position and
     * getItemCount reports its size.
     */
    private var items: List<CellItem>

    init {
        this.items = items
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // viewType is ignored: every row gets the layout for the constructor's cellType. The when
        // is an expression with no else, so it has to cover every Cell.Type entry.
        val item = when (cellType) {
            Cell.Type.SQUARE_PICTURE_INFO_CELL -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.square_picture_info_cell_view, parent, false)
                ViewHolder(view)
            }

            Cell.Type.AGENDA_CARD -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.agenda_card_view, parent, false)
                ViewHolder(view)
            }

            Cell.Type.PICTURE_INFO_CARD -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.picture_info_card_view, parent, false)
                ViewHolder(view)
            }

            Cell.Type.EMBEDDED_INFO_ROW -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.embedded_info_row_view, parent, false)
                ViewHolder(view)
            }

            Cell.Type.CHALLENGE_USER_SCORE_CELL -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.challenge_user_score_cell_view, parent, false)
                ViewHolder(view)
            }
        }
        return item
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = items[position]

        // Bind the cell item to the view
        if (holder.pictureView != null) {
            ImageLoader.load(holder.pictureView, item.imageUrl, R.drawable.image_placeholder)
            // Full aspect ratio: let the item fill the parent width
            if (item.aspectRatio === PictureInfoCardView.AspectRatio.FULL) {
                // Width MATCH_PARENT and height WRAP_CONTENT; for any other ratio the row's
                // current layout params are left as they are.
                holder.itemView.setLayoutParams(
                    RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }

            // Set the aspect ratio
            if (item.aspectRatio != null) {
                ImageAspectRatio.setRatio(holder.pictureView, item.aspectRatio)
            }

            // Set the image reduction percentage (width)
            if (item.widthPercent != null) {
                holder.pictureView.setWidthPercent(item.widthPercent)
            }
        }

        // Handle custom image container
        if (holder.imageContainer != null) {
            // Source order is customView, then a non-empty imageUrl, then a non-zero imageRes;
            // with none of them the container is not touched.
            if (item.customView != null) {
                // Remove existing views and add the custom view
                holder.imageContainer.removeAllViews()
                // If the view already has a parent, remove it first
                (item.customView.parent as? ViewGroup)?.removeView(item.customView)
                // addView throws IllegalStateException for a child that still has a parent, hence
                // the detach above; if that parent was this container, removeAllViews has already
                // detached it.
                holder.imageContainer.addView(item.customView)
            } else if (item.imageUrl.isNotEmpty()) {
                // Fallback to default ImageView
                val imageView = ImageView(holder.imageContainer.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.loadUrl(imageView, item.imageUrl)
                // A fresh ImageView is built on each bind and replaces every existing child,
                // including an earlier custom view.
                holder.imageContainer.removeAllViews()
                holder.imageContainer.addView(imageView)
            } else if (item.imageRes != 0) {
                // Load from drawable resource using ImageLoader
                val imageView = ImageView(holder.imageContainer.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.loadResource(imageView, item.imageRes)
                holder.imageContainer.removeAllViews()
                holder.imageContainer.addView(imageView)
            }
        }

        holder.titleView.text = item.title

        // Set to null rather than left alone, so a recycled holder does not show the previous
        // item's subtitle.
        if (item.subtitle != null) {
            holder.subtitleView.text = item.subtitle
        } else {
            holder.subtitleView.text = null
        }

        if (item.buttonText != null && holder.actionButton != null) {
            holder.actionButton.text = item.buttonText
        }

        // Set click listeners based on listener type
        holder.actionButton?.setOnClickListener(null)
        // Both listeners are cleared first, so a recycled holder loses the earlier item's handler
        // even when this item has none.
        holder.itemView.setOnClickListener(null)
        // Nothing is attached when the layout lacks cell_button, even for a row listener. An
        // ActionListener goes on the button and reaches onAction. Any other listener goes on the
        // whole row, and onButtonClick casts it to Cell.ClickListener.
        if (item.listener != null && holder.actionButton != null) {
            if (item.listener is Cell.ActionListener) {
                holder.actionButton.setOnClickListener { v: View ->
                    onCellClick(
                        item,
                        v
                    )
                }
            } else {
                holder.itemView.setOnClickListener { v: View ->
                    onButtonClick(
                        item,
                        v
                    )
                }
            }
        }

        // Show the info text when there is no extra info
        if (item.info != null && item.extraInfo.isNullOrEmpty() && holder.infoText != null) {
            holder.infoText.makeVisible()
            holder.infoText.setText(item.info)
            applyLayoutWeight(holder)
        } else {
            // Hidden when info is null or extraInfo has content; a layout without cell_info is
            // skipped by the safe call.
            holder.infoText?.visibility = View.GONE
        }

        // handle the count down view
        if (item.countDown != null && holder.countDownView != null) {
            // The view is only filled when it is a CountDownWidget; countDown is passed through
            // toString, so a value of 5 becomes the text "5".
            if (holder.countDownView is CountDownWidget) {
                holder.countDownView.makeVisible()
                holder.countDownView.setDigit(item.countDown.toString())
            }
            // The weight is applied whenever countDown and the view are present, even if the view
            // is not a CountDownWidget.
            applyLayoutWeight(holder)
        }

        // Apply the item's background color
        val backgroundColor = item.backgroundColor
        // A backgroundColor of 0 skips the call and leaves the row's current background.
        if (backgroundColor != 0) {
            holder.itemView.setBackgroundColor(backgroundColor)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun updateItems(items: List<CellItem>) {
        // notifyDataSetChanged rebinds every visible row against the copied list.
        this.items = items.toList()
        notifyDataSetChanged()
    }

    /**
     * findViewById returns null for an id missing from the inflated layout, so the nullable fields
     * mark parts a layout may omit. titleView and subtitleView are typed non-null and are used
     * without checks, so every layout used here needs cell_title and cell_subtitle.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pictureView: ImageView?
        val titleView: LorlaLiaTextView
        val subtitleView: LorlaLiaTextView
        val actionButton: RoundButton?
        val infoText: LorlaLiaTextView?
        val countDownView: View?
        val imageContainer: FrameLayout?
        val textContainer: LinearLayout?

        init {
            pictureView = itemView.findViewById(R.id.cell_picture)
            titleView = itemView.findViewById(R.id.cell_title)
            subtitleView = itemView.findViewById(R.id.cell_subtitle)
            actionButton = itemView.findViewById(R.id.cell_button)
            infoText = itemView.findViewById(R.id.cell_info)
            countDownView = itemView.findViewById(R.id.cell_count_down)
            imageContainer = itemView.findViewById(R.id.cell_image_container)
            textContainer = itemView.findViewById(R.id.cell_text_container)
        }
    }

    companion object {
        fun createCellViews(
            context: Context,
            items: List<CellItem>,
            cellType: Cell.Type
        ): List<CellView> {
            // Sized to items.size up front; the result holds one view per item, in input order.
            val views: MutableList<CellView> = ArrayList(items.size)
            for (
                item in
                items
            ) {
                // Each component is built with the given context and filled by its own binding
                // call (bindItem, setupItem or bind), whose returned CellView is what gets added.
                val view: CellView = when (cellType) {
                    Cell.Type.CHALLENGE_USER_SCORE_CELL -> ChallengeUserScoreCellView(context)
                    .bindItem(item)

                    Cell.Type.EMBEDDED_INFO_ROW -> EmbeddedInfoRowView(
                        context
                    ).bindItem(item)

                    Cell.Type.PICTURE_INFO_CARD -> PictureInfoCardView(
                        context
                    ).setupItem(item)

                    Cell.Type.SQUARE_PICTURE_INFO_CELL -> SquarePictureInfoCellView(
                        context
                    ).bindItem(item)

                    Cell.Type.AGENDA_CARD -> AgendaCardView(context)
                        .bind(
                        item
                    )
                }
                views.add(view
                )
            }
            return views
        }

        /**
         * Passes id, imageUrl, title, subtitle and info as text to onAction; a null info arrives
         * as the string "null", because toString is called on a nullable value.
         */
        private fun onCellClick(item: CellItem, view: View) {
            val actionListener = item.listener as Cell.ActionListener
            actionListener.onAction(
                item.id,
                item.imageUrl,
                item.title,
                item.subtitle,
                item.info.toString()
            )
        }

        /**
         * Expects the listener to be a Cell.ClickListener; the as cast throws ClassCastException
         * otherwise.
         */
        private fun onButtonClick(item: CellItem, view: View) {
            val clickListener = item.listener as Cell.ClickListener
            clickListener.onClick(
                item.id,
                item.imageUrl,
                item.title,
                item.subtitle,
                item.info.toString()
            )
        }

        /**
         * If textContainer already has LinearLayout params, only their weight is set to 1, and the
         * existing width and margins are kept. Otherwise new params are built with width 0,
         * MATCH_PARENT height, weight 1 and a 16 dp margin on each side, converted by dpToPx on
         * the container. A layout without cell_text_container is left as is.
         */
        private fun applyLayoutWeight(holder: ViewHolder) {
            holder.textContainer?.apply {
                val lp = layoutParams as? LinearLayout.LayoutParams
                    ?: LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    .also {
                        val margin = this.dpToPx(16)
                        it.setMargins(margin, margin, margin, margin)
                    }

                // Update the properties.
                lp.weight = 1f
                layoutParams = lp
            }
        }
    }
}
