/*
 * Shows a flat list of TypedSlot rows as credit, subscription, title, description or spacer cells.
 * getItemViewType turns each slot's string type into an int, and onCreateViewHolder turns that int
 * into a layout and holder, so the two mappings must stay in step. Each holder casts the slot to
 * its own model class in bind. setItems replaces the whole list at once. Taps on credit and
 * subscription cells go to the one ProductGridListener passed in.
 */
package ui.productgrid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ext.makeGone
import app.ext.makeVisible
import app.product.items.ProductCreditItemModelView
import app.product.items.ProductDescriptionLabelItemModelView
import app.product.items.ProductSubscriptionItemModelView
import app.product.items.ProductTitleItemModelView
import app.slots.SpaceSlot
import app.slots.TypedSlot
import com.squareup.picasso.Transformation
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import loading.DimensionUtils

class ProductGridAdapter(private val listener: ProductGridListener) : RecyclerView.Adapter<ProductGridAdapter.ProductViewHolder>() {

    /**
     * The adapter keeps its own list; setItems copies the entries in, so later changes to the
     * caller's list do not appear until setItems is called again.
     */
    private val items : MutableList<TypedSlot> = ArrayList()
    fun getItem(position: Int) : TypedSlot = items[position]

    /**
     * One listener serves both clickable cell kinds, because it implements both click interfaces.
     */
    interface ProductGridListener : CreditViewHolder.CreditClickListener, SubscriptionViewHolder.SubscriptionClickListener

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) =
        holder.bind(getItem(position))

    /**
     * These numbers must match those returned by getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when(viewType) {
            1 -> SubscriptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_grid_subscription, parent, false), listener)
            2 -> TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_grid_title, parent, false))
            3 -> DescriptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_grid_description, parent, false))
            4 -> SpaceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_space, parent, false))
            0 -> CreditViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_grid_credit, parent, false), listener)
            else -> throw RuntimeException("$viewType is not a type valid for ${ProductGridAdapter::class.java.simpleName}")
        }

    fun setItems(dataList: List<TypedSlot>) {
        items.clear()
        items.addAll(dataList)
        // Every row is rebound after a replacement, with no diffing between the old and new lists.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * For example, a slot typed "prod_credit" maps to 0, which onCreateViewHolder turns into a
     * CreditViewHolder with the credit layout. The spacer key is the literal "type_space", not a
     * companion constant, and an unknown type throws here.
     */
    override fun getItemViewType(position: Int) = when(getItem(position).type) {
        type_prod_title -> 2
        type_prod_description -> 3
        type_prod_subscription -> 1
        type_prod_credit -> 0
        "type_space" -> 4
        else -> throw RuntimeException("${getItem(position).type} is not a type valid for ${ProductGridAdapter::class.java.simpleName}")
    }

    class SpaceViewHolder(itemView: View) : ProductViewHolder(itemView) {
        override fun bind(item: TypedSlot) {
            // A "type_space" slot must be a SpaceSlot, or the cast throws. Its index is used as
            // the row height.
            var slot = item as SpaceSlot
            itemView.run {
                val layoutParams = itemView.layoutParams
                layoutParams.height = slot.index
                // Assigning layoutParams again makes the view lay itself out with the new height.
                itemView.layoutParams = layoutParams
            }

        }
    }

    class DescriptionViewHolder(itemView: View) : ProductViewHolder(itemView) {
        override fun bind(item: TypedSlot) {
            // The cast relies on every "prod_description" slot being this model class.
            item as ProductDescriptionLabelItemModelView
            itemView.run {
                findViewById<SolnotorTextView>(R.id._descriptionLabel).text = item.description
            }
        }
    }

    class TitleViewHolder(itemView: View) : ProductViewHolder(itemView) {
        override fun bind(item: TypedSlot) {
            item as ProductTitleItemModelView
            itemView.run {
                findViewById<SolnotorTextView>(R.id._titleLabel).text = item.title
            }
        }
    }

    class CreditViewHolder(itemView: View, private val listener: CreditClickListener) : ProductViewHolder(itemView) {
        override fun bind(item: TypedSlot) {
            item as ProductCreditItemModelView
            itemView.run {
                val imageUrl = item.imageUrl
                // A null or blank URL clears the image, so a recycled cell does not keep the
                // previous item's picture.
                if (imageUrl.isNullOrBlank()) {
                    findViewById<SolnotorImageView>(R.id._creditImage).setImageDrawable(null)
                } else {
                    val imageView = findViewById<SolnotorImageView>(R.id._creditImage)
                    // Rounded corners use a radius of 4 converted to pixels and a margin of 0.
                    imageView.loadFitUrlWithTransforms(imageUrl, listOf<Transformation>(
                        RoundedCornersTransformation(
                            DimensionUtils.toPx(4),
                            0)))
                }
                findViewById<SolnotorTextView>(R.id._title).text = item.title
                findViewById<SolnotorTextView>(R.id._creditLabel).text = item.totCreditLabel
                findViewById<SolnotorTextView>(R.id._priceLabel).text = item.priceLabel
                // The click listener is replaced on each bind, so it always refers to the item now
                // shown.
                setOnClickListener { listener.onCreditClick(item) }
            }
        }

        interface CreditClickListener {
            fun onCreditClick(item: ProductCreditItemModelView)
        }
    }

    class SubscriptionViewHolder(itemView: View, private val listener: SubscriptionClickListener) : ProductViewHolder(itemView) {
        override fun bind(item: TypedSlot) {
            item as ProductSubscriptionItemModelView
            itemView.run {
                val imageUrl = item.imageUrl
                if (imageUrl.isNullOrBlank()) {
                    findViewById<ImageView>(R.id._subImage).setImageDrawable(null)
                } else {
                    val imageView = findViewById<ImageView>(R.id._subImage)
                    imageView.loadFitUrlWithTransforms(imageUrl, listOf<Transformation>(
                        RoundedCornersTransformation(
                            DimensionUtils.toPx(4),
                            0)))
                }
                findViewById<SolnotorTextView>(R.id._subTitle).text = item.title
                findViewById<SolnotorTextView>(R.id._subDescription).text = item.description
                findViewById<SolnotorTextView>(R.id._subPriceLabel).text = item.priceLabel
                // A null recurring label becomes empty text, which clears any label left by a
                // recycled cell.
                findViewById<SolnotorTextView>(R.id._subRecurringLabel).text = item.recurringLabel ?: ""
                val optImage = findViewById<ImageView>(R.id._optImage)
                // The indicator is hidden with makeGone rather than left unchanged, so recycled
                // cells reflect the current item.
                if (item.isOptVisible) {
                    optImage.makeVisible()
                } else {
                    optImage.makeGone()
                }
                setOnClickListener { listener.onSubscriptionClick(item) }
            }
        }

        interface SubscriptionClickListener {
            fun onSubscriptionClick(item: ProductSubscriptionItemModelView)
        }
    }

    /**
     * Common base, so onBindViewHolder can pass any slot to whichever holder was created for its
     * view type.
     */
    abstract class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: TypedSlot)
    }

    /**
     * String keys compared against TypedSlot.type in getItemViewType.
     */
    companion object {
        const val type_prod_credit = "prod_credit"
        const val type_prod_subscription = "prod_subscription"
        const val type_prod_title = "prod_title"
        const val type_prod_description = "prod_description"
    }
}
