package payload

/** The value of a characteristic whose bytes carry nothing to read. */
object EmptyPayload
