package payments

import app.purchase2.Duration
import app.purchase2.ImageItem2
import app.purchase2.PackageRate
import app.purchase2.PaymentMethodDetails
import app.purchase2.Permission
import app.purchase2.Price
import app.purchase2.Product2
import app.purchase2.Purchase2
import app.purchase2.PurchaseHistoryItem2
import app.purchase2.PurchaseWithHistory
import app.purchase2.Resolution
import app.purchase2.SelectedGroup
import app.purchase2.Tax
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Product
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Purchase
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PurchaseHistoryItem
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Duration as ApiDuration

/**
 * The pay service's models as the app keeps them (app.purchase2): missing flags are false, missing
 * texts empty and missing lists empty.
 */
fun mapProduct(product: Product): Product2 = Product2(
    allowPurchaseForGroups = product.allowPurchaseForGroups ?: false,
    allowPurchaseForStatus = product.allowPurchaseForStatus ?: false,
    description = product.description ?: "",
    duration = product.duration?.let { mapDuration(it) },
    facilityId = product.facilityId ?: "",
    groupId = product.groupId ?: 0,
    hasImmediatePublication = product.hasImmediatePublication ?: false,
    hasMembershipAttributions = product.hasMembershipAttributions ?: false,
    id = product.id ?: "",
    imageItems = product.imageItems?.map { item ->
        ImageItem2(item.baseUrl, item.format, item.resolutions?.map { Resolution(it.fullUrl, it.resolution) })
    } ?: emptyList(),
    images = product.images ?: emptyList(),
    isPackage = product.isPackage ?: false,
    name = product.name ?: "",
    price = product.price?.let { price ->
        Price(
            price.amount ?: 0,
            price.currency ?: "",
            price.type ?: "",
            price.recurring?.let { Price.Recurring(it.interval ?: "", it.intervalCount ?: 0) }
        )
    },
    selectedFacilities = product.selectedFacilities ?: emptyList(),
    selectedGroups = product.selectedGroups?.map { SelectedGroup(it.id, it.type) } ?: emptyList(),
    selectedStates = product.selectedStates ?: emptyList(),
    tax = product.tax?.let { Tax(it.active, it.id, it.inclusive, it.jurisdiction, it.name, it.percentage, it.stripeTaxId) },
    permissions = product.permissions.map { Permission(it.name, it.permissions) }
)

fun mapPurchase(purchase: Purchase): Purchase2 = Purchase2(
    expiresOn = purchase.expiresOn,
    id = purchase.id,
    isPackage = purchase.isPackage,
    name = purchase.name,
    nextInvoiceDate = purchase.nextInvoiceDate,
    packageRate = purchase.packageRate?.let {
        PackageRate(
            it.billingPeriodUnit, it.billingPeriodValue, it.currency, it.duration?.let { d -> mapDuration(d) },
            it.inclusiveTax, it.name, it.tax, it.total
        )
    },
    paymentMethod = purchase.paymentMethod,
    paymentMethodDetails = purchase.paymentMethodDetails?.let { PaymentMethodDetails(it.brand, it.expMonth, it.expYear, it.last4) },
    productId = purchase.productId,
    purchasedOn = purchase.purchasedOn,
    recurring = purchase.recurring,
    status = purchase.status,
    totalUnits = purchase.totalUnits,
    unitsLeft = purchase.unitsLeft,
    images = purchase.images,
    description = purchase.description
)

/** A purchase with no history loaded yet. */
fun mapPurchaseWithHistory(purchase: Purchase2): PurchaseWithHistory =
    PurchaseWithHistory(purchase.id ?: "", purchase.isPackage, purchase, null)

fun mapHistoryItem(item: PurchaseHistoryItem): PurchaseHistoryItem2 = PurchaseHistoryItem2(
    classId = item.details?.calendarEventId,
    datetime = item.datetime,
    activityDate = item.details?.activityDate,
    partitionDate = item.details?.partitionDate,
    operations = item.operations
)

private fun mapDuration(d: ApiDuration): Duration = Duration(
    d.activatesOnFirstUsesPeriod, d.activatesOnFirstUsesValue, d.durationFromPurchaseUnit, d.durationFromPurchaseValue,
    d.durationPeriodUnit, d.durationValue, d.hasActivatesOnFirstUses, d.hasMaxNumberOfUsesPerDay,
    d.hasMaxNumberOfUsesPerWeek, d.limitedUnits, d.maxNumberOfUsesPerDay, d.maxNumberOfUsesPerWeek,
    d.renewsUntilCancelled, d.unitDescription, d.unitsAmount
)
