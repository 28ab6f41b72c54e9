/*
 * Creates coroutine objects for suspending lambdas, in a plain form and a form with a receiver,
 * and intercepts them. A lambda that is an sw.a_2 builds its own object through g or b. Any other
 * lambda is wrapped in an anonymous object whose k method is a small state machine. The first call
 * runs the lambda with the wrapper as its completion, the second returns the value it was given,
 * and any later call throws. The wrapper's base class depends on whether the completion's context
 * is exactly qw.h_2.a.
 */
package coroutines

import nw.n_2
import nw.t_2
import qw.d_2
import qw.g_2
import yw.l_2
import yw.p_2

/**
 * Creates a coroutine from a suspending function without intercepting it.
 * Functions that know how to create themselves do so; any other function is wrapped
 * in a one-shot continuation that invokes it on the first resume.
 */
@Suppress("UNCHECKED_CAST")
fun <T> l_2<in d_2<in T>, out Any?>.createCoroutineUnintercepted(completion: d_2<in T>): d_2<t_2> {
    // Every branch below passes probeCompletion onward, never the raw completion.
    val probeCompletion = sw.h_2.a(completion)
    // The cast of what g returns is unchecked, so the caller relies on g producing the d_2<t_2> it
    // is declared as.
    return if (this is sw.a_2) {
        g(probeCompletion) as d_2<t_2>
    } else {
        val context: g_2 = probeCompletion.c()
        // The comparison is by identity, so only that exact object selects the sw.j_2 base. Any
        // other context, even an equal one, goes to the sw.d_2 branch, which also receives the
        // context.
        if (context === qw.h_2.a) {
            object : sw.j_2(probeCompletion) {
                /**
                 * Holds the step: 0 means not started, 1 means the lambda has been invoked, 2
                 * means finished.
                 */
                private var label = 0

                /**
                 * Because label is read first, any call after the second reaches error and throws
                 * IllegalStateException.
                 */
                override fun k(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            // Label is raised before the lambda runs, so the lambda starts at most
                            // once through this object, even if invoke throws.
                            label = 1
                            n_2.b(result)
                            (this@createCoroutineUnintercepted as l_2<Any?, Any?>).invoke(this)
                        }
                        1 -> {
                            // The second call marks the object finished and returns the value it
                            // was given unchanged.
                            label = 2
                            n_2.b(result)
                            result
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as d_2<t_2>
        } else {
            object : sw.d_2(probeCompletion, context) {
                private var label = 0

                override fun k(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            n_2.b(result)
                            (this@createCoroutineUnintercepted as l_2<Any?, Any?>).invoke(this)
                        }
                        1 -> {
                            label = 2
                            n_2.b(result)
                            result
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as d_2<t_2>
        }
    }
}

/**
 * Same as the single-argument variant, for a suspending function with a receiver.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> p_2<in R, in d_2<in T>, out Any?>.createCoroutineUnintercepted(
    receiver: R,
    completion: d_2<in T>
): d_2<t_2> {
    // Same flow as the single-argument builder. The wrapper captures receiver and passes it to the
    // lambda only on the first call to k.
    val probeCompletion = sw.h_2.a(completion)
    return if (this is sw.a_2) {
        b(receiver, probeCompletion) as d_2<t_2>
    } else {
        val context: g_2 = probeCompletion.c()
        if (context === qw.h_2.a) {
            object : sw.j_2(probeCompletion) {
                private var label = 0

                override fun k(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            n_2.b(result)
                            (this@createCoroutineUnintercepted as p_2<Any?, Any?, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            n_2.b(result)
                            result
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as d_2<t_2>
        } else {
            object : sw.d_2(probeCompletion, context) {
                private var label = 0

                override fun k(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            n_2.b(result)
                            (this@createCoroutineUnintercepted as p_2<Any?, Any?, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            n_2.b(result)
                            result
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as d_2<t_2>
        }
    }
}

/**
 * Returns the intercepted continuation when this continuation supports interception,
 * otherwise this continuation itself.
 */
@Suppress("UNCHECKED_CAST")
fun <T> d_2<in T>.intercepted(): d_2<T> {
    // Only sw.d_2 objects are asked for o(); any other continuation is returned unchanged, through
    // an unchecked cast.
    val impl = this as? sw.d_2
    return if (impl != null) impl.o() as d_2<T> else this as d_2<T>
}
