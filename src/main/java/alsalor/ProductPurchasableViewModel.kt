/*
 * Pages products from the payments repository and turns the collected list into display slots for
 * a purchase list, optionally narrowed to credit packages or subscriptions. A request either
 * rebuilds slots from products already held or fetches the next 40-item page. It keeps fetching
 * further pages while the chosen filter still yields nothing and more pages remain. The offset,
 * endReached, loading and products fields persist across requests on this view model, so each
 * fetch appends to earlier ones rather than replacing them.
 */
package alsalor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.client.getDataOrNull
import app.client.isSuccess
import app.client.map
import app.product.items.ProductCreditItemModelView
import app.product.items.ProductDescriptionLabelItemModelView
import app.product.items.ProductSubscriptionItemModelView
import app.product.items.ProductTitleItemModelView
import app.purchase2.Product2
import app.result.Result
import app.slots.TypedSlot
import app.slots.SpaceSlot
import app.ui.BaseViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import kotlinx.coroutines.Dispatchers
import loading.DimensionUtils
import app.payment.formatAmount

class ProductPurchasableViewModel : BaseViewModel() {

    /**
     * Start of the next page to request; it grows by pageSize each time a fetched page is mapped.
     */
    private var offset: Int = 0
    /**
     * Set once a page returns fewer than pageSize items; after that, requests only rebuild slots
     * from held products.
     */
    private var endReached = false
    /**
     * True from the start of a fetch until performRecursiveRetrieveProducts returns normally, so
     * an overlapping request only re-emits what is already held.
     */
    private var loading = false
    /**
     * Every product fetched so far, in page order; it is never cleared, so a change of filter
     * re-filters this same list.
     */
    private val products = ArrayList<Product2>()

    private fun getRepository(context: Context) = getPaymentsRepository(context)

    /**
     * The three filter strings are compared by equality; any other value matches neither credit
     * nor subscription products and gives an empty slot list.
     */
    companion object {
        private const val pageSize = 40
        const val filterNone = "filter_none"
        const val filterOnlyCredit = "filter_only_credit"
        const val filterOnlySubscription = "filter_only_subscription"
    }

    /**
     * Emits once per activation: slots built from held products when a fetch is running or the end
     * was reached, otherwise the result of fetching from the current offset. The filter only
     * shapes the slots, never the request itself.
     */
    fun getProductPurchasableListModelViewLiveData(context: Context,
                                                   filter: String,
                                                   interactivity: ExecutionMode?,
                                                   productType: EntityType?,
                                                   entityId: String?,
                                                   state: Boolean?): LiveData<Result<List<TypedSlot>>> {
        return liveData(Dispatchers.Main) {
            if (loading || endReached) {
                emit(Result.success(buildListItems(context, products, filter)))
            } else {
                loading = true
                emit(performRecursiveRetrieveProducts(context, interactivity, productType, entityId, filter, offset, offset + pageSize, state))
            }
        }
    }

    private suspend fun performRecursiveRetrieveProducts(context: Context,
                                                         interactivity: ExecutionMode?,
                                                         productType: EntityType?,
                                                         entityId: String?,
                                                         filterMode: String,
                                                         offset: Int,
                                                         limit: Int,
                                                         state: Boolean?): Result<List<TypedSlot>> {
        val repository = getRepository(context)
        // The last argument, limit - offset, is always pageSize, because every call keeps limit
        // exactly pageSize above offset.
        val result = repository.getProducts(interactivity, entityId, productType, state, offset, limit, limit - offset)
        // The page is appended and slots are rebuilt from all products so far; a null page counts
        // as empty, so its size 0 is below pageSize and marks the end.
        val resultMapped = result.map { it ->
            this.offset += pageSize
            if ((it ?: emptyList()).size < pageSize) {
                this.endReached = true
            }
            this.products.addAll(it ?: emptyList())
            buildListItems(context, this.products, filterMode)
        }
        // Nothing to show for this filter yet and more pages exist: fetch the next page
        if (resultMapped.isSuccess && resultMapped.getDataOrNull().isNullOrEmpty() && !this.endReached) {
            // Both bounds move forward by one page, so offset 0 and limit 40 become 40 and 80, in
            // step with the shared offset advanced inside the mapping above.
            return performRecursiveRetrieveProducts(
                    context = context,
                    interactivity = interactivity,
                    productType = productType,
                    entityId = entityId,
                    filterMode = filterMode,
                    offset = offset + (limit - offset),
                    limit = limit + (limit - offset),
                    state = state)
        }
        // Reached with a failed result, a non-empty slot list or the end of the list; loading is
        // cleared only here.
        this.loading = false
        return resultMapped
    }

    /**
     * Builds slots in a fixed order: an optional description label, the credit section, then the
     * subscription section. The label and section titles appear only with filterNone, and each
     * non-empty section ends with a spacer of 32 dp for credits or 16 dp for subscriptions. With
     * no matching products the result is empty.
     */
    private fun buildListItems(context: Context, products: List<Product2>, filterMode: String): List<TypedSlot> {
        val filteredCreditProducts = filterCreditProducts(context, filterMode, products)
        val filteredSubscriptionProducts = filterSubscriptionProducts(context, filterMode, products)
        val items = mutableListOf<TypedSlot>()
        if (filterMode == filterNone && (filteredCreditProducts.isNotEmpty() || filteredSubscriptionProducts.isNotEmpty())) {
            items.add(ProductDescriptionLabelItemModelView(context.getString(R.string.product_purchasable_dialog_item_description)))
        }
        if (filteredCreditProducts.isNotEmpty()) {
            if (filterMode == filterNone) {
                items.add(ProductTitleItemModelView(context.getString(R.string.product_purchasable_credit_item_title)))
            }
            items.addAll(filteredCreditProducts)
            items.add(SpaceSlot(DimensionUtils.dpToPx(32)))
        }
        if (filteredSubscriptionProducts.isNotEmpty()) {
            if (filterMode == filterNone) {
                items.add(ProductTitleItemModelView(context.getString(R.string.product_purchasable_subscription_item_title)))
            }
            items.addAll(filteredSubscriptionProducts)
            items.add(SpaceSlot(DimensionUtils.dpToPx(16)))
        }
        return items.toList()
    }

    private fun filterCreditProducts(context: Context,
                                     filterMode: String,
                                     products: List<Product2>): List<ProductCreditItemModelView> {
        // Credit items are products whose isPackage is exactly true; the filter-mode test sits
        // inside the predicate, so filterOnlySubscription keeps nothing here.
        val filteredProducts = products.filter { (filterMode == filterNone || filterMode == filterOnlyCredit) && it.isPackage == true }
        val items = mutableListOf<ProductCreditItemModelView>()
        for (product in filteredProducts) {
            val productName = product.name
            val productDuration = product.duration
            // The text is the unit count, a space, then the unit description, or the common units
            // string when that description is null or blank; for a count of 10 it begins with "10
            // ". Without a count the label is null.
            val productDurationFormatted = if (productDuration?.unitsAmount != null) {
                (productDuration.unitDescription?.takeIf { it.isNotBlank() } ?: context.getString(R.string.common_units)).let {
                    "${productDuration.unitsAmount} $it"
                }
            } else null
            // Only the first image is used; a product without images has none.
            val productImageUrl = product.images?.firstOrNull()
            // A product without a price gets an empty price label rather than null.
            val productPrice = product.price?.let { it.formatAmount() } ?: ""
            val productData = product
            items.add(ProductCreditItemModelView(
                    title = productName,
                    totCreditLabel = productDurationFormatted,
                    imageUrl = productImageUrl,
                    priceLabel = productPrice,
                    product = productData
            ))
        }
        return items
    }

    private fun filterSubscriptionProducts(context: Context,
                                           filterMode: String,
                                           products: List<Product2>): List<ProductSubscriptionItemModelView> {
        // Subscriptions take every product whose isPackage is false or null, so with filterNone
        // each product lands in exactly one of the two sections.
        val filteredProducts = products.filter { (filterMode == filterNone || filterMode == filterOnlySubscription) && it.isPackage != true }
        val items = mutableListOf<ProductSubscriptionItemModelView>()
        for (product in filteredProducts) {
            val productName = product.name
            val productDuration = product.duration
            // A count of zero, a negative count or no count at all shows the unlimited string
            // instead of a duration.
            val productDurationFormatted = if (productDuration?.unitsAmount?.takeIf { it > 0 } != null)
                (productDuration.unitDescription?.takeIf { it.isNotBlank() } ?: context.getString(R.string.common_units)).let {
                    "${productDuration.unitsAmount} $it"
                }
            else context.getString(R.string.unlimited)
            val productImageUrl = product.images?.firstOrNull()
            val productPrice = product.price?.let { it.formatAmount() } ?: ""
            // Only products with recurring pricing get a recurring label; the others get null.
            val productIntervalFormatted = product.price?.recurring?.let {
                // Only week, month and year are matched; any other interval, including null, falls
                // back to the daily wording.
                val localizedInterval = when (it.interval) {
                    "week" -> context.getString(R.string.payments_recurrency_week)
                    "month" -> context.getString(R.string.payments_recurrency_month)
                    "year" -> context.getString(R.string.payments_recurrency_year)
                    else -> context.getString(R.string.payments_recurrency_day)
                }
                // The template gets the interval count and the localized unit word, for example a
                // count of 3 with the month word.
                context.getString(R.string.payments_recurrency, it.intervalCount, localizedInterval)
            }
            val productData = product
            items.add(ProductSubscriptionItemModelView(
                    title = productName,
                    description = productDurationFormatted,
                    imageUrl = productImageUrl,
                    priceLabel = productPrice,
                    recurringLabel = productIntervalFormatted,
                    product = productData
            ))
        }
        return items
    }
}
