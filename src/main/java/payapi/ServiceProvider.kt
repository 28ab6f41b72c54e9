package payapi

import app.base2.BaseApiClient

/**
 * Retrofit client of the pay service (pay_service_address); PaymentsService creates the shared one
 * with create and reads it back with getInstance.
 */
class ServiceProvider private constructor(url: String) : BaseApiClient(url) {

    fun purchaseService(): PurchaseService = retrofit.create(PurchaseService::class.java)

    fun checkoutService(): CheckoutService = retrofit.create(CheckoutService::class.java)

    fun permissionsService(): PermissionsService = retrofit.create(PermissionsService::class.java)

    fun subscriptionService(): SubscriptionService = retrofit.create(SubscriptionService::class.java)

    fun connectedAccountService(): ConnectedAccountService = retrofit.create(ConnectedAccountService::class.java)

    companion object {

        @Volatile
        private var instance: ServiceProvider? = null

        fun getInstance(): ServiceProvider? = instance

        /**
         * A new client for the given base address, which becomes the shared instance.
         */
        fun create(url: String): ServiceProvider = ServiceProvider(url).also { instance = it }
    }
}
