/*
 * Turns purchased credit packages from the payments repository into UI slot models for a credits
 * screen and for a per-package usage page. Each public method runs a single repository call inside
 * a `liveData` block on the IO dispatcher, maps the `Result`, and emits it once. The private
 * builders shape one purchase or one history entry into a row model, formatting dates with
 * `DateUtils2` against the given context. Every row carries `SELECTED_FACILITY_NAME` as its
 * facility name.
 */
package app.credits

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.client.map
import app.result.Result
import app.slots.TypedSlot
import app.ui.BaseViewModel
import app.credits2.CreditAvailableHorizontalListModelView
import app.credits2.CreditAvailableItemModelView
import app.credits2.EmptyModelView
import app.credits2.PackageSpentModelView
import app.credits2.TitleModelView
import app.ext.DateUtils2
import constants.FacilityConstants.SELECTED_FACILITY_NAME
import app.payments.getCreditUnitName
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.parseCompactDate
import com.solnotor.lorlalia.v2.utils.extension.parseDateTime
import kotlinx.coroutines.Dispatchers
import app.purchase2.Purchase2
import app.purchase2.PurchaseHistoryItem2
import app.purchase2.PurchaseWithHistory
import app.purchase2.isExpired

class CreditPackageViewModel : BaseViewModel() {

    /**
     * Page title plus one spent-unit row per history entry, for the usage page of a single
     * purchase.
     */
    data class InfoPageBundle(
        val pageTitle: String,
        val itemList: List<PackageSpentModelView>
    )

    @SuppressLint("SimpleDateFormat")
    private fun buildActiveCreditModel(creditPackage: Purchase2, context: Context): CreditAvailableItemModelView {
        val unitName = creditPackage.name.orEmpty()
        val facilityName = SELECTED_FACILITY_NAME
        /**
         * Empty string when `expiresOn` is null or the parse chain yields null; otherwise the
         * localized "valid" label followed by the formatted date.
         */
        val validityDateTitle = creditPackage.expiresOn?.let {
            it.parseCompactDate()
        }?.let {
            "${context.getString(R.string.credit_valid_date)} ${
                DateUtils2.formatDate(
                    it,
                    context
                )
            }"
        }.orEmpty()

        return CreditAvailableItemModelView(
            facilityName = facilityName,
            title = unitName,
            validityLabel = validityDateTitle,
            usedStepCount = creditPackage.unitsLeft?.toIntOrNull() ?: 0,
            totalStepCount = creditPackage.totalUnits?.toIntOrNull() ?: 0,
            purchase = creditPackage,
        )
    }

    private fun buildSpentCreditModel(
        creditPackage: PurchaseHistoryItem2,
        context: Context,
        creditUnitName: String?
    ): PackageSpentModelView {
        // A null or blank unit name falls back to the generic `common_units` string.
        val title = creditUnitName?.takeIf { it.isNotBlank() } ?: context.getString(R.string.common_units)

        // Each history entry stands for one consumed unit, so the label is always "1 " plus the
        // title, e.g. "1 Sessions".
        val unitName = "1 $title"
        val facilityName = SELECTED_FACILITY_NAME
        val actionDateTitle = creditPackage.activityDate?.let {
            it.parseDateTime()
        }?.let {
            DateUtils2.formatDate(
                it,
                context
            )
        }.orEmpty()

        return PackageSpentModelView(
            creditName = unitName,
            facilityName = facilityName,
            dateLabel = actionDateTitle
        )
    }

    private fun buildExpiredCreditModel(
        creditPackage: Purchase2,
        context: Context
    ): PackageSpentModelView {
        val unitName = creditPackage.name.orEmpty()
        val facilityName = SELECTED_FACILITY_NAME
        // Unlike the active model, the date is shown bare, with no "valid" prefix, and is empty
        // when it can't be produced.
        val expirationDateTitle = creditPackage.expiresOn?.let {
            it.parseCompactDate()
        }?.let {
            DateUtils2.formatDate(
                it,
                context
            )
        }
            ?: ""

        return PackageSpentModelView(
            creditName = unitName,
            facilityName = facilityName,
            dateLabel = expirationDateTitle,
            purchase = creditPackage,
        )
    }


    fun getCreditPurchaseModelViewListLiveData(context: Context): LiveData<Result<List<TypedSlot>>> =
        liveData(Dispatchers.IO) {
            val repo = getPaymentsRepository(context)
            // A null or empty package list yields an empty slot list, so neither titles nor the
            // empty placeholder appear.
            val result = repo.getSuspendPurchaseWithHistoryList(true)
                .map { packageList ->
                    if (packageList.isNullOrEmpty()) {
                        return@map emptyList<TypedSlot>()
                    }
                    // Packages without a purchase count as active
                    val activePackages: List<PurchaseWithHistory> = packageList.filterNot {
                        it.purchase?.isExpired() == true
                    }
                    // `subtract` returns a set that keeps the first list's order, so expired rows
                    // follow repository order.
                    val expiredPackages: Set<PurchaseWithHistory> =
                        packageList subtract activePackages
                    mutableListOf<TypedSlot>().apply {
                        if (activePackages.isNotEmpty() || expiredPackages.isNotEmpty()) {
                            add(
                                TitleModelView(
                                    context.getString(R.string.payments_active_credits),
                                )
                            )
                        }
                        if (activePackages.isNotEmpty()) {
                            // Active entries without a purchase stay in the active group but
                            // produce no card here, because `mapNotNull` drops them.
                            activePackages.mapNotNull {
                                it.purchase?.let { purchase ->
                                    buildActiveCreditModel(
                                        purchase,
                                        context
                                    )
                                }
                            }.let {
                                // All active cards go into one horizontal list slot; e.g. three
                                // packages with one expired give [active title, horizontal list of
                                // 2, expired title, one expired row].
                                add(CreditAvailableHorizontalListModelView(it))
                            }
                        } else {
                            // Placeholder shown under the active title when every package is
                            // expired.
                            add(EmptyModelView())
                        }

                        if (expiredPackages.isNotEmpty()) {
                            add(
                                TitleModelView(
                                    context.getString(R.string.payments_expire_credits),
                                )
                            )
                            expiredPackages.mapNotNull {
                                it.purchase?.let { purchase ->
                                    buildExpiredCreditModel(
                                        purchase,
                                        context
                                    )
                                }
                            }.let {
                                // Expired packages are added as separate vertical rows rather than
                                // grouped into a horizontal list.
                                addAll(it)
                            }
                        }
                    }.toList()
                }

            emit(result)
        }


    fun getPackageSpentCreditItemModelViewListLiveData(
        context: Context,
        purchaseId: String
    ): LiveData<Result<InfoPageBundle>> =
        liveData(Dispatchers.IO) {
            val repo = getPaymentsRepository(context)
            // A null lookup result still yields a bundle: the title uses the generic unit name and
            // the list is empty.
            val result = repo.getSuspendLocalPurchaseWithHistory(purchaseId, true).map { purchaseWithHistory ->
                val creditUnitTitle = purchaseWithHistory?.purchase?.let { getCreditUnitName(it) }
                    ?.takeIf { it.isNotBlank() }
                    ?: context.getString(R.string.common_units)
                val pageTitle = context.getString(R.string.unit_consumed_title, creditUnitTitle)
                val itemList =
                    purchaseWithHistory?.historyItemList?.map {
                        // The raw unit name is passed per item, and `buildSpentCreditModel`
                        // applies the same blank fallback as the page title.
                        buildSpentCreditModel(
                            it,
                            context,
                            purchaseWithHistory.purchase?.let { purchase -> getCreditUnitName(purchase) }
                        )
                    }
                        .orEmpty()

                InfoPageBundle(pageTitle, itemList)
            }

            emit(result)
        }
}
