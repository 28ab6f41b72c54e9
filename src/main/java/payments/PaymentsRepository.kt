/*
 * Coordinates payment and purchase calls between the remote PaymentsService and the local
 * PaymentsStorage, inherited as service and storage from BaseServiceRepository. Most methods are
 * suspend functions that call the service, convert the response with adjustApiResultToResult,
 * asResult or mapResponse, usually with one of the mapper objects in this package, and return a
 * Result. changePaymentMethod and sendClaims instead return LiveData that emits a loading
 * Resource2 before the outcome, working on Dispatchers.IO. Several purchase and product reads
 * write their results back into storage, and purchase history missing from the service is filled
 * from the stored copy, so later local reads depend on earlier remote ones.
 */
package payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.client.adjustApiResultToResult
import app.client.asResult
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.client.getOrThrow
import app.client.isError
import app.client.isSuccess
import app.client.map
import app.client.mapResponse
import app.client.toMappedResource
import app.ext.DateUtils2
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.Resource2
import app.purchase2.Product2
import app.purchase2.Purchase2
import app.purchase2.PurchaseWithHistory
import app.result.Result
import app.storage.BaseServiceRepository
import com.solnotor.lorlalia.payments.local.PaymentsStorage
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Checkout
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CheckoutPrepareResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CustomerPaymentMethod
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PermissionInfo
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout.CartRule
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout.PaymentState
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.stripe.ConnectedAccountInfo
import kotlinx.coroutines.Dispatchers
import payments2.PaymentsService
import java.util.Date

class PaymentsRepository(storage: PaymentsStorage, service: PaymentsService) :
    BaseServiceRepository<PaymentsStorage, PaymentsService>(storage, service) {


    /**
     * Resolves to true through UnpausePurchaseMapper, which ignores the response body, so the
     * Boolean carries nothing beyond whether adjustApiResultToResult produced a success.
     */
    suspend fun unpausePurchase(purchaseId: String): Result<Boolean> {
        val result =
            adjustApiResultToResult(service.unpausePurchase(purchaseId), UnpausePurchaseMapper)
        return result
    }

    /**
     * The liveData block starts once the LiveData has an active observer, emitting loading first
     * and then the Checkout produced by toMappedResource with CheckoutMapper.
     */
    fun changePaymentMethod(
        id: String,
        redirectSuccessUrl: String,
        redirectFailureUrl: String
    ): LiveData<Resource2<Checkout>> {
        return liveData(Dispatchers.IO) {
            emit(Resource2.loading())
            emit(
                toMappedResource(
                    service.changePaymentMethod(
                        id,
                        redirectSuccessUrl,
                        redirectFailureUrl
                    ), CheckoutMapper
                )
            )
        }
    }

    /**
     * Tries the stored purchase first, without history so that path makes no network call, and
     * only queries the service when the local lookup fails; any purchase found becomes true
     * through AlwaysTrueMapper.
     */
    suspend fun fetchPurchaseData(productId: String): Result<Boolean> {
        // Falls back to the remote purchase when the local one can't be loaded
        return (getSuspendLocalPurchaseWithHistory(productId).takeIf { it.isSuccess }
            ?: getSuspendPurchaseWithHistory(productId))
            .map { AlwaysTrueMapper(it) }
    }

    /**
     * This and the next pass-through call convert the raw response with asResult and apply no
     * mapper or storage update.
     */
    suspend fun getCartRules(): Result<List<CartRule>> {
        return service.getCartRules().asResult()
    }

    suspend fun getConnectedAccountInfo(): Result<ConnectedAccountInfo> {
        return service.getConnectedAccountInfo().asResult()
    }


    /**
     * The list comes from CustomerPaymentMethodsMapper, which turns missing data into an empty
     * list rather than null.
     */
    suspend fun getCustomerPaymentMethods(): Result<List<CustomerPaymentMethod>> {
        val result = adjustApiResultToResult(
            service.getCustomerPaymentMethods(),
            CustomerPaymentMethodsMapper
        )
        return result
    }

    /**
     * Reads only from storage, which getProducts fills; a missing product yields a failed Result
     * with a RuntimeException naming the id, e.g. id "p1" gives "No product found with id :: p1".
     */
    suspend fun getLocalProduct(productId: String): Result<Product2> {
        val localProd = storage.getProduct(productId)
        if (localProd != null) {
            return Result.success(localProd)
        }

        return Result.fromException(RuntimeException("No product found with id :: $productId"))
    }

    suspend fun getPaymentStatus(recordId: String?): Result<PaymentState> {
        return service.getPaymentStatus(recordId).asResult()
    }

    /**
     * productId defaults to null so callers may omit it; the body is unwrapped by
     * PermissionInfoMapper, which requires non-null data.
     */
    suspend fun getPermissionForExecutionInfo(
        mode: ExecutionMode?,
        userId: String?,
        productId: String? = null,
        source: EntityType?,
        startDate: Date?
    ): Result<PermissionInfo> {
        val result = adjustApiResultToResult(
            service.hasPermission(
                mode,
                userId,
                productId,
                source,
                startDate
            ), PermissionInfoMapper
        )
        return result
    }

    /**
     * Flattens the service's product group into Product2 entries with ProductGroupMapper and
     * caches them before returning the same response as a Result.
     */
    suspend fun getProducts(
        mode: ExecutionMode?, entityId: String?, entity: EntityType?, includeSubstitutions: Boolean?,
        option: Int,
        start: Int,
        count: Int
    ): Result<List<Product2>> {
        val serviceResult = mapResponse(
            service.getPurchasableProducts(
                mode,
                entityId,
                entity,
                includeSubstitutions,
                option,
                start,
                count
            )
        ) {
            ProductGroupMapper(it)
        }
        // Storage is updated only for an ApiSuccessResponse, so a failed call leaves previously
        // stored products untouched.
        if (serviceResult is ApiSuccessResponse) {
            val products = serviceResult.body
            storage.addOrUpdateProducts(products)
        }
        return serviceResult.asResult()
    }

    /**
     * Starts from the stored purchase and returns an error when none exists; without
     * includeHistoryItems no service call is made at all.
     */
    suspend fun getSuspendLocalPurchaseWithHistory(
        purchaseId: String?,
        includeHistoryItems: Boolean = false
    ): Result<PurchaseWithHistory> {
        var purchase = storage.getPurchase(purchaseId) ?: return Result.error("Purchase not found")
        if (!includeHistoryItems) {
            return Result.success(purchase)
        }
        // History is requested with the purchase's own isPackage flag, treating a null flag as
        // false.
        val historyItemResult = service.getPurchaseHistory(
            purchase.id,
            purchase.isPackage ?: false
        ).asResult()
        if (historyItemResult.isError) {
            // A failed history call fails the whole lookup even though the purchase was found; a
            // missing message becomes an empty string.
            return Result.error(historyItemResult.getErrorMessage() ?: "")
        }
        val historyItems = historyItemResult.getDataOrNull()
        // Null history data leaves historyItemList null, which skips the storage write below.
        purchase.historyItemList = historyItems?.data?.map { mapHistoryItem(it) }
        if (purchase.historyItemList != null) {
            this.storage.addOrUpdatePurchases(listOf(purchase))
        }
        return Result.success(purchase)
    }

    /**
     * The caller gets the plain Purchase2 list while storage receives each purchase converted to
     * PurchaseWithHistory; nothing is stored when the result has no data.
     */
    suspend fun getSuspendPurchaseList(): Result<List<Purchase2>> {
        val mappedResult = adjustApiResultToResult(service.getPurchases(), PurchaseListMapper)
        val data = mappedResult.getDataOrNull()
        if (data != null) {
            var mappedPurchases = data.map { mapPurchaseWithHistory(it) }
            storage.addOrUpdatePurchases(mappedPurchases)
        }
        return mappedResult
    }

    suspend fun getSuspendPurchaseWithHistory(
        purchaseId: String,
        includeHistoryItems: Boolean = false
    ): Result<PurchaseWithHistory> {


        // Fetches the purchase remotely; PurchaseMapper gives null data instead of throwing when
        // the response has no purchase.
        val serviceResult = adjustApiResultToResult(service.getPurchaseById(purchaseId), PurchaseMapper)
        // Returns early when no purchase came back, mapping with PurchaseItemMapper so the Result
        // has the declared PurchaseWithHistory type; getOrThrow below runs only with data present.
        if (serviceResult.getDataOrNull() == null) return serviceResult.map(PurchaseItemMapper)
        var purchaseWithHistory = mapPurchaseWithHistory(serviceResult.getOrThrow()!!)

        if (includeHistoryItems) {
            // A failed history call is not an error here: historyItemList just stays null and the
            // stored history is used below.
            val historyItemsResult = service.getPurchaseHistory(
                purchaseWithHistory.id,
                true
            ).asResult()
            val historyItems = historyItemsResult.getDataOrNull()
            purchaseWithHistory.historyItemList =
                historyItems?.data?.map { mapHistoryItem(it) }
        }


        // Keep the stored history when none was loaded from the service
        if (purchaseWithHistory.historyItemList == null) {
            val purchaseItemDb = this.storage.getPurchase(purchaseId)
            purchaseWithHistory.historyItemList =
                purchaseItemDb?.historyItemList
        }
        // The purchase is stored on every path that reaches this line, so a later
        // getSuspendLocalPurchaseWithHistory(purchaseId) finds it.
        this.storage.addOrUpdatePurchase(purchaseWithHistory)
        return Result.success(purchaseWithHistory)
    }

    /**
     * Loads all purchases, filters them by isPackage through PurchaseFilterMapper (null keeps
     * all), optionally attaches history with one service call per purchase, falls back to stored
     * history and saves the filtered list.
     */
    suspend fun getSuspendPurchaseWithHistoryList(
        isPackage: Boolean? = null,
        includeHistoryItems: Boolean = false
    ): Result<List<PurchaseWithHistory>> {
        val purchasesResult =
            adjustApiResultToResult(service.getPurchases(), PurchaseHistoryListMapper)
        // On error the result is mapped with PurchaseItemListMapper only to give it the
        // PurchaseWithHistory list type this method returns.
        if (purchasesResult.isError) {
            return purchasesResult.map(PurchaseItemListMapper)
        }
        val result = purchasesResult.map(PurchaseFilterMapper(isPackage))
        val dataOrNull = result.getDataOrNull()
        dataOrNull?.forEach { purchase ->
            if (includeHistoryItems) {
                val historyItemsResult = service.getPurchaseHistory(
                    purchase.id,
                    true
                ).asResult()
                val historyItemsData = historyItemsResult.getDataOrNull()
                purchase.historyItemList =
                    historyItemsData?.data?.map { mapHistoryItem(it) }
            }

            // Stored history is looked up by id only for purchases still lacking a list, one
            // storage read each.
            if (purchase.historyItemList == null) {
                val purchaseItemDb = this.storage.getPurchase(purchase.id)
                purchase.historyItemList = purchaseItemDb?.historyItemList
            }
        }
        // Only the filtered list is saved, so purchases excluded by isPackage are not written
        // here.
        if (dataOrNull != null) {
            this.storage.addOrUpdatePurchases(dataOrNull)
        }
        return result
    }

    /**
     * Succeeds only when the response is an ApiSuccessResponse with non-null data; otherwise an
     * ApiErrorResponse's message, or an empty string for any other response, becomes the failure.
     */
    suspend fun performDeletePurchase(purchaseId: String?): Result<Boolean> {
        val serviceResult = service.deleteSubscription(purchaseId)
        val subscription = (serviceResult as? ApiSuccessResponse)?.body?.data
        if (subscription == null) {
            return Result.error((serviceResult as? ApiErrorResponse)?.errorMessage ?: "")
        }
        // The stored purchase gets the expiration time as a timestamp string from DateUtils2;
        // without an expiration time storage is left as is, yet the call still reports true.
        subscription.expirationTime?.let {
            this.storage.updatePurchase(subscription.id, DateUtils2.toTimestamp(it).toString())
        }
        return Result.success(true)
    }

    /**
     * RevertProductUsageMapper ignores the body and yields true, so the result says only whether
     * the revert call succeeded.
     */
    suspend fun performSuspendRevertProductUsage(
        productId: String,
        userProductId: String
    ): Result<Boolean> {
        val serviceResult = adjustApiResultToResult(
            service.revertProductUsage(
                productId,
                userProductId
            ), RevertProductUsageMapper
        )
        return serviceResult
    }

    /**
     * Here the Boolean is the response's canBeReverted flag through UseProductMapper, false when
     * the data or the flag is null.
     */
    suspend fun performSuspendUseProduct(
        mode: ExecutionMode,
        userId: String?,
        userProductId: String,
        checkStatus: Boolean,
        canBeReverted: Boolean,
        productStatus: String
    ): Result<Boolean> {
        val result = adjustApiResultToResult(
            service.useProduct(
                mode,
                userId,
                userProductId,
                checkStatus,
                canBeReverted,
                productStatus
            ),
            UseProductMapper
        )
        return result
    }

    /**
     * Forwards every argument in order to service.prepareCheckout and unwraps the body with
     * CheckoutPrepareMapper, which requires non-null data.
     */
    suspend fun prepareCheckout(
        productIds: List<String>,
        paymentType: PaymentType,
        orderId: String,
        couponCodes: List<String>,
        subscriptionId: String,
        token: String,
        nonce: String,
        requestId: String,
        customerId: String,
        customerTaxId: String,
        customerEmail: String,
        rememberPayment: Boolean
    ): Result<CheckoutPrepareResponse> {
        val result = adjustApiResultToResult(
            service.prepareCheckout(
                productIds,
                paymentType,
                orderId,
                couponCodes,
                subscriptionId,
                token,
                nonce,
                requestId,
                customerId,
                customerTaxId,
                customerEmail,
                rememberPayment
            ), CheckoutPrepareMapper
        )
        return result
    }

    /**
     * Emits loading, then a success Resource2 whose value is true only for an ApiSuccessResponse;
     * a failed send arrives as success(false), not as an error resource.
     */
    fun sendClaims(
        facilityId: String,
        topic: String,
        feedback: String
    ): LiveData<Resource2<Boolean>> {
        return liveData(Dispatchers.IO) {
            emit(Resource2.loading())
            val response: ApiResponse<Boolean> = service.sendFeedback(facilityId, topic, feedback)
            emit(Resource2.success(response is ApiSuccessResponse))
        }
    }

    /**
     * Always returns a successful Result; the value is true only when canShowPay answers with an
     * ApiSuccessResponse, and any other response gives false.
     */
    suspend fun suspendCanShowPay(): Result<Boolean> {
        return Result.success(service.canShowPay() is ApiSuccessResponse)
    }
}
