/*
 * Exposes payment and purchase operations to the UI as LiveData, each backed by the payments
 * repository obtained from the caller's context. Most methods wrap one suspend repository call in
 * a liveData builder on the IO dispatcher and emit exactly one value. createCheckout and
 * submitFeedback instead hand back the repository's own LiveData. getPaymentStatus repeats a
 * status fetch until success or timeout. getUserPurchaseLiveData turns a purchase's package-rate
 * limits into display lines.
 */
package app.payments

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.client.PermissionResultUtils
import app.ext.poll
import app.network.Resource2
import app.payment.PaymentHelper
import app.purchase.PermissionInfoModelView
import app.purchase.PurchaseInfoModelView
import app.purchase2.Product2
import app.purchase2.Purchase2
import app.purchase2.PurchaseWithHistory
import app.result.Result
import app.ui.BaseViewModel
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.Checkout
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.checkout.PaymentState
import com.solnotor.lorlalia.v2.utils.extension.orDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class PaymentsViewModel : BaseViewModel() {
	/**
	 * The repository is looked up again on every call with the given context, so the ViewModel
	 * holds no repository of its own.
	 */
	private fun getApi(context: Context) = getPaymentsRepository(context)

	fun createCheckout(context: Context, id: String, redirectSuccessUrl: String, redirectFailureUrl: String): LiveData<Resource2<Checkout>> {
		return getApi(context).changePaymentMethod(
			id = id, redirectSuccessUrl = redirectSuccessUrl, redirectFailureUrl = redirectFailureUrl
		)
	}

	fun deletePurchase(context: Context, id: String): LiveData<Result<Boolean>> = liveData(Dispatchers.IO) {
		emit(getApi(context).performDeletePurchase(id))
	}

	fun getPaymentStatus(context: Context, paymentId: String, delayWith: Long): LiveData<Result<PaymentState>> = liveData(Dispatchers.IO) {
		val repo = getApi(context)
		// Poll for up to a minute until the payment is reported as succeeded
		val result = poll<PaymentState>(timeout = 60000) {
			val result = repo.getPaymentStatus(paymentId)
			val data = PermissionResultUtils.getDataOrNull(result)
			// A failed fetch or any status other than "succeeded" gives null here, so only a
			// succeeded state can become the poll's result.
			if (data?.status == "succeeded") data else null
		}
		// The wait runs whether the poll produced a state or null, so the single emission is
		// always delayed by delayWith.
		delay(delayWith)
		result?.let {
			emit(Result.success(it))
		} ?: emit(Result.error(""))
	}

	fun getProduct(context: Context, id: String): LiveData<Result<Product2>> = liveData(Dispatchers.IO) {
		emit(getApi(context).getLocalProduct(id))
	}

	fun getSuspendPurchaseList(context: Context): LiveData<Result<List<Purchase2>>> = liveData(Dispatchers.IO) {
		val result = getApi(context).getSuspendPurchaseList()
		// Purchases marked as packages are dropped, and a null list becomes an empty list rather
		// than an error.
		emit(PermissionResultUtils.map(result) { it?.filter { !it.isPackage.orDefault() } ?: emptyList() })
	}

	fun getUserPurchaseLiveData(context: Context, id: String): LiveData<Result<PurchaseInfoModelView?>> = liveData(Dispatchers.IO) {
		val apiResponse = getApi(context).getSuspendPurchaseWithHistory(id)
		val result = PermissionResultUtils.map(apiResponse) {
			// A missing purchase-with-history maps to a null model inside a successful result.
			if (it == null) return@map null
			val r = it
			val i = r.purchase?.packageRate
			val d = i?.duration

			// The per-day line appears only when its flag is set, and a missing count shows as 0;
			// the per-week line below follows the same rule.
			val ds = d?.takeIf { it.hasMaxNumberOfUsesPerDay.orDefault() }?.let {
				val per = context.getString(R.string.product_permission_per_day, it.maxNumberOfUsesPerDay ?: 0)
				PermissionInfoModelView(per)
			}
			val ws = d?.takeIf { it.hasMaxNumberOfUsesPerWeek.orDefault() }?.let {
				val per = context.getString(R.string.product_permission_per_week, it.maxNumberOfUsesPerWeek ?: 0)
				PermissionInfoModelView(per)
			}
			// A units line needs unitsAmount above 0. With unitsAmount 10, a blank description and
			// billingPeriodValue "3", the text is "10 <common units>/3 <label>", with the plural
			// flag true because 3 > 1.
			val u = d?.takeIf { (it.unitsAmount ?: 0) > 0 }
			val us = u?.let {
				val duble = it.unitDescription.takeUnless { it.isNullOrBlank() } ?: context.getString(R.string.common_units)
				val bpu = i?.billingPeriodUnit
				// billingPeriodValue is text, so a non-numeric value gives null and the line falls
				// back to the duration unit label with no count.
				val bpv = i?.billingPeriodValue?.toIntOrNull()
				if (bpu != null && bpv != null) {
					PermissionInfoModelView("${u.unitsAmount} $duble/$bpv ${PaymentHelper.getRecurrencyLabel(context, bpu, bpv > 1)}")

				} else {
					PermissionInfoModelView("${u.unitsAmount} $duble/${PaymentHelper.getRecurrencyLabel(context, u.durationPeriodUnit)}")
				}
			}
			// Limits that do not apply are left out.
			PurchaseInfoModelView(r, listOfNotNull(ds, ws, us))
		}
		emit(result)
	}

	fun performEnrichPurchaseWithHistoryItems(context: Context, purchaseId: String): LiveData<Result<Boolean>> = liveData(Dispatchers.IO) {
		val result = getApi(context).getSuspendLocalPurchaseWithHistory(purchaseId, true)
		// Any successful value is replaced by true, so callers learn only whether the fetch
		// succeeded.
		val next = PermissionResultUtils.map(result) { true }
		emit(next)
	}

	fun refreshPurchaseData(context: Context, id: String): LiveData<Result<PurchaseWithHistory>> = liveData(Dispatchers.IO) {
		emit(getApi(context).getSuspendPurchaseWithHistory(id, true))
	}

	fun submitFeedback(context: Context, facilityId: String, topic: String, feedback: String): LiveData<Resource2<Boolean>> {
		return getApi(context).sendClaims(facilityId, topic, feedback)
	}

	fun unpausePurchase(context: Context, purchaseId: String): LiveData<Result<Boolean>> = liveData(Dispatchers.IO) {
		emit(getApi(context).unpausePurchase(purchaseId))
	}
}
