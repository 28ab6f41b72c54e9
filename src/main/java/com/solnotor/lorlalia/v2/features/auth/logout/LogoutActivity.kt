/*
 * Runs a two-stage logout as soon as the screen is created. The first stage goes through the
 * logout service that AppComponents provides, and the second goes through WelcomeViewModel. The
 * chain then clears the stored facility and starts the splash screen. Each stage moves on to the
 * next whether it succeeds or fails, so an error never stops the chain. The service reference is
 * held only from onCreate until onDestroy, where AppComponents is released.
 */
package com.solnotor.lorlalia.v2.features.auth.logout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.login.WelcomeViewModel
import app.network.ResourceObserver
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.auth.logout.data.LogoutInterface
import com.solnotor.lorlalia.v2.features.splash.SplashActivity
import constants.FacilityConstants
import reflection.AppComponents

class LogoutActivity: BaseActivity() {

    /**
     * Assigned in onCreate and set back to null in onDestroy; the !! at its single use depends on
     * that order.
     */
    private var logoutService: LogoutInterface? = null

    companion object Launcher {
        /**
         * Takes no extras, because the whole logout starts from onCreate alone.
         */
        fun createIntent(context: Context) :Intent{
            return Intent(context, LogoutActivity::class.java)
        }
    }

    /**
     * Logs out through the view model, then opens the splash screen whatever the result
     */
    private fun logoutViaViewModel() {
        val viewModel = ViewModelProvider(this).get(WelcomeViewModel::class.java)
        viewModel.logOut(this).observe(this,object : ResourceObserver<Boolean>(){
            override fun onError(data: Boolean?, message: String) {
                navigateToSplash()
            }

            override fun onSuccess(data: Boolean) {
                navigateToSplash()
            }
        })

    }

    private fun navigateToSplash() {
        // Clears the stored facility first and then launches the splash screen on top of this
        // activity.
        FacilityConstants.clearFacility()
        startActivity(SplashActivity.Launcher.createIntent(this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout)

        logoutService = AppComponents.provideLogoutInterface(this)
        logoutService!!.performLogout(this).observe(this, object: ResourceObserver<Boolean>(){
            override fun onError(data: Boolean?, message: String) {
                logoutViaViewModel()
            }

            override fun onSuccess(data: Boolean) {
                logoutViaViewModel()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponents.release()
        logoutService = null
    }
}
