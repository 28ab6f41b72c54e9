/*
 * Reports the kind of the active network. On Android M and above, it checks the active network's
 * transports in the order Wi-Fi, cellular, Ethernet, so a network with both Wi-Fi and cellular
 * counts as WIFI. On older versions, it maps the legacy network info type. If there is no active
 * network, no capabilities or an unknown type, the result is NONE.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.solnotor.lorlalia.sdk.android.support.extension.model.NetworkType

fun Context.getNetworkType(): NetworkType {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Check Android Marshmallow or higher
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = cm.activeNetwork
        val nw = network?.let { cm.getNetworkCapabilities(it) }
        return nw?.let {
            when {
                nw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                nw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                nw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                else -> NetworkType.NONE
            }
        } ?: NetworkType.NONE
    }

    @Suppress("DEPRECATION")
    return cm.activeNetworkInfo?.let {
        @Suppress("DEPRECATION")
        when (it.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
            else -> NetworkType.NONE
        }
    } ?: NetworkType.NONE
}
