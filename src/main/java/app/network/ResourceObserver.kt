/*
 * Routes each non-null Resource2 update to onLoading, onSuccess or onError according to its
 * status.
 */
package app.network

import androidx.lifecycle.Observer
import com.solnotor.lorlalia.sdk.android.arch.core.Status

abstract class ResourceObserver<T> : Observer<Resource2<T?>?> {

    abstract fun onSuccess(value: T)

    @Synchronized
    open fun onError(value: T?, message: String = "") {}

    @Synchronized
    open fun onLoading() {}

    override fun onChanged(t: Resource2<T?>?) {
        if (t == null) {
            return
        }
        if (t?.status === Status.LOADING) {
            onLoading()
            return
        }

        // A SUCCESS with null data falls through to onError, as does any status other than LOADING
        // or SUCCESS.
        if (t?.status === Status.SUCCESS && t?.data != null) {
            onSuccess(t.data!!)
            return
        }

        onError(t.data,t.message ?: "")
    }
}
