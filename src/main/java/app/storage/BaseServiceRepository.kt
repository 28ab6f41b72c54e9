package app.storage

import app.api.ApiService
import app.storage2.Clearable

/**
 * Subclasses reach the storage and service only through the protected properties below.
 */
abstract class BaseServiceRepository<T: Clearable, Y: ApiService>(
    protected val storage: T,
    protected val service: Y
)
