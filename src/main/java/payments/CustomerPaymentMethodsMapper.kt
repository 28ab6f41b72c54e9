/*
 * Extracts the payment-method list from a BaseResponse, returning an empty list when either the
 * data or its paymentMethods is null, so callers never get null.
 */
package payments

import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CustomerPaymentMethod
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.CustomerPaymentMethodsResponse
import com.solnotor.lorlalia.sdk.android.apis.model.BaseResponse

object CustomerPaymentMethodsMapper :
    Function1<BaseResponse<CustomerPaymentMethodsResponse>, List<CustomerPaymentMethod>> {
    override fun invoke(input: BaseResponse<CustomerPaymentMethodsResponse>): List<CustomerPaymentMethod> {
        return input.data?.paymentMethods ?: emptyList()
    }
}
