/*
 * Keeps a payment card's brand, expiry month and year, and last four digits as public nullable
 * strings, with equality and hashing over all four fields.
 */
package app.purchase2

class PaymentMethodDetails(
  val brand: String?,
  val expMonth: String?,
  val expYear: String?,
  val last4: String?
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentMethodDetails) return false

    if (brand != other.brand) return false
    if (expMonth != other.expMonth) return false
    if (expYear != other.expYear) return false
    if (last4 != other.last4) return false

    return true
  }

  override fun hashCode(): Int {
    var result = brand?.hashCode() ?: 0
    result = 31 * result + (expMonth?.hashCode() ?: 0)
    result = 31 * result + (expYear?.hashCode() ?: 0)
    result = 31 * result + (last4?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints all four fields, so anything that logs this object writes the brand, expiry and last
   * four digits into its output.
   */
  override fun toString(): String {
    return "PaymentMethodDetails(brand=$brand, expMonth=$expMonth, expYear=$expYear, " +
        "last4=$last4" +
        ")"
  }
}
