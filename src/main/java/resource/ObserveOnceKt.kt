package resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.livedata.observeOnceWithOwner

/**
 * The observer gets the first value the live data delivers while the owner is active, then stops
 * observing.
 */
fun <T> observeOnce(liveData: LiveData<T>, owner: LifecycleOwner, observer: (T) -> Unit) =
    liveData.observeOnceWithOwner(owner, observer)
