/*
 * Clears the session and marks the user as logged out on the disk IO executor, then posts a
 * success result. The returned LiveData starts empty and gets its single value only after that
 * background work is done.
 */
package com.solnotor.lorlalia.v2.features.auth.logout.data

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.AppExecutors
import app.network.Resource2
import session.SessionRepository

open class DefaultLogout: LogoutInterface{

    override fun onCreate(context: Context) {

    }

    override fun performLogout(context: Context): LiveData<Resource2<Boolean>> {
        val addressLiveData = MutableLiveData<Resource2<Boolean>>()
        AppExecutors.diskIO.execute {
            SessionRepository.instance.clearSession(context)
            SessionRepository.instance.setLoggedOut(context,true)
            // postValue is needed because this block runs off the main thread; no error result is
            // posted here, so observers only ever see success.
            addressLiveData.postValue(Resource2.success(true))
        }
        return addressLiveData
    }
}
