package coroutines

import kotlin.coroutines.intrinsics.CoroutineSingletons

/**
 * Marker value returned by a suspending computation that has been suspended.
 */
val IntrinsicsCOROUTINE_SUSPENDED: Any
    get() = CoroutineSingletons.COROUTINE_SUSPENDED
