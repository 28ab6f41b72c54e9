package com.solnotor.lorlalia.lifecycle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observer to execute a callback when activity lifecycle is on onCreate
 */
class CreateActivityObserver(private val callback: () -> Unit) : DefaultLifecycleObserver {

    /**
     * Runs the callback only once, because the observer removes itself first and later lifecycle
     * events never reach it. Any owner other than a FragmentActivity throws instead.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (owner is FragmentActivity) {
            //remove observer
            owner.lifecycle.removeObserver(this)
            //run the creation callback
            callback.invoke()
        } else {
            throw RuntimeException("CreateActivityObserver LifecycleOwner has to be an FragmentActivity, otherwise behavior errors may occur")
        }
    }

}
