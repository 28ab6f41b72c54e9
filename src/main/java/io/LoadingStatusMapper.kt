package io

import app.network.Resource2
import com.solnotor.lorlalia.sdk.android.arch.core.Status

class LoadingStatusMapper<I, O> : m.a_2<Resource2<I>, Resource2<O>> {
    override fun apply(input: Resource2<I>): Resource2<O> {
        return when (input.status) {
            // Every status other than LOADING, errors included, becomes a success carrying true;
            // the cast is unchecked, so O must accept a Boolean.
            Status.LOADING -> Resource2.loading()
            else -> Resource2.success(true as O)
        }
    }
}
