/*
 * Defines the splash screen contract. checkLoginStatus yields one SplashState, and the caller maps
 * that state to one of the three start methods or another screen.
 */
package com.solnotor.lorlalia.v2.features.splash.data

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import reflection.BaseView
import app.network.Resource2

interface SplashInterface: BaseView {
    fun checkLoginStatus(
        context: Context,
        flag: Int
    ): LiveData<Resource2<SplashState>>

    /**
     * Closed set of outcomes, so a when over them can be exhaustive; MergeUsersState pairs with
     * startAuthenticationMergeMultipleUser.
     */
    sealed class SplashState {
        object AuthenticationAcceptPolicyState: SplashState()
        object AuthenticationState: SplashState()
        object WelcomeState: SplashState()
        object LoggedOutState: SplashState()
        object MergeUsersState: SplashState()
    }

    override fun onCreate(context: Context)

    fun startAuthenticationAcceptPolicyFlow(activity: AppCompatActivity)
    fun startAuthenticationFlow(activity: AppCompatActivity)
    fun startAuthenticationMergeMultipleUser(activity: AppCompatActivity)
}
