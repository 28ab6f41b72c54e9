/*
 * Merges LiveData sources, mostly streams of Resource2 whose Status is LOADING, SUCCESS or ERROR,
 * into MediatorLiveData results. Callback-style extensions turn each emitted resource into loading
 * and error signals plus a value. The zip and combine functions cache the latest resource per
 * source under a lock and post one aggregate Resource2: success only when every source succeeds,
 * error when any fails, loading otherwise. The plain combine functions recompute from every
 * source's current value whenever any one of them emits, gated by a predicate. A MediatorLiveData
 * only observes its sources while it is itself observed, so none of these results update until
 * something observes them.
 */
package app.client

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import kotlin.collections.map

/**
 * Registers data on this mediator and routes every emission through applyResourceCallbacks. The
 * mediator's own value is never set here, so any output comes only from what onSuccess does.
 */
fun <I, O> MediatorLiveData<O>.addResourceWithCallbacks(
    data: LiveData<Resource2<I>>,
    onLoading: (Boolean) -> Unit,
    onError: (I?, Pair<Boolean, String?>) -> Unit,
    onSuccess: (I) -> Unit) {
    addSource(data) { resource ->
        applyResourceCallbacks(this, onLoading, onError, onSuccess, resource)
    }
}

/**
 * A null resource is reported as an error with no message and leaves the loading callback
 * untouched. The second onError argument is (isError, message); SUCCESS and LOADING both send
 * false, so an earlier error is cleared before data arrives.
 */
private fun <I, O> applyResourceCallbacks(
    source: MediatorLiveData<O>,
    onLoading: (Boolean) -> Unit,
    onError: (I?, Pair<Boolean, String?>) -> Unit, // Pair<isError, message>
    onSuccess: (I) -> Unit,
    resource: Resource2<I>?
) {
    if (resource == null) {
        onError.invoke(null, Pair(true, null))
    } else {
        // Runs before the status branch, so a LOADING resource produces onLoading(false)
        // immediately followed by onLoading(true).
        onLoading.invoke(false)
        when (resource.status) {
            // ERROR clears the loading flag and reports the error with its data and message.
            Status.ERROR -> {
                onLoading.invoke(false)
                onError.invoke(resource.data, Pair(true, resource.message))
            }
            Status.SUCCESS -> {
                onLoading.invoke(false)
                onError.invoke(resource.data, Pair(false, resource.message))
                onSuccess.invoke(resource.data as I)
            }
            Status.LOADING -> {
                onLoading.invoke(true)
                onError.invoke(resource.data, Pair(false, resource.message))
            }
        }
    }
}

/**
 * Each of the three sources triggers the same step: transform runs as a side effect with all three
 * current values, then the output is set only if predicate accepts them. Values are read through
 * .value, so a source that has not emitted yet contributes null. The defaults do nothing for
 * transform and require all three values to be non-null.
 */
fun <A, B, C, D> combineLiveData3(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>,
    transform: (a: A, b: B, c: C) -> Unit = DefaultTransform3,
    predicate: (a: A, b: B, c: C) -> Boolean = NonNullPredicate3,
    result: (a: A, b: B, c: C) -> D
): LiveData<D> {

    val result = MediatorLiveData<D>().apply {
        addSource(a) {
            transform(
                a.value as A,
                b.value as B,
                c.value as C
            )
            // Example: a emits 1 while b and c are still null, so transform(1, null, null) runs,
            // but the default predicate returns false and nothing is set. Once c and then b emit
            // non-null values, the output is computed and set.
            if (predicate(a.value as A, b.value as B, c.value as C)) {
                // Assigned synchronously, which fits because MediatorLiveData delivers source
                // changes on the main thread.
                value = result(
                    a.value as A,
                    b.value as B,
                    c.value as C
                )
            }
        }

        addSource(b) {
            transform(
                a.value as A,
                b.value as B,
                c.value as C
            )
            if (predicate(a.value as A, b.value as B, c.value as C)) {
                value = result(
                    a.value as A,
                    b.value as B,
                    c.value as C
                )
            }
        }

        addSource(c) {
            transform(
                a.value as A,
                b.value as B,
                c.value as C
            )
            if (predicate(a.value as A, b.value as B, c.value as C)) {
                value = result(
                    a.value as A,
                    b.value as B,
                    c.value as C
                )
            }
        }
    }

    return result
}

/**
 * Two-source version of combineLiveData3, with the same transform-then-predicate step on each
 * emission. By default nothing is set until both sources hold non-null values.
 */
fun <A, B, C> combineLiveData2(
    a: LiveData<A>,
    b: LiveData<B>,
    transform: (a: A, b: B) -> Unit = DefaultTransform2,
    predicate: (a: A, b: B) -> Boolean = NonNullPredicate2,
    result: (a: A, b: B) -> C
): LiveData<C> {

    val result = MediatorLiveData<C>().apply {
        addSource(a) {
            transform(
                a.value as A,
                b.value as B
            )
            if (predicate(a.value as A, b.value as B)) {
                value = result(
                    a.value as A,
                    b.value as B
                )
            }
        }

        addSource(b) {
            transform(
                a.value as A,
                b.value as B
            )
            if (predicate(a.value as A, b.value as B)) {
                value = result(
                    a.value as A,
                    b.value as B
                )
            }
        }
    }

    return result
}

/**
 * Forwards every item and detaches after the first one whose status is not LOADING. A LOADING,
 * LOADING, SUCCESS sequence reaches the observer three times, and later emissions are not seen.
 */
fun <T> LiveData<Resource2<T>>.observeResourceOnce(owner: LifecycleOwner, observer: Observer<Resource2<T>>) {
    observe(owner, object : Observer<Resource2<T>> {
        override fun onChanged(item: Resource2<T>) {
            observer.onChanged(item)
            if (item.status != Status.LOADING) {
                // Here this is the anonymous wrapper that was registered, not the caller's
                // observer, so the wrapper is what gets removed.
                removeObserver(this)
            }
        }
    })
}

/**
 * Detaches after the first delivered item, whatever it is. That includes null, or a value already
 * held by the LiveData when the owner becomes active.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) {
    observe(owner, object : Observer<T> {
        override fun onChanged(item: T) {
            observer.onChanged(item)
            removeObserver(this)
        }
    })
}

/**
 * The latest resource of each source is kept in locals captured by dispatch, and the lock
 * serialises dispatch calls. Every emission re-evaluates both cached resources and posts one
 * combined Resource2 of the pair.
 */
fun <A, B> zipResources2(
    dataA: LiveData<Resource2<A>>,
    dataB: LiveData<Resource2<B>>
): LiveData<Resource2<Pair<A, B>>> {
    // Output goes through postValue, so several posts made before the main thread runs keep only
    // the last one.
    val result = MediatorLiveData<Resource2<Pair<A, B>>>()
    val lock = Any()
    var lastA: Resource2<A>? = null
    var lastB: Resource2<B>? = null
    var loaded = false

    fun dispatch() {
        synchronized(lock) {
            val a = lastA
            // Until both sources have emitted at least once, each emission posts loading without
            // touching the loaded flag.
            if (a == null) {
                result.postValue(Resource2.loading())
                return
            }
            val b = lastB
            if (b == null) {
                result.postValue(Resource2.loading())
                return
            }
            when {
                // Both SUCCESS resources must carry data; a null there throws at the !! inside the
                // source callback.
                a.status == Status.SUCCESS && b.status == Status.SUCCESS ->
                    result.postValue(
                        Resource2.success(
                            Pair(a.data!!, b.data!!)
                        )
                    )
                // ERROR wins over SUCCESS from the other side, and the message is empty. Example:
                // a is ERROR with data x and b is SUCCESS with y, giving an error carrying Pair(x,
                // y). If a had no data, the payload is null.
                a.status == Status.ERROR || b.status == Status.ERROR ->
                    result.postValue(
                        Resource2.error(
                            "",
                            if (a.data != null && b.data != null) Pair(a.data!!, b.data!!) else null
                        )
                    )
                else -> {
                    // Reached when neither side failed and at least one is LOADING. loaded is
                    // never reset, so only the first such state posts loading, and later ones
                    // leave the last success or error in place.
                    if (!loaded) {
                        loaded = true
                        result.postValue(Resource2.loading())
                    }
                }
            }
        }
    }

    result.addSource(dataA) { resource ->
        lastA = resource
        dispatch()
    }

    result.addSource(dataB) { resource ->
        lastB = resource
        dispatch()
    }

    return result
}

/**
 * Three-source version of zipResources2 with the same rules. It posts loading until all sources
 * have emitted, a Triple only when all three succeed, an error if any fails, and loading at most
 * once otherwise.
 */
fun <A, B, C> zipResources3(
    dataA: LiveData<Resource2<A>>,
    dataB: LiveData<Resource2<B>>,
    dataC: LiveData<Resource2<C>>
): LiveData<Resource2<Triple<A, B, C>>> {
    val result = MediatorLiveData<Resource2<Triple<A, B, C>>>()
    val lock = Any()
    var lastA: Resource2<A>? = null
    var lastB: Resource2<B>? = null
    var lastC: Resource2<C>? = null
    var loaded = false

    fun dispatch() {
        synchronized(lock) {
            val a = lastA
            if (a == null) {
                result.postValue(Resource2.loading())
                return
            }
            val b = lastB
            if (b == null) {
                result.postValue(Resource2.loading())
                return
            }
            val c = lastC
            if (c == null) {
                result.postValue(Resource2.loading())
                return
            }
            when {
                a.status == Status.SUCCESS && b.status == Status.SUCCESS && c.status == Status.SUCCESS ->
                    result.postValue(
                        Resource2.success(
                            Triple(a.data!!, b.data!!, c.data!!)
                        )
                    )
                // Data is attached only when all three resources carry data; one missing value
                // makes the error payload null.
                a.status == Status.ERROR || b.status == Status.ERROR || c.status == Status.ERROR ->
                    result.postValue(
                        Resource2.error(
                            "",
                            if (a.data != null && b.data != null && c.data != null) {
                                Triple(a.data!!, b.data!!, c.data!!)
                            } else {
                                null
                            }
                        )
                    )
                else -> {
                    if (!loaded) {
                        loaded = true
                        result.postValue(Resource2.loading())
                    }
                }
            }
        }
    }

    result.addSource(dataA) { resource ->
        lastA = resource
        dispatch()
    }

    result.addSource(dataB) { resource ->
        lastB = resource
        dispatch()
    }

    result.addSource(dataC) { resource ->
        lastC = resource
        dispatch()
    }

    return result
}

/**
 * Four-source version with the same rules, packing the data into a Quadruple. Each extra source
 * only adds a null check and one term to each status test.
 */
fun <A, B, C, D> zipResources4(
    dataA: LiveData<Resource2<A>>,
    dataB: LiveData<Resource2<B>>,
    dataC: LiveData<Resource2<C>>,
    dataD: LiveData<Resource2<D>>
): LiveData<Resource2<Quadruple<A, B, C, D>>> {
    val result = MediatorLiveData<Resource2<Quadruple<A, B, C, D>>>()
    val lock = Any()
    var lastA: Resource2<A>? = null
    var lastB: Resource2<B>? = null
    var lastC: Resource2<C>? = null
    var lastD: Resource2<D>? = null
    var loaded = false

    fun dispatch() {
        synchronized(lock) {
            val a = lastA
            if (a == null) {
                result.postValue(Resource2.loading())
                return
            }
            val b = lastB
            if (b == null) {
                result.postValue(Resource2.loading())
                return
            }
            val c = lastC
            if (c == null) {
                result.postValue(Resource2.loading())
                return
            }
            val d = lastD
            if (d == null) {
                result.postValue(Resource2.loading())
                return
            }
            when {
                a.status == Status.SUCCESS && b.status == Status.SUCCESS &&
                c.status == Status.SUCCESS && d.status == Status.SUCCESS ->
                    result.postValue(
                        Resource2.success(
                            Quadruple(a.data!!, b.data!!, c.data!!, d.data!!)
                        )
                    )
                a.status == Status.ERROR || b.status == Status.ERROR ||
                c.status == Status.ERROR || d.status == Status.ERROR ->
                    result.postValue(
                        Resource2.error(
                            "",
                            if (a.data != null && b.data != null && c.data != null && d.data != null) {
                                Quadruple(a.data!!, b.data!!, c.data!!, d.data!!)
                            } else {
                                null
                            }
                        )
                    )
                else -> {
                    if (!loaded) {
                        loaded = true
                        result.postValue(Resource2.loading())
                    }
                }
            }
        }
    }

    result.addSource(dataA) { resource ->
        lastA = resource
        dispatch()
    }

    result.addSource(dataB) { resource ->
        lastB = resource
        dispatch()
    }

    result.addSource(dataC) { resource ->
        lastC = resource
        dispatch()
    }

    result.addSource(dataD) { resource ->
        lastD = resource
        dispatch()
    }

    return result
}

/**
 * Arbitrary-arity variant. latest holds each source's newest resource at its argument index, so
 * the posted array keeps argument order. With no arguments, no source is added and the result
 * never emits.
 */
fun combineResources(vararg n: LiveData<out Resource2<*>>): LiveData<Resource2<Array<Any?>>> {
    val result = MediatorLiveData<Resource2<Array<Any?>>>()
    val lock = Any()
    var loaded = false
    val latest = arrayOfNulls<Resource2<Any?>>(n.size)

    n.forEachIndexed { index, resource ->
        @Suppress("UNCHECKED_CAST")
        result.addSource(resource as LiveData<Resource2<Any?>>) { data ->
            latest[index] = data as Resource2<Any?>
            // The two lambdas give the shared dispatcher read and write access to this call's
            // local loaded flag, since a Kotlin local cannot be passed by reference.
            dispatchResourceArray(lock, latest, result, { loaded }, { loaded = true })
        }
    }
    return result
}

/**
 * Wires both sources through addResourceWithCallbacks, so onLoading and onError fire for either
 * one. On each success it caches that side's data and tries to emit. The predicate sees the
 * sources' current resources rather than the cached data, so it can hold back onSuccess until both
 * sides are present or successful.
 */
fun <A, B, C> MediatorLiveData<C>.addResourcesWithPredicate(
    dataA: LiveData<Resource2<A>>,
    dataB: LiveData<Resource2<B>>,
    predicate: (Resource2<A>?, Resource2<B>?) -> Boolean,
    onLoading: (Boolean) -> Unit,
    onError: (Any?, Pair<Boolean, String?>) -> Unit,
    onSuccess: (A, B) -> C
) {
    // Data from the last SUCCESS of each source; a side that has not succeeded yet stays null.
    var a: A? = null
    var b: B? = null

    addResourceWithCallbacks<A, C>(
        data = dataA,
        onLoading = onLoading,
        onError = onError
    ) { a =  it
        dispatchPairIfPredicate(a, b, predicate, dataA, dataB, this, onSuccess)
    }

    addResourceWithCallbacks<B, C>(
        data = dataB,
        onLoading = onLoading,
        onError = onError
    ) { b =  it
        dispatchPairIfPredicate(a, b, predicate, dataA, dataB, this, onSuccess)
    }
}

/**
 * The casts are unchecked under erasure and do not reject null. If the predicate passes while one
 * side is still unset, resultMapper receives null for it. The output is set synchronously,
 * matching the main-thread source callbacks that call this.
 */
private fun <A, B, C> dispatchPairIfPredicate(
    first: A?,
    second: B?,
    predicate: (Resource2<A>?, Resource2<B>?) -> Boolean,
    dataA: LiveData<Resource2<A>>,
    dataB: LiveData<Resource2<B>>,
    result: MediatorLiveData<C>,
    resultMapper: (A, B) -> C
) {
    val a = first as A
    val b = second as B

    if (predicate(dataA.value, dataB.value)) {
        result.value = resultMapper(a, b)
    }
}

/**
 * Applies the zip rules to an array. It posts loading while any slot is empty, a success array
 * when every resource succeeded, and an error with an empty message when any failed. Otherwise it
 * posts a single loading, tracked through isLoading and setLoading.
 */
private fun dispatchResourceArray(
    lock: Any,
    latest: Array<Resource2<Any?>?>,
    result: MediatorLiveData<Resource2<Array<Any?>>>,
    isLoading: () -> Boolean,
    setLoading: () -> Unit
) {
    synchronized(lock) {
        if (latest.any { it == null }) {
            result.postValue(Resource2.loading())
            return
        }
        val resources = latest.map { it!! }
        when {
            // Example: [SUCCESS(1), SUCCESS(2)] posts success([1, 2]). [SUCCESS(1), LOADING,
            // SUCCESS(3)] matches neither branch and posts loading only if no loading was posted
            // before.
            resources.all { it.status == Status.SUCCESS } ->
                result.postValue(
                    Resource2.success(
                        resources.map { it.data!! }.toTypedArray()
                    )
                )
            resources.any { it.status == Status.ERROR } ->
                result.postValue(
                    Resource2.error(
                        "",
                        if (resources.all { it.data != null }) {
                            // The error payload keeps every source's data only when none of it is
                            // null; otherwise the payload is null.
                            resources.map { it.data!! }.toTypedArray()
                        } else {
                            null
                        }
                    )
                )
            else -> {
                if (!isLoading()) {
                    setLoading()
                    result.postValue(Resource2.loading())
                }
            }
        }
    }
}

/**
 * Keyed by argument index, but unlike combineResources this never posts an error. It waits until
 * every source has a non-LOADING resource, then posts a success map holding only the sources that
 * succeeded. Example: sources 0 SUCCESS(x), 1 ERROR and 2 SUCCESS(z) give success({0: x, 2: z}).
 */
fun combineMapOfResources(vararg n: LiveData<out Resource2<out Any?>>): LiveData<Resource2<Map<Int, Any>>> {
    val result = MediatorLiveData<Resource2<Map<Int, Any>>>()
    val lock = Any()
    var loaded = false
    // A missing key stands for a source that has not emitted yet, which the completeness check
    // treats like LOADING.
    val latest = HashMap<Int, Resource2<Any?>>()

    n.forEachIndexed { index, resource ->
        result.addSource(resource) { data ->
            latest[index] = data as Resource2<Any?>
            dispatchMapOfResources(
                lock = lock,
                resources = n,
                result = result,
                latest = latest,
                isLoading = { loaded },
                setLoading = { loaded = true }
            )
        }
    }
    return result
}

private fun dispatchMapOfResources(
    lock: Any,
    resources: Array<out LiveData<out Resource2<out Any?>>>,
    result: MediatorLiveData<Resource2<Map<Int, Any>>>,
    latest: HashMap<Int, Resource2<Any?>>,
    isLoading: () -> Boolean,
    setLoading: () -> Unit
) {
    synchronized(lock) {
        when {
            // waits until every source has delivered a resource that is no longer loading
            !resources.indices.all { index -> latest[index]?.status.let { it != null && it != Status.LOADING } } -> {
                // Posts loading only once over the result's lifetime. Later incomplete rounds,
                // even after a success, post nothing, and the previous value stays.
                if (!isLoading()) {
                    setLoading()
                    result.postValue(Resource2.loading())
                }
            }
            else -> {
                // Filtering on SUCCESS drops failed sources from the map; a SUCCESS with null data
                // throws at the !!.
                result.postValue(
                    Resource2.success(
                        latest
                            .filter { it.value?.status == Status.SUCCESS }
                            .map { it.key to it.value?.data!! }
                            .toMap()
                    )
                )
            }
        }
    }
}

/**
 * Mirrors each resource onto the optional loadingState and errorState holders, and sets this
 * mediator's value to the data only on SUCCESS. A null resource posts an error with no message and
 * leaves loadingState alone. errorState carries (isError, message), with false posted on LOADING
 * and SUCCESS to clear an earlier error.
 */
fun <T> MediatorLiveData<T>.addResourceWithStatus(
    data: LiveData<Resource2<T>>,
    loadingState: MutableLiveData<Boolean>? = null,
    errorState: MutableLiveData<Pair<Boolean, String?>>? = null
) {
    addSource(data) { d ->
        if (d == null) {
            //error!!!
            errorState?.postValue(Pair(true, null))
        } else {
            // postValue keeps only the last value posted before the main thread runs, so the
            // branch's own post below supersedes this true. SUCCESS and ERROR therefore end with
            // loading false.
            loadingState?.postValue(true)
            when (d.status) {
                Status.LOADING -> {
                    loadingState?.postValue(true)
                    errorState?.postValue(Pair(false, d.message))
                }
                Status.SUCCESS -> {
                    loadingState?.postValue(false)
                    errorState?.postValue(Pair(false, d.message))
                    // Set synchronously, unlike the posted status values, so observers can see the
                    // data before the loading and error holders update.
                    value = d.data
                }
                Status.ERROR -> {
                    loadingState?.postValue(false)
                    errorState?.postValue(Pair(true, d.message))
                }
            }
        }
    }
}

/**
 * Same status mirroring as addResourceWithStatus, but the output is onSuccess applied to the data,
 * which must be non-null on SUCCESS or the !! throws. LOADING leaves errorState unchanged here, so
 * an earlier error stays visible while reloading.
 */
fun <T, R> MediatorLiveData<R>.addMappedResource(
    data: LiveData<Resource2<T>>,
    loadingState: MutableLiveData<Boolean>? = null,
    errorState: MutableLiveData<Pair<Boolean, String?>>? = null,
    onSuccess: (T) -> R
) {
    addSource(data) { d ->
        if (d == null) {
            //error!!!
            errorState?.postValue(Pair(true, null))
        } else {
            loadingState?.postValue(true)
            when (d.status) {
                Status.LOADING -> {
                    loadingState?.postValue(true)
                }
                Status.SUCCESS -> {
                    loadingState?.postValue(false)
                    errorState?.postValue(Pair(false, d.message))
                    value = onSuccess(d.data!!)
                }
                Status.ERROR -> {
                    loadingState?.postValue(false)
                    errorState?.postValue(Pair(true, d.message))
                }
            }
        }
    }
}
