/*
 * Keeps one shared API client in a volatile companion field and exposes two Retrofit services
 * built from the inherited retrofit instance. getOrCreate builds the client on first use with the
 * given base URL.
 */
package app.enduser

import app.base2.BaseApiClient
import app.enduser.api.EndUserApi
import app.enduser.api.EndUserRequest
import app.enduser.api.FacilityApi

class EndUserClient private constructor(baseUrl: String) : BaseApiClient(baseUrl) {

	companion object {

		@Volatile private var instance: EndUserClient? = null

		fun getInstance(): EndUserClient? = instance

		/**
		 * Later calls ignore baseUrl while an instance is already stored.
		 */
		fun getOrCreate(baseUrl: String): EndUserClient? {
			var tempInstance = getInstance()
			if (tempInstance == null) {
				synchronized(this) {
					tempInstance = EndUserClient(baseUrl)
					setInstance(tempInstance)
				}
			}
			return tempInstance
		}

		fun setInstance(instanceLocal: EndUserClient?) {
			instance = instanceLocal
		}

	}

	val rawRepository = EndUserRequest(retrofit.create(EndUserApi::class.java))
	val newApi = retrofit.create(FacilityApi::class.java)


}
