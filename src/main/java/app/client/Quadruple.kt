package app.client

/**
 * Four values carried together, as zipResources4 combines them.
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
