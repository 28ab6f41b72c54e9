/*
 * Declares what a third-party accounts backend provides: custom accounts, the account list as
 * LiveData with a loading state, setup in onCreate, connect and disconnect actions, and a flag for
 * overriding item clicks.
 */
package com.solnotor.lorlalia.v2.features.thirdparties.apps.data

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.device.DeviceInfo
import app.device.Typed
import app.network.Resource2
import reflection.BaseView

interface ThirdPartiesAppsInterface : BaseView {
    fun getCustomThirdPartiesAccount(context: Context): List<DeviceInfo>
    fun shouldOverrideItemClicked(item: DeviceInfo): Boolean

    fun getThirdPartiesApps(context: Context): LiveData<Resource2<List<Typed>>>

    override fun onCreate(context: Context)

    fun connect(activity: FragmentActivity, item: DeviceInfo)

    fun disconnect(activity: FragmentActivity, item: DeviceInfo)
}
