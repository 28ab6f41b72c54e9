/*
 * Represents a single purchase, where nearly every field can be null, along with its images and
 * description.
 */
package app.purchase2

data class Purchase2(
    var expiresOn: String?,
    val id: String?,
    val isPackage: Boolean?,
    val name: String?,
    val nextInvoiceDate: String?,
    val packageRate: PackageRate?,
    val paymentMethod: String?,
    val paymentMethodDetails: PaymentMethodDetails?,
    val productId: String?,
    val purchasedOn: String?,
    val recurring: Boolean?,
    val status: String?,
    val totalUnits: String?,
    val unitsLeft: String?,
    val images: List<String>,
    val description: String
) {
    /**
     * The empty companion object allows extension functions to be declared on Purchase2 itself.
     */
    companion object
}
