package app.meet

import app.base2.BaseApiClient
import meeting.MeetingApi

/**
 * Retrofit client of the meet service (live class meetings), one per process.
 */
class MeetApiClient private constructor(url: String) : BaseApiClient(url) {

    val meetingApi: MeetingApi = retrofit.create(MeetingApi::class.java)

    companion object {
        @Volatile
        private var instance: MeetApiClient? = null

        /** The url of the first call is kept; later calls get the same client. */
        fun getOrCreate(url: String): MeetApiClient = instance ?: synchronized(this) {
            instance ?: MeetApiClient(url).also { instance = it }
        }

        fun getInstance(): MeetApiClient? = instance
    }
}
