/*
 * Wraps the payment backend's checkout, purchase, permission, subscription and connected-account
 * endpoints as calls that return ApiResponse values instead of raw Retrofit responses.
 * Construction configures the shared ServiceProvider singleton with the address from resources and
 * a facility header, and every payment call except sendFeedback then goes through getApiService,
 * which reads that singleton back and applies the account id. Responses are converted in one of
 * two ways: fromRetrofitResponse keeps the BaseResponse wrapper, while handleBaseResponse yields
 * the bare payload. Most methods catch any Exception, log it and return an error response;
 * prepareCheckout and changePaymentMethod have no catch, so their failures reach the caller as
 * exceptions.
 */
package payments2

import android.content.Context
import android.util.Log
import app.client.BaseClient
import app.client.handleBaseResponse
import app.client.toApiResponse
import app.ext.DateUtils2
import app.network.ApiResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Checkout
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CheckoutPrepareBody
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CheckoutPrepareResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CustomerPaymentMethodsResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentMethodBody
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PermissionInfo
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ProductGroup
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Purchase
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PurchaseHistoryItem
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.RevertProductUsageBody
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.RevertProductUsageResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Subscription
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.UnpausePurchaseBody
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.UnpausePurchaseResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.UseProductBody
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.UseProductResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout.CartRule
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout.PaymentState
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.stripe.ConnectedAccountInfo
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse
import com.solnotor.lorlalia.sdk.android.core.model.FeedbackTypes
import com.solnotor.lorlalia.sdk.android.core.service.user.input.FeedbackRequest
import java.util.Date
import com.solnotor.lorlalia.kinectivefitnessclub.R
import payapi.ServiceProvider
import retrofit2.Response

/**
 * Turns any caught Throwable into an error ApiResponse via ApiResponse.error. The type parameter
 * is inferred from the enclosing method's return type, so this one helper serves every endpoint,
 * whatever its payload type.
 */
private fun <T> ApiResponse.factory.fromException(e: Throwable): ApiResponse<T> = ApiResponse.error(e)

/**
 * facilityId is used only during construction to set a request header. It is not stored as a
 * property, which is why sendFeedback takes its own facilityId argument.
 */
class PaymentsService(
    facilityId: String,
    context: Context,
    config: BaseClient.ClientConfig
) : BaseClient(context, config) {

    init {
        // ServiceProvider.create must run before the getInstance call on the next line. Without
        // that order there would be no instance to receive the facility header.
        applyAppHeaders(ServiceProvider.create(context.getString(R.string.pay_service_address)))
        // The ?. call skips a missing instance without any error, so the facility header would
        // then be dropped silently rather than failing construction.
        ServiceProvider.getInstance()?.addHeader("x-mwapps-facilityid", facilityId)
    }

    // Fetches the singleton set up in init. checkNotNull throws IllegalStateException if it is
    // absent; the try blocks turn that into an error response, but prepareCheckout and
    // changePaymentMethod let it escape. applyAccountId is invoked on every call, not once in
    // init.
    private fun getApiService(): ServiceProvider {
        return (
            checkNotNull(
                ServiceProvider.getInstance()
            )
        ).applyAccountId()
    }

    /** The Retrofit response as an ApiResponse; a BaseResponse's token is stored, its errors make it a failure. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> fromRetrofitResponse(response: Response<*>): ApiResponse<T> =
        (response as Response<Any>).toApiResponse(context) as ApiResponse<T>

    suspend fun getCustomerPaymentMethods(): ApiResponse<BaseResponse<CustomerPaymentMethodsResponse>> {
        return try {
            val response =
                getApiService().checkoutService().getPaymentMethods()
            return fromRetrofitResponse(response)
        } catch (e: Exception) {
            // Every catch block logs under the same tag with the exception message, which becomes
            // the text "null" when the exception has none, before wrapping the exception as an
            // error response.
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    // A null sessionId throws NullPointerException at the !! inside the try, so the caller gets an
    // error response rather than a crash.
    suspend fun getPaymentStatus(sessionId: String?): ApiResponse<PaymentState> {
        return try {
            // This converts the body through handleBaseResponse, which takes context, and yields a
            // PaymentState without the BaseResponse wrapper, unlike the fromRetrofitResponse
            // calls.
            getApiService()
                .checkoutService()
                .getPaymentStatus(sessionId!!)
                .handleBaseResponse(context)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    suspend fun getPurchasableProducts(
        executionMode: ExecutionMode?,
        entityId: String?,
        entityType: EntityType?,
        includeHidden: Boolean?,
        skip: Int,
        limit: Int,
        version: Int
    ): ApiResponse<BaseResponse<ProductGroup>> {
        return try {
            // The arguments are passed under different names. skip goes to from, limit goes to to,
            // version goes to limit and includeHidden goes to isPackage. currency is always sent
            // as an empty string, whatever the caller wants.
            val response = getApiService().purchaseService().getPurchasableProducts(
                executionMode,
                entityId,
                entityType,
                currency = "",
                from = skip,
                to = limit,
                limit = version,
                isPackage = includeHidden
            )
            return fromRetrofitResponse(response)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    suspend fun getPurchaseById(purchaseId: String): ApiResponse<BaseResponse<Purchase>> {
        return try {
            val response = getApiService().purchaseService().getPurchase(purchaseId)
            fromRetrofitResponse(response)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    suspend fun getPurchaseHistory(
        entityId: String,
        activityCardRequired: Boolean
    ): ApiResponse<BaseResponse<List<PurchaseHistoryItem>>> {
        return try {
            // activityCardRequired is sent as the service's isPackage argument.
            val response = getApiService().purchaseService().getPurchaseHistory(
                entityId,
                isPackage = activityCardRequired,
            )
            return fromRetrofitResponse(response)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    suspend fun getPurchases(): ApiResponse<BaseResponse<List<Purchase>>> {
        return try {
            val response = getApiService().purchaseService().getPurchases()
            return fromRetrofitResponse(response)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    suspend fun hasPermission(
        executionMode: ExecutionMode?,
        entityId: String?,
        productId: String?,
        entityType: EntityType?,
        target: Date?,
    ): ApiResponse<BaseResponse<PermissionInfo>> {
        return try {
            // executionMode, entityId and entityType must be non-null; each !! throws on null, and
            // the catch turns that into an error response. productId may be null and is passed
            // through unchanged as entityItemId.
            val response = getApiService()
                .permissionsService()
                .getPermissionsInfo(
                    executionMode!!,
                    entityId!!,
                    entityItemId = productId,
                    entityType = entityType!!,
                    referenceDate = target?.let {
                        // The pattern ends in Z, so the reference date carries a numeric zone
                        // offset such as +0100. With no target, referenceDate is sent as an empty
                        // string instead of being omitted.
                        DateUtils2.format(target, "yyyy-MM-dd'T'HH:mm:ssZ")
                    } ?: ""
                )
            return fromRetrofitResponse(response)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    suspend fun revertProductUsage(
        activityId: String,
        userProductId: String
    ): ApiResponse<BaseResponse<RevertProductUsageResponse>> {
        return try {
            // userProductId travels as the body's itemId, paired with the activity whose usage is
            // being reverted.
            val response =
                getApiService().purchaseService().revertProductUsage(
                    RevertProductUsageBody(
                        itemId = userProductId,
                        activityId = activityId,
                    )
                )
            return fromRetrofitResponse(response)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    suspend fun useProduct(
        executionMode: ExecutionMode,
        activityId: String?,
        userProductId: String,
        incrementHe: Boolean,
        canBeRevertedAfterUsage: Boolean,
        puncheAlias: String?,
    ): ApiResponse<BaseResponse<UseProductResponse>> {
        return try {
            // Caller names differ from the body's fields. incrementHe fills
            // availabilityExtendedAfterUsage and puncheAlias fills calendarEventName. activityId
            // and puncheAlias may be null.
            val response =
                getApiService().purchaseService().useProduct(
                    UseProductBody(
                        executionMode = executionMode,
                        activityId = activityId,
                        itemId = userProductId,
                        availabilityExtendedAfterUsage = incrementHe,
                        canBeRevertedAfterUsage = canBeRevertedAfterUsage,
                        calendarEventName = puncheAlias,
                    )
                )
            return fromRetrofitResponse(response)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    suspend fun prepareCheckout(
        productIds: List<String>,
        paymentType: PaymentType,
        currencyCode: String?,
        groupIds: List<String>,
        redirectSuccessUrl: String?,
        redirectCancelUrl: String?,
        status: String?,
        paymentMethodId: String?,
        firstName: String?,
        lastName: String?,
        address: String?,
        saveCard: Boolean
    ): ApiResponse<BaseResponse<CheckoutPrepareResponse>> {
        // There is no try here, so an exception from getApiService or from the request propagates
        // to the caller instead of becoming an error response.
        val checkoutService = getApiService().checkoutService()
        // linkType depends on paymentMethodId: null or "" gives "link", and any non-empty id gives
        // "fastlane". Null redirect URLs are sent as empty strings, and saveCard becomes
        // futureUsage.
        val checkoutPrepareBody = CheckoutPrepareBody(
            products = productIds.map {
                CheckoutPrepareBody.Product(
                    id = it
                )
            },
            customerData = CheckoutPrepareBody.CustomerData(
                firstName = firstName,
                lastName = lastName,
                address = address
            ),
            paymentDetails = CheckoutPrepareBody.PaymentDetails(
                method = paymentType.value,
                paymentMethodId = paymentMethodId,
                linkType = if (paymentMethodId.isNullOrEmpty()) "link" else "fastlane",
                currency = currencyCode,
                futureUsage = saveCard,
            ),
            redirectSuccessUrl = redirectSuccessUrl ?: "",
            redirectCancelUrl = redirectCancelUrl ?: "",
            groupsIds = groupIds.map { CheckoutPrepareBody.GroupId(it) },
            status = status
        )
        val response = checkoutService.prepareCheckout(checkoutPrepareBody)
        return fromRetrofitResponse(response)
    }

    fun sendFeedback(
        facilityId: String,
        topic: String,
        mailBody: String
    ): ApiResponse<Boolean> {
        return try {
            // The request goes through the user web client obtained from BaseClient for
            // accountName, not through ServiceProvider, so the facility header set in init does
            // not apply. The subject is fixed text, topic becomes the category and the type is
            // always Club.
            return getUserWebClient(accountName)
                .sendNotifyEmail(
                    FeedbackRequest()
                        .setFacilityId(facilityId)
                        .setMailSubject("Club feedback")
                        .setMailBody(mailBody)
                        .setCategory(topic)
                        .setType(FeedbackTypes.Club)
                ).toApiResponse()
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    suspend fun unpausePurchase(
        userProductId: String
    ): ApiResponse<BaseResponse<UnpausePurchaseResponse>> {
        return try {
            val response = getApiService().purchaseService().unpausePurchase(
                UnpausePurchaseBody(
                    userProductId = userProductId
                )
            )
            return fromRetrofitResponse(response)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    // The payload type is Unit?, so callers can only learn whether the response succeeded or
    // failed.
    suspend fun canShowPay(): ApiResponse<Unit?> {
        return try {
            val response = getApiService().permissionsService().getShowPayPermissions()
            return fromRetrofitResponse(response)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    suspend fun changePaymentMethod(
        purchaseId: String,
        paymentMethodId: String,
        paymentMethodType: String
    ): ApiResponse<BaseResponse<Checkout>> {
        // paymentMethodId is placed in the body's redirectSuccessUrl and paymentMethodType in its
        // redirectCancelUrl. With no try, exceptions from this call propagate to the caller.
        val paymentMethodBody = PaymentMethodBody(
            redirectSuccessUrl = paymentMethodId,
            redirectCancelUrl = paymentMethodType
        )
        val response = getApiService().purchaseService().updatePurchasePaymentMethod(
            purchaseId,
            paymentMethodBody
        )
        return fromRetrofitResponse(response)
    }

    suspend fun deleteSubscription(
        id: String?
    ): ApiResponse<BaseResponse<Subscription>> {
        return try {
            // A null id throws at the !! and comes back as an error response. The request is sent
            // through subscriptionService's cancelSubscription.
            val response = getApiService().subscriptionService().cancelSubscription(id!!)
            return fromRetrofitResponse(response)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    /**
     * Like getPaymentStatus, this unwraps through handleBaseResponse(context) and returns the list
     * directly instead of a BaseResponse.
     */
    suspend fun getCartRules(): ApiResponse<List<CartRule>> {
        return try {
            getApiService()
                .checkoutService()
                .getCartRules()
                .handleBaseResponse(context)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }

    // Unwraps the same way as getCartRules: the ConnectedAccountInfo payload is returned without
    // its BaseResponse wrapper, and any exception is logged and wrapped.
    suspend fun getConnectedAccountInfo(): ApiResponse<ConnectedAccountInfo> {
        return try {
            getApiService()
                .connectedAccountService()
                .getConnectedAccountInfo()
                .handleBaseResponse(context)
        } catch (e: Exception) {
            Log.e("CatchApiResponse", e.message.toString(), e)
            ApiResponse.fromException(e)
        }
    }
}
