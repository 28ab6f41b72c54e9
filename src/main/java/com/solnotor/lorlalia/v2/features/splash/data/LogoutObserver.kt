/*
 * Detaches itself from the logout LiveData once a success or error result arrives. It goes through
 * DefaultSplash's fields to reach both the LiveData and itself.
 */
package com.solnotor.lorlalia.v2.features.splash.data

import app.network.ResourceObserver

class LogoutObserver(private val splash: DefaultSplash) : ResourceObserver<Boolean>() {

    override fun onSuccess(data: Boolean) {
        onLogoutResult(data)
    }

    override fun onError(
        data: Boolean?,
        message: String
    ) {
        removeLogoutObserver()
    }

    fun removeLogoutObserver() {

        // Both fields are force-unwrapped and must already be set by clearUser before a result is
        // delivered.
        splash.logoutLiveData!!.removeObserver(splash.logoutObserver!!)
    }

    fun onLogoutResult(logoutSuccess: Boolean) {
        removeLogoutObserver()
    }
}
