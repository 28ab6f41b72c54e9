package app.cms.client

import app.base2.BaseApiClient
import app.cms.api.EquipmentApi

/**
 * Retrofit client of the CMS backend; CmsService registers the one it uses with setInstance.
 */
class CmsApiClient private constructor(url: String) : BaseApiClient(url) {

    fun equipmentApi(): EquipmentApi = retrofit.create(EquipmentApi::class.java)

    companion object {

        @Volatile
        private var instance: CmsApiClient? = null

        fun getInstance(): CmsApiClient? = instance

        fun setInstance(client: CmsApiClient?) {
            instance = client
        }

        /**
         * A new client for the given base address.
         */
        fun get(url: String): CmsApiClient = CmsApiClient(url)
    }
}
