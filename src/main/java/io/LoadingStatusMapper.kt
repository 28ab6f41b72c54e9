/*
 * Reduces a resource to loading while it is loading, and to a success holding true for every other
 * status.
 */
package io

import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import androidx.arch.core.util.Function

class LoadingStatusMapper<I, O> : Function<Resource2<I>, Resource2<O>> {
    override fun apply(input: Resource2<I>): Resource2<O> {
        return when (input.status) {
            Status.LOADING -> Resource2.loading()
            else -> Resource2.success(true as O)
        }
    }
}
