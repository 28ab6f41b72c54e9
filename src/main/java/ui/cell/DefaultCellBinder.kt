/*
 * Fills one row view from a CellItem, setting only the parts the layout has: picture, image
 * container, title, subtitle, button, info text, count down and background. Clicks go through the
 * companion functions, chosen by listener type and by whether a cell_button exists. The class is
 * open, so a subclass can override bindCell.
 */
package ui.cell

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ext.makeVisible
import app.ext.setWidthPercent
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.PictureInfoCardView
import com.solnotor.lorlalia.widget.CountDownWidget
import model.CellItem
import uikit.ImageAspectRatio
import uikit.ImageLoader
import com.solnotor.lorlalia.kinectivefitnessclub.R

open class DefaultCellBinder : CellBinder {
    override fun bindCell(view: View, cellItem: CellItem) {
        // Get references to all UI elements
        val pictureView = view.findViewById<ImageView>(R.id.cell_picture)
        val titleView = view.findViewById<LorlaLiaTextView>(R.id.cell_title)
        val subtitleView = view.findViewById<LorlaLiaTextView>(R.id.cell_subtitle)
        val actionButton = view.findViewById<RoundButton>(R.id.cell_button)
        val infoText = view.findViewById<LorlaLiaTextView>(R.id.cell_info)
        val countDownView = view.findViewById<CountDownWidget>(R.id.cell_count_down)
        val imageContainer = view.findViewById<FrameLayout>(R.id.cell_image_container)

        // Bind the cell item to the view
        if (pictureView != null) {
            ImageLoader.load(pictureView, cellItem.imageUrl, R.drawable.image_placeholder)

            // Compared by identity; any other ratio leaves the row's current layout params
            // unchanged.
            if (cellItem.aspectRatio === PictureInfoCardView.AspectRatio.FULL) {
                // let the view fill the parent width
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            if (cellItem.aspectRatio != null) {
                // Set the ratio
                ImageAspectRatio.setRatio(pictureView, cellItem.aspectRatio)
            }

            if (cellItem.widthPercent != null) {
                // Set the image reduction in percent
                pictureView.setWidthPercent(cellItem.widthPercent)
            }
        }


        // Handle custom image container
        if (imageContainer != null) {
            val customView = cellItem.customView
            // Source order is customView, then a non-empty imageUrl, then a non-zero imageRes;
            // with none of them the container is not touched.
            if (customView != null) {
                // Remove existing views and add the custom view
                imageContainer.removeAllViews()
                // If the view already has a parent, remove it first
                val parent = customView.getParent()
                // addView throws IllegalStateException for a child that still has a parent; when
                // that parent was this container, removeAllViews above has already detached it.
                if (parent is ViewGroup) {
                    parent.removeView(customView)
                }
                imageContainer.addView(customView)
            } else if (cellItem.imageUrl.isNotEmpty()) {
                // Fallback to default ImageView if no custom view
                val imageView = ImageView(imageContainer.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.loadUrl(imageView, cellItem.imageUrl)
                // The new ImageView replaces every existing child, including an earlier custom
                // view.
                imageContainer.removeAllViews()
                imageContainer.addView(imageView)
            } else if (cellItem.imageRes != 0) {
                val imageView = ImageView(imageContainer.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.loadResource(imageView, cellItem.imageRes)
                imageContainer.removeAllViews()
                imageContainer.addView(imageView)
            }
        }

        titleView.text = cellItem.title

        // Cleared to null otherwise, so a reused view does not keep an earlier item's subtitle.
        if (cellItem.subtitle != null) {
            subtitleView.text = cellItem.subtitle
        } else {
            subtitleView.text = null
        }

        // Handle buttons
        if (cellItem.buttonText != null && actionButton != null) {
            actionButton.text = cellItem.buttonText
        }

        // Set click listeners based on listener type
        view.setOnClickListener(null)
        // Both listeners are cleared before any new one is set, so a reused view loses the
        // previous item's handler even when this item has no listener.
        actionButton?.setOnClickListener(null)
        if (cellItem.listener != null) {
            // ActionListener goes to the button when there is one, else to the row through
            // onButtonClick, which calls its onClick.
            if (cellItem.listener is Cell.ActionListener) {
                if (actionButton != null) {
                    actionButton.setOnClickListener { v: View ->
                        onCellClick(
                            cellItem,
                            v
                        )
                    }
                } else {
                    view.setOnClickListener { v: View ->
                        onButtonClick(
                            cellItem,
                            v
                        )
                    }
                }
            } else {
                // Any listener that is not an ActionListener goes to the row, and onRowClick casts
                // it to Cell.ClickListener.
                view.setOnClickListener { v: View ->
                    onRowClick(
                        cellItem,
                        v
                    )
                }
            }
        }

        // Show the info text when there is no extra info
        if (cellItem.info != null && cellItem.extraInfo.isNullOrEmpty() && infoText != null) {
            infoText.makeVisible()
            infoText.setText(cellItem.info)
        } else {
            // Hidden when info is null, when extraInfo has content, or when the layout has no
            // cell_info.
            infoText?.visibility = View.GONE
        }

        // handle the count down view
        if (cellItem.countDown != null && countDownView != null) {
            countDownView.makeVisible()
            // countDown is shown through toString, so 5 becomes the text "5"; no layout weight is
            // applied here.
            countDownView.setDigit(cellItem.countDown.toString())
        }

        // Apply the item's background color
        val backgroundColor = cellItem.backgroundColor
        // A backgroundColor of 0 skips the call and leaves the view's current background.
        if (backgroundColor != 0) {
            view.setBackgroundColor(backgroundColor)
        }
    }

    companion object {
        /**
         * Calls onAction with id, imageUrl, title, subtitle and info as text; a null info arrives
         * as the string "null", because toString is called on a nullable value.
         */
        private fun onCellClick(
            cellItem: CellItem,
            view: View
        ) {
            val actionListener = cellItem.listener as Cell.ActionListener
            actionListener.onAction(
                cellItem.id,
                cellItem.imageUrl,
                cellItem.title,
                cellItem.subtitle,
                cellItem.info.toString()
            )
        }

        /**
         * Casts the listener to Cell.ClickListener before calling onClick, so whatever listener
         * reaches here must implement that interface.
         */
        private fun onButtonClick(
            cellItem: CellItem,
            view: View
        ) {
            val clickListener = cellItem.listener as Cell.ClickListener
            clickListener.onClick(
                cellItem.id,
                cellItem.imageUrl,
                cellItem.title,
                cellItem.subtitle,
                cellItem.info.toString()
            )
        }

        /**
         * Same call as onButtonClick, reached by a row tap when the listener is not an
         * ActionListener.
         */
        private fun onRowClick(
            cellItem: CellItem,
            view: View
        ) {
            val clickListener = cellItem.listener as Cell.ClickListener
            clickListener.onClick(
                cellItem.id,
                cellItem.imageUrl,
                cellItem.title,
                cellItem.subtitle,
                cellItem.info.toString()
            )
        }
    }
}
