package com.solnotor.lorlalia.v2.utils

import android.net.ConnectivityManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import testsupport.AppTestRunner
import kotlin.concurrent.thread

/** The network state follows the system's default-network callback, which calls on a background thread. */
@RunWith(AppTestRunner::class)
class NetworkLiveDataTest {

    @Test
    fun aLostNetworkReportedOffTheMainThreadReachesTheObserver() {
        val app = RuntimeEnvironment.getApplication()
        val network = NetworkLiveData(app)
        val seen = mutableListOf<Boolean?>()
        network.observeForever { seen.add(it) }
        assertEquals(listOf<Boolean?>(true), seen)

        val callback = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
        var failure: Throwable? = null
        thread { try { callback.onLost(ShadowNetwork.newInstance(1)) } catch (t: Throwable) { failure = t } }.join()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull("the callback's thread may not fail", failure)
        assertEquals(listOf<Boolean?>(true, false), seen)
    }
}
