/*
 * Adds LiveData helpers built mostly on MediatorLiveData: one-shot observers, an observer that
 * stops once a load settles, a null-filtering wrapper, and operators that zip, merge, map or
 * combine sources. The combining helpers register their inputs as sources of the LiveData they
 * return, so inputs are observed only while that LiveData has an active observer. The zip helpers
 * keep each input's latest value in local variables and emit once every value is non-null. The
 * combine helpers instead reread each input's current value on every change, check a predicate and
 * post the result.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.arch.core.Status

/**
 * Uses observeForever, so no lifecycle ends it: it stays registered until the first value arrives,
 * then removes itself after passing that value on.
 */
fun <T> LiveData<T>.observeOnce(observer: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            observer(value)
            removeObserver(this)
        }
    })
}


/**
 * Only non-null values of this source are passed on.
 */
fun <T> MutableLiveData<T>.asNonNullLiveData(): LiveData<T> {
    val mediator = MediatorLiveData<T>()

    mediator.addSource(this) { value ->
        value?.let { mediator.value = value }
    }

    // After each value is passed downstream, the source is reset to null; the filter above drops
    // that null, so the reset itself never reaches observers.
    return mediator.map { value ->
        this.value = null
        value
    }
}

// Zip 2 livedatas
fun <A : Any?, B : Any?> zipPair(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    // Nothing is emitted until both inputs hold non-null values; after that, each change emits a
    // pair with the other input's latest value. For example, a=1 then b=2 emits (1, 2), and a
    // later a=3 emits (3, 2). A null from either input stops emission until a non-null value
    // arrives again.
    val result = MediatorLiveData<Pair<A, B>>()

    var lastA: A? = null
    var lastB: B? = null

    result.addSource(a) {
        lastA = it
        if (lastA != null && lastB != null) {
            result.value = Pair(lastA!!, lastB!!)
        }
    }
    result.addSource(b) {
        lastB = it
        if (lastA != null && lastB != null) {
            result.value = Pair(lastA!!, lastB!!)
        }
    }

    return result
}


// Zip 3 livedatas
fun <A : Any?, B : Any?, C : Any?> zipTriple(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>
): LiveData<Triple<A, B, C>> {

    // Works like zipPair, but all three values must be non-null before a Triple is emitted.
    val result = MediatorLiveData<Triple<A, B, C>>()

    var lastA: A? = null
    var lastB: B? = null
    var lastC: C? = null

    result.addSource(a) {
        lastA = it
        if (lastA != null && lastB != null && lastC != null) {
            result.value = Triple(lastA!!, lastB!!, lastC!!)
        }
    }
    result.addSource(b) {
        lastB = it
        if (lastA != null && lastB != null && lastC != null) {
            result.value = Triple(lastA!!, lastB!!, lastC!!)
        }
    }
    result.addSource(c) {
        lastC = it
        if (lastA != null && lastB != null && lastC != null) {
            result.value = Triple(lastA!!, lastB!!, lastC!!)
        }
    }

    return result
}

/**
 * Forwards every item and stops observing after the first item whose status is not LOADING; the
 * end of owner's lifecycle also removes the observer.
 */
fun <A> LiveData<Resource2<A>>.observeUntilSettled(owner: LifecycleOwner, observer: Observer<in Resource2<A>>) {
    observe(owner, object : Observer<Resource2<A>> {
        override fun onChanged(item: Resource2<A>) {
            observer.onChanged(item)
            if (item.status != Status.LOADING) {
                removeObserver(this)
            }
        }
    })
}
/**
 * Like observeOnce, but tied to owner, so it is also removed if the lifecycle ends before any
 * value arrives.
 */
fun <A> LiveData<A>.observeOnceWithOwner(owner: LifecycleOwner, observer: (A) -> Unit) {
    observe(owner, object : Observer<A> {
        override fun onChanged(value: A) {
            observer(value)
            removeObserver(this)
        }
    })
}

/**
 * Emits the value of whichever input changed most recently.
 */
fun <A> merge(vararg liveData: LiveData<A>): LiveData<A> {
    val outputLiveData = MediatorLiveData<A>()
    liveData.forEach { input ->
        outputLiveData.addSource(input) { outputLiveData.value = it }
    }
    return outputLiveData
}



/**
 * When func returns null, nothing is emitted and the output keeps its previous value.
 */
fun <X, Y> LiveData<X>.mapNotNull(func: (X) -> Y): LiveData<Y> {
    val liveData: MediatorLiveData<Y> = MediatorLiveData()
    liveData.addSource(this) {
        func.invoke(it)?.let { liveData.value = it }
    }
    return liveData
}


/**
 * On each change to any input, all three current values are read and transform runs on them, even
 * when the predicate then fails. The result is posted only if the predicate holds; by default that
 * requires all three values to be non-null. Because postValue is used, several changes made before
 * the main thread runs may reach observers as only the last result.
 */
fun <A, B, C, D> combineThreeSources(
    a: LiveData<A>,
    b: LiveData<B>,
    c: LiveData<C>,
    transform: (A, B, C) -> Unit = { _, _, _ -> },
    predicate: (A, B, C) -> Boolean = { a, b, c ->
        a != null && b != null && c != null
    },
    result: (A, B, C) -> D
): LiveData<D> {
    return MediatorLiveData<D>().apply {
        addSource(a) {
            transform(a.value as A, b.value as B, c.value as C)
            if (predicate(a.value as A, b.value as B, c.value as C)) {
                postValue(result(a.value as A, b.value as B, c.value as C))
            }
        }
        addSource(b) {
            transform(a.value as A, b.value as B, c.value as C)
            if (predicate(a.value as A, b.value as B, c.value as C)) {
                postValue(result(a.value as A, b.value as B, c.value as C))
            }
        }
        addSource(c) {
            transform(a.value as A, b.value as B, c.value as C)
            if (predicate(a.value as A, b.value as B, c.value as C)) {
                postValue(result(a.value as A, b.value as B, c.value as C))
            }
        }
    }
}

/**
 * Works the same way as combineThreeSources, with two inputs.
 */
fun <A, B, C> combineTwoSources(
    a: LiveData<A>,
    b: LiveData<B>,
    transform: (A, B) -> Unit = { _, _ -> },
    predicate: (A, B) -> Boolean = { a, b ->
        a != null && b != null
    },
    result: (A, B) -> C
): LiveData<C> {
    return MediatorLiveData<C>().apply {
        addSource(a) {
            transform(a.value as A, b.value as B)
            if (predicate(a.value as A, b.value as B)) {
                postValue(result(a.value as A, b.value as B))
            }
        }
        addSource(b) {
            transform(a.value as A, b.value as B)
            if (predicate(a.value as A, b.value as B)) {
                postValue(result(a.value as A, b.value as B))
            }
        }
    }
}
