/*
 * Reports whether an account is saved. Each time the LiveData becomes active, it checks
 * AccountHelper on a background coroutine, records an exception to analytics when no account
 * exists, and posts Logged or NotLogged.
 */
package com.solnotor.lorlalia.v2.features.shared

import android.content.Context
import androidx.lifecycle.LiveData
import app.analytics.AnalyticsTracker
import app.auth.AccountHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IsLoggedLiveData(val context : Context) : LiveData<IsLoggedLiveData.IsLoggedResult>() {

    enum class IsLoggedResult {
        Logged, NotLogged
    }

    override fun onActive() {
        super.onActive()
        // This runs off the main thread, so the result goes out through postValue rather than
        // setValue.
        CoroutineScope(Dispatchers.Default).launch {
            var result = IsLoggedResult.Logged
            if (AccountHelper.getSavedAccount(context) == null) {
                result = IsLoggedResult.NotLogged
                AnalyticsTracker.requireInstance().recordException2(NotLoggedException())
            }
            postValue(result)
        }
    }

    private class NotLoggedException() : RuntimeException("User is in the App but there is no account saved")
}
