/*
 * Retrofit-backed API client kept as a process-wide singleton that can be read, replaced or
 * created on demand.
 */
package app.notification

import app.base2.BaseApiClient
import notifications.NotificationsApi

class NotificationClient private constructor(
    url: String
) : BaseApiClient(url) {

    companion object {
        /**
         * Volatile so an instance set on one thread is seen by others.
         */
        @Volatile
        private var instance: NotificationClient? = null

        fun getInstance() = instance

        fun setInstance(apiClient: NotificationClient?) {
            instance = apiClient
        }

        fun getOrCreate(url: String): NotificationClient {
            // Returns an existing instance regardless of url; otherwise builds one under the
            // companion lock and stores it.
            return getInstance() ?: synchronized(this) {
                NotificationClient(url).also(::setInstance)
            }
        }
    }

    /**
     * Each call creates a new NotificationsApi proxy from the base client's retrofit.
     */
    fun createNotificationApi(): NotificationsApi = retrofit.create(NotificationsApi::class.java)
}
