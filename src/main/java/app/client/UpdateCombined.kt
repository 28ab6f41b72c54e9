package app.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.network.Resource2

/**
 * Feeds this mediator from a resource source: loading drives the given flag, and each success
 * publishes transform(data); an error only clears the flag and keeps the last value.
 */
fun <I, O> MediatorLiveData<O>.updateCombined(
    data: LiveData<Resource2<I>>,
    loading: MutableLiveData<Boolean>,
    transform: (I) -> O
) = addResourceWithCallbacks(data, { loading.value = it }, { _, _ -> }, { value = transform(it) })
