package app.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solnotor.lorlalia.v2.features.shared.AutoClearedValueActivity
import com.solnotor.lorlalia.v2.features.shared.AutoClearedValueFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Creates an [AutoClearedValueActivity] bound to this activity.
 */
fun <T : Any> AppCompatActivity.autoClearedActivity(): AutoClearedValueActivity<T> {
    return AutoClearedValueActivity(this)
}

/**
 * Creates an [AutoClearedValueFragment] bound to this fragment.
 */
fun <T : Any> Fragment.autoClearedFragment(): AutoClearedValueFragment<T> {
    // T cannot be inferred from any argument, so it comes from the call site or the expected type.
    return AutoClearedValueFragment(this)
}

/**
 * A property that holds its value until the lifecycle it is bound to (a fragment's or an
 * activity's) is destroyed, and then reads null.
 */
class AutoClearedValue<T : Any>(owner: LifecycleOwner) : ReadWriteProperty<Any, T?> {

    private var value: T? = null

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                value = null
            }
        })
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        this.value = value
    }

    companion object {
        fun <T : Any> create(fragment: Fragment) = AutoClearedValue<T>(fragment)

        fun <T : Any> forActivity(activity: AppCompatActivity) = AutoClearedValue<T>(activity)
    }
}
