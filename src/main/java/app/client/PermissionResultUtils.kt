/*
 * Extension helpers that read from Result values and convert other types into Result. They read
 * data, error messages and HTTP exceptions out of a Result, and map its success value. They also
 * turn ApiResponse and LiveData<Resource2> into Result. Success carries data, while Failure
 * carries message, exception and bundle, which map keeps when it changes the type.
 */
package app.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.network.ApiErrorResponse
import app.network.ApiResponse
import app.network.ApiSuccessResponse
import app.network.Resource2
import app.result.Failure
import app.result.Result
import app.result.Success
import com.solnotor.lorlalia.sdk.android.arch.core.Status
import retrofit2.HttpException

fun <T> Result<T>.getOrThrow(): T {
  val dataOrNull = getDataOrNull()
  if(dataOrNull == null) {
    (this as Failure<T>).let {
      val exception = it.exception ?: RuntimeException(it.message)
      throw exception
    }
  } else {
    return dataOrNull
  }
}

fun <T> Result<T?>.getErrorMessage(defaultError: String? = null): String? {
  return (this as? Failure<T>)?.message.let {
    // A Success, or a Failure with a null or blank message, yields defaultError. For example, a
    // Failure with message " " and default "x" gives "x".
    if(it.isNullOrBlank()) defaultError else it
  }
}

fun <T> Result<T?>.getDataOrNull(): T? = when (this) {
  is Success -> data
  else -> null
}

fun <T> Result<T?>.getHttpException(): HttpException? {
  val catchedException = (this as? Failure<T>)?.exception
  // The result is non-null only for a Failure whose exception is an HttpException.
  return (catchedException as? HttpException)
}

val <T> Result<T?>.isError: Boolean get() = this is Failure

val <T> Result<T?>.isSuccess: Boolean get() = this is Success

fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> {
  return when(this) {
    is Success -> Result.success(transform(data))
    is Failure -> Failure<R>(message, exception, bundle)
    else -> (Result.fromException(RuntimeException("Result instance not valid: $this")))
  }
}

fun <T> LiveData<Resource2<T>>.asResultLiveData(): LiveData<Result<T>> {
  val mediatorLiveData = MediatorLiveData<Resource2<T>>()
  mediatorLiveData.addSource(this) { resource ->
    if (resource != null && resource.status != Status.LOADING) {
      mediatorLiveData.value = resource
    }
  }
  return mediatorLiveData.map {
    if (it.status == Status.SUCCESS)
      Result.success(it.data!!)
    else {
      // A failure uses, in order, the resource's exception, its message wrapped in a
      // RuntimeException, or a generic message naming the resource.
      val exception = it.exception ?: it.message?.let { RuntimeException(it) } ?: RuntimeException("Generic Error: no error returned by Resource -> $it")
      Result.fromException(exception)
    }
  }
}

fun <T> ApiResponse<T>.toResult(): Result<T> {
    return when (this) {
        is ApiSuccessResponse<T> -> {
            Result.success(body)
        }
        is ApiErrorResponse<T>   -> when(any) {
            is Throwable -> Result.fromException(any)
            else         -> Result.create(errorMessage, throwable, any)
        }
    }
}

fun <T, Z> ApiResponse<T>.mapResult(transform: (T) -> Z): Result<Z> {
    return when (this) {
        is ApiSuccessResponse<T> -> {
            Result.success(transform(body))
        }
        is ApiErrorResponse<T> -> Result.create(errorMessage, throwable, any)
    }
}
