/*
 * A LiveData that reports whether the device has a network connection. When it gains an active
 * observer, it seeds its value from the current active network and registers networkCallback. When
 * it loses its last observer, it unregisters the callback, so registration follows LiveData's
 * active and inactive cycle. Changes later arrive through postValue.
 */
package com.solnotor.lorlalia.v2.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

class NetworkLiveData constructor(
    private val connectivityManager: ConnectivityManager) :
    LiveData<Boolean>() {

    /**
     * Uses the application context, so the ConnectivityManager does not keep an Activity alive.
     */
    constructor(context: Context) : this(context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        // Network callbacks run on a background thread, so the value is posted to the main thread.
        override fun onAvailable(network: Network) {
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }
    }

    override fun onActive() {
        super.onActive()
        @Suppress("DEPRECATION")
        value = connectivityManager.activeNetworkInfo?.isConnected
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // From API 24 it follows the default network. Earlier versions register a request
            // built with default settings.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        }

    }

    override fun onInactive() {
        super.onInactive()
        // Pairs with the registration in onActive, so each active period registers the same
        // callback object once and removes it once.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
