/*
 * Fragment version of the activity delegate: getValue returns the stored value, setValue replaces
 * it, and it is reset to null when the fragment's lifecycle reaches onDestroy.
 */
package com.solnotor.lorlalia.v2.features.shared

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValueFragment<T : Any>(private val fragment: Fragment) :
        ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        // Uses fragment.lifecycle rather than the view lifecycle, so the value lives until the
        // fragment itself is destroyed; thisRef is ignored.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Drop the held value once the fragment is destroyed
            override fun onDestroy(owner: LifecycleOwner) {
                value = null
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    public override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return value as T
    }

    public override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
