/*
 * Keeps one shared UserClient whose userRequest exposes SurveyApi through the Retrofit instance
 * inherited from BaseApiClient.
 */
package app.user2

import app.base2.BaseApiClient
import survey2.SurveyApi

class UserClient private constructor(url: String) : BaseApiClient(url) {

    companion object {
        @Volatile
        var INSTANCE: UserClient? = null

        /**
         * Once INSTANCE is set, it is returned and url is ignored.
         */
        fun getOrCreate(url: String): UserClient {
            return INSTANCE ?: synchronized(this) {
                val instance = UserClient(url)
                INSTANCE = instance
                instance
            }
        }
    }

    /**
     * retrofit.create runs on every read, so each access returns a new proxy.
     */
    val userRequest: SurveyApi
        get() = retrofit.create(SurveyApi::class.java)

}
