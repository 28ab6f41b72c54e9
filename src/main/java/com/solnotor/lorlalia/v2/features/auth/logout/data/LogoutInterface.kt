/*
 * Declares a logout step that reports its outcome as observable LiveData.
 */
package com.solnotor.lorlalia.v2.features.auth.logout.data

import android.content.Context
import androidx.lifecycle.LiveData
import app.network.Resource2
import reflection.BaseView

interface LogoutInterface : BaseView {

    fun performLogout(context: Context) :LiveData<Resource2<Boolean>>
}
