/*
 * Holds a price amount and currency, plus recurring billing details when the price repeats.
 */
package app.purchase2

data class Price(
    val amount: Int,
    val currency: String,
    val type: String,
    val recurring: Recurring?
) {
    /**
     * Every field has a default, so an empty interval and zero count stand for unset values.
     */
    data class Recurring(
        val interval: String = "",
        val intervalCount: Int = 0
    ) {
        companion object
    }
}
