package app.storage

import app.api.ApiService
import app.storage2.Clearable

/**
 * Subclasses reach the storage and service through the properties below.
 */
abstract class BaseServiceRepository<T: Clearable, Y: ApiService>(
    val storage: T,
    val service: Y
)
