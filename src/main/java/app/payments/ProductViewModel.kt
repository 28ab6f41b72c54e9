/*
 * Backs a product purchase screen with LiveData streams for cart rules, connected account info,
 * the facility's privacy policy, a combined product view and a prepared checkout. Most methods run
 * a liveData block on Dispatchers.IO, fetch from repositories obtained through BaseViewModel with
 * the given Context, and emit a Result. getProductInfoLiveData joins the locally stored product
 * with the customer's saved payment methods and turns the product's duration limits into display
 * rows. prepareCheckout loads the user profile, customer status and group ids in that order, and
 * calls the payment repository only after all three succeed.
 */
package app.payments

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CheckoutPrepareResponse
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CustomerPaymentMethod
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.PaymentType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout.CartRule
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.stripe.ConnectedAccountInfo
import com.solnotor.lorlalia.sdk.android.core.model.TermsAndPrivacyConfig
import com.solnotor.lorlalia.v2.utils.extension.orDefault
import kotlinx.coroutines.Dispatchers
import payments.PermissionInfoUtils
import app.purchase2.Product2
import app.purchase.PermissionInfoModelView
import app.purchase.PaymentMethodItem
import app.purchase.ProductInfoModelView
import app.client.getDataOrNull
import app.client.getErrorMessage
import app.client.getOrThrow
import app.client.map
import app.ui.BaseViewModel
import app.payment.PaymentHelper

class ProductViewModel : BaseViewModel() {
  /**
   * Emits the repository result once, as returned, including any error.
   */
  fun getCartRules(context: Context): LiveData<app.result.Result<List<CartRule>>> = liveData(Dispatchers.IO) {
    emit(getPaymentsRepository(context).getCartRules())
  }

  fun getConnectedAccountInfo(context: Context): LiveData<app.result.Result<ConnectedAccountInfo>> = liveData(Dispatchers.IO) {
    emit(getPaymentsRepository(context).getConnectedAccountInfo())
  }

  /**
   * Returns the facility repository's privacy-policy LiveData for facilityId directly, without a
   * liveData block or dispatcher switch.
   */
  fun getFacilityProducts(context: Context, facilityId: String): LiveData<app.network.Resource2<TermsAndPrivacyConfig>> = getFacilityRepository(
    context,
  ).getFacilityPrivacyPolicy(
    facilityId,
  )

  fun CustomerPaymentMethod.Details.getPaymentMethodIcon(): Int {
    return if (PermissionInfoUtils.isBankAccount(this)) R.drawable.ic_payment_bank_account else R.drawable.ic_payment_credit_card
  }

  /**
   * Bank accounts get a fixed run of asterisks before last4, while cards keep the brand in front,
   * e.g. brand "visa" and last4 "4242" give "visa *****4242".
   */
  fun CustomerPaymentMethod.Details.getPaymentMethodLabel() = if (PermissionInfoUtils.isBankAccount(this)) "*****************$last4" else "$brand *****$last4"

  fun getProductInfoLiveData(
    context: Context,
    id: String,
  ): LiveData<app.result.Result<ProductInfoModelView>> = liveData(Dispatchers.IO) {
    val productResult = getPaymentsRepository(context).getLocalProduct(id)
    val product = productResult.getDataOrNull()

    if (product == null) {
      // Stops at this point, so payment methods are never requested when the product can't be
      // read.
      emit(app.result.Result.fromException(RuntimeException(productResult.getErrorMessage())))
      return@liveData
    }

    val paymentListResult = getPaymentsRepository(context).getCustomerPaymentMethods()
    // A failed payment-method request gives an empty list rather than an error, so the product is
    // still emitted with no methods to choose from.
    val paymentMethods = paymentListResult.getDataOrNull()?.map { paymentMethod ->
      val iconShape = paymentMethod.details?.getPaymentMethodIcon() ?: R.drawable.ic_payment_credit_card
      val label = paymentMethod.details?.getPaymentMethodLabel() ?: ""
      val isSelected = paymentMethod.default.orDefault()
      PaymentMethodItem(iconShape, label, isSelected, paymentMethod)
    } ?: emptyList()

    // Keep exactly one payment method selected: the first one if none is, the first selected one if several are
    if (paymentMethods.none { it.isSelected }) {
      // For an empty list getOrNull returns null, so nothing is selected and no exception is
      // thrown.
      paymentMethods.getOrNull(0)?.isSelected = true
    } else if (paymentMethods.filter { it.isSelected }.size > 1) {
      // Example: selection flags [false, true, true] give index 1, so the loop leaves [false,
      // true, false].
      val selectedItemIndex = paymentMethods.indexOfFirst { it.isSelected }
      paymentMethods.forEachIndexed { index, productPaymentMethodItem ->
        productPaymentMethodItem.isSelected = index == selectedItemIndex
      }
    }

    // listOfNotNull drops each row whose condition fails, leaving zero to three rows in the order
    // per-day, per-week, units.
    val permissions = listOfNotNull(
      product.duration?.takeIf { it.hasMaxNumberOfUsesPerDay.orDefault() }?.let {
        PermissionInfoModelView(
          context.getString(
            R.string.product_permission_per_day,
            it.maxNumberOfUsesPerDay ?: 0,
          ),
        )
      },
      product.duration?.takeIf { it.hasMaxNumberOfUsesPerWeek.orDefault() }?.let {
        PermissionInfoModelView(
          context.getString(
            R.string.product_permission_per_week,
            it.maxNumberOfUsesPerWeek ?: 0,
          ),
        )
      },
      product.duration?.takeIf { (it.unitsAmount ?: 0) > 0 }?.let {
        // A null or blank unit description falls back to the generic units string.
        val unitDescription = it.unitDescription.takeIf { desc -> !desc.isNullOrBlank() }
          ?: context.getString(R.string.common_units)
        val frequency = PaymentHelper.getRecurrencyLabel(context, it.durationPeriodUnit)
        // Example: 10 units described as "sessions" produce "10 sessions/" followed by the
        // recurrence label for durationPeriodUnit.
        PermissionInfoModelView("${it.unitsAmount} $unitDescription/$frequency")
      },
    )

    emit(
      app.result.Result.success(
        ProductInfoModelView(
          product = product,
          permissionList = permissions,
          paymentMethodList = paymentMethods,
        ),
      ),
    )
  }

  /**
   * Passes its arguments to prepareCheckout in the same order and returns that LiveData.
   */
  fun checkout(context: Context, product: Product2, paymentType: PaymentType, customerPaymentMethod: String?, saveToken: Boolean, successUrl: String, failureUrl: String) =
    prepareCheckout(context, product, paymentType, customerPaymentMethod, saveToken, successUrl, failureUrl)

  fun prepareCheckout(
    context: Context,
    product: Product2,
    paymentType: PaymentType,
    staffName: String?,
    isSavedPaymentMethodSelected: Boolean,
    redirectSuccessUrl: String,
    redirectFailureUrl: String,
  ): LiveData<app.result.Result<CheckoutPrepareResponse>> = liveData(Dispatchers.IO) {
    val userProfileResult = getUserRepository(context).getUserProfileSuspend(false)
    // The first failure emits its error and ends the block, so later repository calls don't run.
    // The profile check uses Result.error with a message, while the two checks below wrap the
    // message in a RuntimeException.
    if (userProfileResult.getDataOrNull() == null) {
      emit(app.result.Result.error(userProfileResult.getErrorMessage().orEmpty()))
      return@liveData
    }

    val customerStatusResult = getFacilityRepository(context).getSuspendFacilityUserDetails()
      .map { it?.status }
    if (customerStatusResult.getDataOrNull() == null) {
      emit(app.result.Result.fromException(RuntimeException(customerStatusResult.getErrorMessage())))
      return@liveData
    }

    val groupIdsResult = getFacilityRepository(context).getSuspendFacilityUserData()
      .map { it?.groups?.map { it.groupId.toString() } }
    if (groupIdsResult.getDataOrNull() == null) {
      emit(app.result.Result.fromException(RuntimeException(groupIdsResult.getErrorMessage())))
      return@liveData
    }

    // The three checks above ensure the profile, status and group ids are non-null here. A missing
    // price or currency is sent as an empty string, and a null encoded redirect URL also becomes
    // an empty string.
    emit(
      getPaymentsRepository(context).prepareCheckout(
        productIds = listOf(product.id),
        paymentType = paymentType,
        /* currency = */ product.price?.currency ?: "",
        /* groupIds = */ groupIdsResult.getOrThrow()!!,
        /* redirectSuccessUrl = */ PaymentHelper.encodeQueryAsPath(redirectSuccessUrl).orEmpty(),
        /* redirectFailureUrl = */ PaymentHelper.encodeQueryAsPath(redirectFailureUrl).orEmpty(),
        /* customerStatus = */ customerStatusResult.getOrThrow().orEmpty(),
        /* staffName = */ staffName.orEmpty(),
        /* customerName = */ userProfileResult.getOrThrow().firstName.orEmpty(),
        /* customerSurname = */ userProfileResult.getOrThrow().lastName.orEmpty(),
        /* address = */ userProfileResult.getOrThrow().address.orEmpty(),
        /* isSavedPaymentMethodSelected = */ isSavedPaymentMethodSelected,
      ),
    )
  }
}
