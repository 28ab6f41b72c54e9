package app.livedata

import androidx.lifecycle.LiveData

/**
 * The receiver form of [zipPair]: this value and other's, once both have one.
 */
fun <A : Any?, B : Any?> LiveData<A>.zipPair(other: LiveData<B>): LiveData<Pair<A, B>> = zipPair(this, other)
