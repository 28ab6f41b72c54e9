/*
 * Records one history entry for a purchase, and every field in it can be null.
 */
package app.purchase2

data class PurchaseHistoryItem2(
    val classId: String?,
    val datetime: String?,
    val activityDate: String?,
    val partitionDate: Int?,
    val operations: List<String?>?
)
