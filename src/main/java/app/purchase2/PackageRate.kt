/*
 * Describes one price option, with billing period, currency, tax figures and total kept as
 * nullable strings, plus an optional nested Duration. Equality, hashing and toString cover every
 * field, private ones included, and each hands the nested value to Duration, so two rates match
 * only when their durations match field for field.
 */
package app.purchase2

class PackageRate(
  val billingPeriodUnit: String?,
  val billingPeriodValue: String?,
  val currency: String?,
  val duration: Duration?,
  private val inclusiveTax: String?,
  private val name: String?,
  private val tax: String?,
  val total: String?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PackageRate) return false

    if (billingPeriodUnit != other.billingPeriodUnit) return false
    if (billingPeriodValue != other.billingPeriodValue) return false
    if (currency != other.currency) return false
    // Calls Duration.equals, a full field-by-field comparison rather than an identity check; a
    // null duration equals only another null.
    if (duration != other.duration) return false
    if (inclusiveTax != other.inclusiveTax) return false
    if (name != other.name) return false
    if (tax != other.tax) return false
    if (total != other.total) return false

    return true
  }

  override fun hashCode(): Int {
    var result = billingPeriodUnit?.hashCode() ?: 0
    result = 31 * result + (billingPeriodValue?.hashCode() ?: 0)
    result = 31 * result + (currency?.hashCode() ?: 0)
    // Uses Duration.hashCode, which keeps hashing consistent with the duration comparison in
    // equals.
    result = 31 * result + (duration?.hashCode() ?: 0)
    result = 31 * result + (inclusiveTax?.hashCode() ?: 0)
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (tax?.hashCode() ?: 0)
    result = 31 * result + (total?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PackageRate(" +
        "billingPeriodUnit=$billingPeriodUnit, " +
        "billingPeriodValue=$billingPeriodValue, " +
        "currency=$currency, " +
        "duration=$duration, " +
        "inclusiveTax=$inclusiveTax, " +
        "name=$name, " +
        "tax=$tax, " +
        "total=$total" +
        ")"
  }


}
