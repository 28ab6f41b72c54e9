/*
 * Shows a mixed list of section titles, one optional empty-state placeholder and subscription rows
 * in a RecyclerView, splitting each Purchase2 into an active or an expired row depending on
 * isExpired(). Callers replace the whole list through setItems. getItemViewType classifies each
 * entry by its runtime type, onCreateViewHolder builds or inflates the matching view, and
 * onBindViewHolder casts the holder back and fills it. The click listeners are handed to the
 * holders only when they bind, so a listener set later reaches a row only once that row is bound
 * again. Active rows work out a date label and a units label from the purchase's status, dates and
 * remaining units.
 */
package app.subscriptions

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.formatDate
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.lorlalia.v2.utils.extension.parseCompactDate
import com.solnotor.sdk.theme.SolnotorStyle
import com.solnotor.sdk.theme.SolnotorTheme
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.ext.makeGone
import app.ext.makeInvisible
import app.ext.makeVisible
import app.theme.view.applySolnotorStyle
import app.theme.view.applySolnotorTheme
import app.payment.formatSubscriptionDate
import app.purchase2.Purchase2
import app.purchase2.isExpired
import constants.FacilityConstants
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import loading.DimensionUtils
import payments.unitsDescription
import java.util.Locale

class SubscriptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only String, EmptyState and Purchase2 entries are accepted; any other type makes
     * getItemViewType throw as soon as its row is laid out.
     */
    private val items = mutableListOf<Any>()
    /**
     * Each bind passes the current value into the row's click lambda, so rows bound while this is
     * null ignore clicks until they are bound again.
     */
    private var itemClickListener: ((Purchase2) -> Unit)? = null
    private var emptyActionListener: (() -> Unit)? = null

    fun setItemClickListener(listener: ((Purchase2) -> Unit)?) {
        itemClickListener = listener
    }

    fun setEmptyActionListener(listener: (() -> Unit)?) {
        emptyActionListener = listener
    }

    /**
     * The entries are copied, so later changes to the caller's list are not seen;
     * notifyDataSetChanged rebinds every row without item animations.
     */
    fun setItems(dataList: List<Any>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * String is checked first, then EmptyState; a Purchase2 is active unless isExpired() is true,
     * and any other type reaches the throwing branch.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is String -> VIEW_TYPE_TITLE
            item is EmptyState -> VIEW_TYPE_EMPTY
            item is Purchase2 && !item.isExpired() -> VIEW_TYPE_ACTIVE
            item is Purchase2 && item.isExpired() -> VIEW_TYPE_EXPIRED
            else -> throw RuntimeException("$item is not a type valid for ${SubscriptionAdapter::class.java.simpleName}")
        }
    }

    /**
     * The else branch covers VIEW_TYPE_EXPIRED and any unknown view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> createTitleViewHolder(parent)

            VIEW_TYPE_ACTIVE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_active, parent, false)
                ActiveViewHolder(view)
            }

            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.part_view_user_subscription_list_empty, parent, false)
                // These parameters replace the ones read from the layout XML, so the empty view
                // always fills the parent's width and wraps its height.
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                EmptyViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_expired, parent, false)
                ExpiredViewHolder(view)
            }
        }
    }

    /**
     * The view type is recomputed from the current entry, so the casts below hold only while that
     * entry keeps the type used when the holder was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_TITLE -> (holder as TitleViewHolder).bindText(items[position] as String)

            VIEW_TYPE_ACTIVE -> (holder as ActiveViewHolder).bind(items[position] as Purchase2, itemClickListener)

            VIEW_TYPE_EMPTY -> (holder as EmptyViewHolder).bind(emptyActionListener)

            else -> (holder as ExpiredViewHolder).bind(items[position] as Purchase2, itemClickListener)
        }
    }

    /**
     * Title rows are built in code, not inflated: 12 dp of top margin is converted to pixels, then
     * the bold style and subtitle theme are applied.
     */
    private fun createTitleViewHolder(parent: ViewGroup): TitleViewHolder {
        val titleView = SolnotorTextView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = DimensionUtils.dpToPx(12)
            }
            applySolnotorStyle(SolnotorStyle.Style.StandardBold)
            applySolnotorTheme(SolnotorTheme.Type.Subtitle)
        }
        return TitleViewHolder(titleView)
    }

    /**
     * A marker type whose instances in the list produce the empty-state row; it carries no data.
     */
    class EmptyState

    private class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindText(text: String) {
            // Locale.Category needs API 24 (N); older devices fall back to the default locale. The
            // locale matters for casing, since uppercase results can differ from one language to
            // another.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            (itemView as SolnotorTextView).text = text.uppercase(locale)
        }
    }

    private class ActiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(purchase: Purchase2, listener: ((Purchase2) -> Unit)?) {
            val context = itemView.context

            // Only the first image is used. A missing or blank URL clears the drawable at 141 so a
            // recycled holder does not keep the previous row's image.
            val imageUrl = purchase.images.firstOrNull()?.takeIf(String::isNotBlank)
            if (imageUrl != null) {
                itemView.findViewById<SolnotorImageView>(R.id.subscriptionImage).loadFitUrlWithTransforms(
                    imageUrl,
                    listOf(RoundedCornersTransformation(DimensionUtils.dpToPx(4), 0)),
                )
            } else {
                itemView.findViewById<SolnotorImageView>(R.id.subscriptionImage).setImageDrawable(null)
            }

            itemView.findViewById<SolnotorTextView>(R.id.subscriptionNameView).text = purchase.name.orEmpty()

            val status = purchase.status
            // Status strings are compared exactly and are case-sensitive. For these three statuses
            // the renew-date string is filled with "*" plus the status text instead of a date.
            var primaryLabel = when (status) {
                SUBSCRIPTION_STATUS_ONHOLD -> context.getString(
                    R.string.payments_renew_date,
                    "*" + context.getString(R.string.product_status_onhold),
                )
                SUBSCRIPTION_STATUS_ANOMALY -> context.getString(
                    R.string.payments_renew_date,
                    "*" + context.getString(R.string.product_status_anomaly),
                )
                SUBSCRIPTION_STATUS_SEPA_WAITING -> context.getString(
                    R.string.payments_renew_date,
                    "*" + context.getString(R.string.product_status_sepa_waiting),
                )
                else -> null
            }

            // Without a special status, an expiry date takes priority over the next invoice date.
            // If the expiry chain yields null, the invoice date is tried; if both yield null, the
            // label stays null and its view becomes invisible at 205.
            if (primaryLabel == null) {
                primaryLabel = purchase.expiresOn
                    ?.parseCompactDate()
                    ?.let { context.getString(R.string.payments_expire_date, it.formatSubscriptionDate(context)) }
                    ?: purchase.nextInvoiceDate
                        ?.parseCompactDate()
                        ?.let { context.getString(R.string.payments_renew_date, it.formatSubscriptionDate(context)) }
            }

            val units = purchase.unitsLeft
            // Only a numeric unit count marks the subscription as unit-limited
            val secondaryLabel = if (units?.toIntOrNull() == null) {
                context.getString(R.string.unlimited)
            } else {
                // A numeric unit count produces a label only when the package rate has a duration
                // period unit. For example, unitsLeft "5" with a blank unitsDescription fills in
                // the generic units text; without a period unit the label is null and hidden.
                if (purchase.packageRate?.duration?.durationPeriodUnit != null) {
                    val unitLabel = purchase.unitsDescription()?.takeIf(String::isNotBlank)
                        ?: context.getString(R.string.common_units)
                    context.getString(R.string.subscription_unit_limit_label, units.orEmpty(), unitLabel)
                } else {
                    null
                }
            }

            // Every branch sets the icon's visibility, which is needed because holders are
            // recycled between rows with different statuses.
            itemView.findViewById<ImageView>(R.id.issueIconView).apply {
                when (status) {
                    SUBSCRIPTION_STATUS_ONHOLD -> {
                        makeVisible()
                        setImageResource(R.drawable.ic_ico_24_ui_lock)
                    }
                    SUBSCRIPTION_STATUS_SEPA_WAITING, SUBSCRIPTION_STATUS_ANOMALY -> {
                        makeVisible()
                        setImageResource(R.drawable.ic_ico_24_alerts_error)
                    }
                    else -> makeGone()
                }
            }

            // makeInvisible keeps the label's space in the layout, unlike the icon, which is made
            // gone.
            itemView.findViewById<SolnotorTextView>(R.id.subscriptionTimeLimitLabelView).apply {
                if (primaryLabel != null) {
                    makeVisible()
                    text = primaryLabel
                } else {
                    makeInvisible()
                }
            }

            itemView.findViewById<SolnotorTextView>(R.id.subscriptionUnitLimitLabelView).apply {
                if (secondaryLabel != null) {
                    makeVisible()
                    text = secondaryLabel
                } else {
                    makeInvisible()
                }
            }

            // The lambda captures this row's purchase, so a click reports the item that was bound,
            // not the current position.
            itemView.setOnClickListener { listener?.invoke(purchase) }
        }
    }

    /**
     * Expired rows show the name, a fixed placeholder info text and the expiry date as dd/MM/yyyy,
     * or an empty text when that date is missing.
     */
    private class ExpiredViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(purchase: Purchase2, listener: ((Purchase2) -> Unit)?) {
            itemView.findViewById<SolnotorTextView>(R.id.expiredSubscriptionNameView).text = purchase.name.orEmpty()
            itemView.findViewById<SolnotorTextView>(R.id.expiredSubscriptionInfoView).text = FacilityConstants.PLACEHOLDER_TEXT
            itemView.findViewById<SolnotorTextView>(R.id.expiredSubscriptionDateView).text = purchase.expiresOn
                ?.parseCompactDate()
                ?.formatDate("dd/MM/yyyy")
                .orEmpty()
            itemView.setOnClickListener { listener?.invoke(purchase) }
        }
    }

    private class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(listener: (() -> Unit)?) {
            // Only the button triggers the empty-state action; taps elsewhere on the row do
            // nothing.
            itemView.findViewById<SolnotorButton>(R.id.emptyListButton).setOnClickListener { listener?.invoke() }
        }
    }

    companion object {
        /**
         * The view type values only need to be distinct; they are used just inside this adapter.
         */
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_ACTIVE = 1
        private const val VIEW_TYPE_EXPIRED = 2
        private const val VIEW_TYPE_EMPTY = 3

        /**
         * These strings are matched against Purchase2.status both for the date label and for the
         * issue icon.
         */
        private const val SUBSCRIPTION_STATUS_ONHOLD = "Onhold"
        private const val SUBSCRIPTION_STATUS_ANOMALY = "Anomaly"
        private const val SUBSCRIPTION_STATUS_SEPA_WAITING = "SepaWaiting"
    }
}
