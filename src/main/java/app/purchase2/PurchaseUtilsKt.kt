package app.purchase2

/**
 * Only an exact, case-sensitive match on "Expired" counts as expired, and a null status does not.
 */
fun Purchase2.isExpired(): Boolean = status == "Expired"
