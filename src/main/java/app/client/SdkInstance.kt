/*
 * Provides the HTTP client that every service client shares, created lazily on first request.
 */
package app.client

import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient

class SdkInstance private constructor() : BaseHttpClient() {
    companion object {

        @Volatile
        private var instance: SdkInstance? = null

        @JvmStatic
        fun getInstance() : SdkInstance {
            // Returns the stored instance when set; otherwise creates one under the companion lock
            // and stores it.
            return instance ?: synchronized(this) {
                val new = SdkInstance()
                instance = new
                new
            }
        }
    }
}
