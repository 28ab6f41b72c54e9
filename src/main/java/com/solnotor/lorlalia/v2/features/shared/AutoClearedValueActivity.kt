/*
 * Holds one value for a property delegated on an activity and drops it when that activity is
 * destroyed. setValue stores the value, getValue returns it, and an observer added at construction
 * resets it to null on onDestroy.
 */
package com.solnotor.lorlalia.v2.features.shared

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValueActivity<T : Any>(private val activity: AppCompatActivity) :
        ReadWriteProperty<AppCompatActivity, T> {

    private var value: T? = null

    init {
        // The observer watches the activity passed to the constructor, and getValue and setValue
        // ignore their thisRef.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Drop the held value once the activity is destroyed
            override fun onDestroy(owner: LifecycleOwner) {
                value = null
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    public override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        return value as T
    }

    public override fun setValue(thisRef: AppCompatActivity, property: KProperty<*>, value: T) {
        this.value = value
    }
}
