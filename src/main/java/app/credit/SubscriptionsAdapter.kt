/*
 * Renders a mixed list of TypedSlot entries. getItemViewType maps each slot's type string to a
 * number, onCreateViewHolder builds the matching holder, and each holder's bind casts the slot to
 * the model class it expects. "title" rows are a text view built in code, "credit_available" rows
 * hold a nested horizontal CreditAvailableAdapter, "package_spent" rows show one spent package,
 * and "empty" rows show an action button. All user actions go to the one SubscriptionsListener.
 * The type string must agree with the slot's class: a mismatch throws ClassCastException in bind,
 * and an unknown string throws RuntimeException when its view type is requested.
 */
package app.credit

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.credits2.CreditAvailableHorizontalListModelView
import app.credits2.CreditAvailableItemModelView
import app.credits2.PackageSpentModelView
import app.credits2.TitleModelView
import app.slots.TypedSlot
import app.theme.view.applySolnotorStyle
import app.theme.view.applySolnotorTheme
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView
import decoration.SpacingItemDecoration
import loading.DimensionUtils
import java.util.Locale

class SubscriptionsAdapter(
    private val listener: SubscriptionsListener
) : RecyclerView.Adapter<SubscriptionsAdapter.SubscriptionViewHolder>() {

    /**
     * Ordered slots for the whole list; only setItems changes it.
     */
    private val items: ArrayList<TypedSlot> = ArrayList()

    fun setItems(dataList: List<TypedSlot>) {
        items.clear()
        items.addAll(dataList)
        // Full refresh; each credit_available row that is bound again also resets its inner
        // adapter through setItems.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getItem(position: Int): TypedSlot {
        return items[position]
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    /**
     * The numbers 0 to 3 must match the cases in onCreateViewHolder. For example, a slot of type
     * "package_spent" gets 2 and therefore a SpentViewHolder. Any other string, including a
     * different case such as "Title", throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val type = getItem(position).type) {
            "title" -> 0
            "credit_available" -> 1
            "package_spent" -> 2
            "empty" -> 3
            else -> throw RuntimeException("$type is not a type valid for UserSubscriptionsAdapter")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        return when (viewType) {
            // Title rows have no layout file; this view is the holder's itemView, which
            // TitleViewHolder.bind casts to TextView.
            0 -> TitleViewHolder(
                SolnotorTextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    applySolnotorStyle(SolnotorStyle.Style.StandardBold)
                    applySolnotorTheme(SolnotorTheme.Type.Subtitle)
                    // Inside this apply, this is the pixel size Int, so it becomes the left and
                    // right padding, with 0 on top and 25 dp at the bottom. setPadding itself
                    // resolves to the text view from the outer apply.
                    parent.resources.getDimensionPixelSize(R.dimen.credit_available_item_space)
                        .apply {
                            setPadding(
                                this,
                                0,
                                this,
                                DimensionUtils.dpToPx(25)
                            )
                        }
                },
            )
            // The listener is passed down so taps on credits in the nested list reach
            // onCreditClick.
            1 -> HorizontalListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_credit_available_horizontal_list,
                    parent,
                    false
                ),
                listener
            )
            2 -> SpentViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_credit_spent,
                    parent,
                    false
                ), listener
            )
            3 -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.part_view_user_credit_list_empty,
                    parent,
                    false
                ).apply {
                    // Replaces the params that inflation derived from parent with plain
                    // match_parent width and wrap_content height.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }, listener
            )
            else -> throw RuntimeException("$viewType is not a type valid for UserSubscriptionsAdapter")
        }
    }


    /**
     * Common base so the adapter can call bind without knowing the row kind; each subclass casts
     * the slot itself.
     */
    abstract class SubscriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: TypedSlot)
    }

    private class HorizontalListViewHolder(
        itemView: View,
        private val listener: SubscriptionsListener
    ) : SubscriptionViewHolder(itemView) {

        /**
         * One inner adapter per holder, created once and reused across binds; taps on its rows are
         * forwarded to onCreditClick.
         */
        private var adapter: CreditAvailableAdapter =
            CreditAvailableAdapter {
                listener.onCreditClick(it)
            }

        /**
         * Runs once per holder, so the three 10 dp SpacingItemDecoration instances are added once,
         * not on every bind where they would pile up.
         */
        init {
            itemView.findViewById<RecyclerView>(R.id.creditAvailableListView).apply {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = this@HorizontalListViewHolder.adapter
                addItemDecoration(
                    SpacingItemDecoration(
                        DimensionUtils.dpToPx(10),
                        isHorizontal = true,
                        vertical = false
                    ).apply {
                        includeFirst(true)
                    }
                )
                addItemDecoration(
                    SpacingItemDecoration(
                        DimensionUtils.dpToPx(10),
                        isHorizontal = true,
                        vertical = false
                    ).apply {
                        includeLast(true)
                    }
                )
                addItemDecoration(
                    SpacingItemDecoration(
                        DimensionUtils.dpToPx(10),
                        isHorizontal = false,
                        vertical = true
                    ).apply {
                        includeBetween(true)
                    }
                )
            }
        }

        /**
         * The slot must be a CreditAvailableHorizontalListModelView or this throws
         * ClassCastException; the inner setItems then rebinds all inner rows.
         */
        override fun bind(item: TypedSlot) {
            (item as CreditAvailableHorizontalListModelView).let {
                adapter.setItems(it.itemList)
            }
        }
    }

    private class SpentViewHolder(
        itemView: View,
        private val listener: SubscriptionsListener
    ) : SubscriptionViewHolder(itemView) {

        override fun bind(item: TypedSlot) {
            (item as PackageSpentModelView).let {
                itemView.findViewById<SolnotorTextView>(R.id.creditNameView).text =
                    it.creditName
                itemView.findViewById<SolnotorTextView>(R.id.creditDateView).text =
                    it.dateLabel
                itemView.findViewById<SolnotorTextView>(R.id.creditFacilityView).text =
                    it.facilityName

                // The click parameter is named _ so it still refers to the PackageSpentModelView,
                // which is what onClassClick receives.
                itemView.setOnClickListener { _ ->
                    listener.onClassClick(it)
                }
            }
        }
    }

    private class TitleViewHolder(itemView: View) : SubscriptionViewHolder(itemView) {

        /**
         * Upper-cases with the display locale on API 24 (N) and later, and with the plain default
         * locale before that, since Locale.Category is only available from API 24.
         */
        override fun bind(item: TypedSlot) {
            (item as TitleModelView).let {
                (itemView as TextView).text = it.title.uppercase(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Locale.getDefault(Locale.Category.DISPLAY)
                    } else {
                        Locale.getDefault()
                    }
                )
            }
        }
    }

    private class EmptyViewHolder(
        itemView: View,
        private val listener: SubscriptionsListener
    ) : SubscriptionViewHolder(itemView) {

        /**
         * Nothing from the slot is displayed; bind only connects the button to onEmptyAction.
         */
        override fun bind(item: TypedSlot) {
            itemView.findViewById<SolnotorButton>(R.id.emptyActionButton).setOnClickListener {
                listener.onEmptyAction()
            }
        }
    }
    companion object Defaults

    /**
     * One callback target for every row kind: the empty-state button, spent rows, and credits
     * tapped in nested lists.
     */
    interface SubscriptionsListener {
        fun onEmptyAction()
        fun onClassClick(item: PackageSpentModelView)
        fun onCreditClick(item: CreditAvailableItemModelView)
    }
}
