/*
 * Holds one shared client built on the base API client and exposes the event API interface that
 * its Retrofit instance creates.
 */
package app.data.events

import app.base2.BaseApiClient
import event.api.EventApi

class EventsClient private constructor(url: String) : BaseApiClient(url) {

    companion object Factory{
        @Volatile
        var instance: EventsClient? = null

        /**
         * Once an instance exists, later calls return it and their url is not used.
         */
        fun getOrCreate(url: String): EventsClient{
            return instance ?: synchronized(this){
                instance = EventsClient(url)
                instance
            }!!
        }
    }

    val eventsRequest: EventApi = retrofit.create(EventApi::class.java)

}
