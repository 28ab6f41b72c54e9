package utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property that is dropped when the fragment's view is destroyed, so it never keeps an
 * old view's adapter or callbacks; it reads null until it is set again.
 */
fun <T : Any> Fragment.autoCleared(): ReadWriteProperty<Fragment, T?> = AutoClearedValue(this)

private class AutoClearedValue<T : Any>(fragment: Fragment) : ReadWriteProperty<Fragment, T?> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        this.value = value
    }
}
