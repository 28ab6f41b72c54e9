/*
 * Builds Retrofit proxies for ActivityApi, WorkoutRequest and BiometricRequest once, at
 * construction, and keeps a shared instance in the companion that getOrCreate fills and
 * getInstance reads.
 */
package app.workout5

import activity.ActivityApi
import activity.BiometricRequest
import activity.WorkoutRequest
import app.base2.BaseApiClient

class WorkoutClient(url: String) : BaseApiClient(url) {
    val commonRequest: ActivityApi = retrofit.create(ActivityApi::class.java)

    private val workoutRequest: WorkoutRequest = retrofit.create(WorkoutRequest::class.java)
    private val biometricRequest: BiometricRequest = retrofit.create(BiometricRequest::class.java)

    companion object {
        @Volatile
        var INSTANCE: WorkoutClient? = null

        /** The client made by getOrCreate, or null before the first call. */
        fun getInstance(): WorkoutClient? = INSTANCE

        // After the first call, the stored client is returned and url is ignored; the public
        // constructor can still create other instances.
        fun getOrCreate(url: String): WorkoutClient {
            return INSTANCE ?: synchronized(this) {
                val instance = WorkoutClient(url)
                INSTANCE = instance
                instance
            }
        }

    }
}
