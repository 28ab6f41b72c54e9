/*
 * Process-wide API client that creates Retrofit service proxies from the base client's retrofit
 * instance, one for each API interface; the first getOrCreate call fixes the URL.
 */
package app.network3

import app.base2.BaseApiClient
import app.cms.api.CmsContentApi
import app.cms.api.EquipmentApi
import app.cms.api.EventApi
import app.cms.api.FamilyRequest
import app.cms.api.SubscriptionRequest
import app.cms.api.TimelineRequest
import app.cms.api.VodApi

class ServiceClient private constructor(url: String) : BaseApiClient(url) {
    private val familyRequest = retrofit.create(FamilyRequest::class.java)
    private val subscriptionRequest = retrofit.create(SubscriptionRequest::class.java)
    private val timelineRequest = retrofit.create(TimelineRequest::class.java)

    val equipmentRequest = retrofit.create(EquipmentApi::class.java)
    val vodRequest = retrofit.create(VodApi::class.java)
    val eventRequest = retrofit.create(EventApi::class.java)
    val commonRequest = retrofit.create(CmsContentApi::class.java)

    companion object {
        @Volatile
        var instance: ServiceClient? = null

        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // the second check inside synchronized stops two threads from both constructing one. Later
        // calls ignore their url argument.
        fun getOrCreate(url: String): ServiceClient {
            return instance ?: synchronized(this) {
                instance ?: ServiceClient(url).also {
                    instance = it
                }
            }
        }
    }
}
