@file:JvmName("MediatorResourceExt")

package app.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.arch.core.Status

/**
 * Feeds this mediator with the data of [source]: every success sets its value; an error that still
 * carries data sets that data; loading leaves the value as it is.
 */
fun <T> MediatorLiveData<T>.addResource(source: LiveData<Resource2<T>>) {
    addSource(source) { resource ->
        when (resource?.status) {
            Status.SUCCESS -> value = resource.data
            Status.ERROR -> resource.data?.let { value = it }
            else -> {
            }
        }
    }
}

/**
 * Joins this with [other]: once both have a value, every new value of either gives
 * [zipper] of the two latest values.
 */
fun <A, B, R> LiveData<A>.zipResources2(other: LiveData<B>, zipper: (A?, B?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    var hasA = false
    var hasB = false
    var lastA: A? = null
    var lastB: B? = null
    result.addSource(this) {
        hasA = true
        lastA = it
        if (hasB) result.value = zipper(lastA, lastB)
    }
    result.addSource(other) {
        hasB = true
        lastB = it
        if (hasA) result.value = zipper(lastA, lastB)
    }
    return result
}
