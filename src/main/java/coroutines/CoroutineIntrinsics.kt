package coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Marker value returned by a suspending computation that has been suspended.
 */
val IntrinsicsCOROUTINE_SUSPENDED: Any
    get() = COROUTINE_SUSPENDED
