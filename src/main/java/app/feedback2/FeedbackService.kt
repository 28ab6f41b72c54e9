/*
 * Keeps one shared FeedbackService per process, built from a base URL only through getOrCreate.
 * Its init builds the FeedbackRequest API once from the base client's retrofit object, while
 * createAppApi builds a new AppRequest API on every call.
 */
package app.feedback2

import app.base2.BaseApiClient
import requests.AppRequest
import requests.FeedbackRequest

internal class FeedbackService private constructor(url: String) : BaseApiClient(url) {

  private val api: FeedbackRequest

  init {
    api = retrofit.create(FeedbackRequest::class.java)
  }

  fun createAppApi(): AppRequest {
    return retrofit.create(AppRequest::class.java)
  }

  companion object {

    /**
     * Volatile, so an instance written by store is seen by current() on other threads.
     */
    @Volatile
    private var instance: FeedbackService? = null

    fun current(): FeedbackService? {
      return instance
    }

    /**
     * Once an instance exists it is returned as is, so a later url argument has no effect.
     */
    fun getOrCreate(url: String): FeedbackService {
      val current = current()
      if (current != null) {
        return current
      }
      return synchronized(this) {
        val created =
            FeedbackService(
                    url,
                )
                .also { store(it) }
        created
      }
    }

    fun store(service: FeedbackService) {
      instance = service
    }
  }
}
