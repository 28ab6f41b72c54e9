package app.storage

import app.service.ApiService
import app.storage2.Clearable

/**
 * Subclasses reach the storage and service only through the protected getters below.
 */
abstract class BaseServiceRepository<T: Clearable, Y: ApiService>(
    private val storage: T,
    private val service: Y
) {
    protected fun getService() = service
    protected fun getStorage() = storage
}
