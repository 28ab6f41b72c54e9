/*
 * Holds the nullable fields of one duration record and gives it value semantics: two instances are
 * equal only when all fifteen constructor fields match, private ones included, and hashCode folds
 * the same fields in the same order so that equal instances hash alike. Only some fields are
 * public properties; the rest take part in equality, hashing and toString but cannot be read from
 * outside. No field is checked, so any of them may be null, and toString prints a null field as
 * the text null.
 */
package app.purchase2

class Duration(
  private val activatesOnFirstUsesPeriod: String?,
  private val activatesOnFirstUsesValue: Int?,
  private val durationFromPurchaseUnit: String?,
  private val durationFromPurchaseValue: Int?,
  val durationPeriodUnit: String?,
  private val durationValue: Int?,
  private val hasActivatesOnFirstUses: Boolean?,
  val hasMaxNumberOfUsesPerDay: Boolean?,
  val hasMaxNumberOfUsesPerWeek: Boolean?,
  private val limitedUnits: Boolean?,
  val maxNumberOfUsesPerDay: Int?,
  val maxNumberOfUsesPerWeek: Int?,
  val renewsUntilCancelled: Boolean?,
  val unitDescription: String?,
  val unitsAmount: Int?
) {

  /**
   * Compares field by field and returns at the first mismatch; two nulls count as equal, while
   * null against a value does not. Because the private fields are compared too, two instances that
   * look the same through their public properties can still be unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Duration) return false

    if (activatesOnFirstUsesPeriod != other.activatesOnFirstUsesPeriod) return false
    if (activatesOnFirstUsesValue != other.activatesOnFirstUsesValue) return false
    if (durationFromPurchaseUnit != other.durationFromPurchaseUnit) return false
    if (durationFromPurchaseValue != other.durationFromPurchaseValue) return false
    if (durationPeriodUnit != other.durationPeriodUnit) return false
    if (durationValue != other.durationValue) return false
    if (hasActivatesOnFirstUses != other.hasActivatesOnFirstUses) return false
    if (hasMaxNumberOfUsesPerDay != other.hasMaxNumberOfUsesPerDay) return false
    if (hasMaxNumberOfUsesPerWeek != other.hasMaxNumberOfUsesPerWeek) return false
    if (limitedUnits != other.limitedUnits) return false
    if (maxNumberOfUsesPerDay != other.maxNumberOfUsesPerDay) return false
    if (maxNumberOfUsesPerWeek != other.maxNumberOfUsesPerWeek) return false
    if (renewsUntilCancelled != other.renewsUntilCancelled) return false
    if (unitDescription != other.unitDescription) return false
    if (unitsAmount != other.unitsAmount) return false

    return true
  }

  /**
   * Uses the 31-multiplier scheme with 0 for a null field. With every field null the result is 0;
   * with only unitsAmount = 3 set, every earlier step yields 0 and the last gives 31 * 0 + 3 = 3.
   * Large values wrap on Int overflow, which does not harm hashing. A field added here must also
   * be added to equals, or equal instances could hash differently.
   */
  override fun hashCode(): Int {
    var result = activatesOnFirstUsesPeriod?.hashCode() ?: 0
    result = 31 * result + (activatesOnFirstUsesValue?.hashCode() ?: 0)
    result = 31 * result + (durationFromPurchaseUnit?.hashCode() ?: 0)
    result = 31 * result + (durationFromPurchaseValue?.hashCode() ?: 0)
    result = 31 * result + (durationPeriodUnit?.hashCode() ?: 0)
    result = 31 * result + (durationValue?.hashCode() ?: 0)
    result = 31 * result + (hasActivatesOnFirstUses?.hashCode() ?: 0)
    result = 31 * result + (hasMaxNumberOfUsesPerDay?.hashCode() ?: 0)
    result = 31 * result + (hasMaxNumberOfUsesPerWeek?.hashCode() ?: 0)
    result = 31 * result + (limitedUnits?.hashCode() ?: 0)
    result = 31 * result + (maxNumberOfUsesPerDay?.hashCode() ?: 0)
    result = 31 * result + (maxNumberOfUsesPerWeek?.hashCode() ?: 0)
    result = 31 * result + (renewsUntilCancelled?.hashCode() ?: 0)
    result = 31 * result + (unitDescription?.hashCode() ?: 0)
    result = 31 * result + (unitsAmount?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Duration(" +
        "activatesOnFirstUsesPeriod=$activatesOnFirstUsesPeriod, " +
        "activatesOnFirstUsesValue=$activatesOnFirstUsesValue, " +
        "durationFromPurchaseUnit=$durationFromPurchaseUnit, " +
        "durationFromPurchaseValue=$durationFromPurchaseValue, " +
        "durationPeriodUnit=$durationPeriodUnit, " +
        "durationValue=$durationValue, " +
        "hasActivatesOnFirstUses=$hasActivatesOnFirstUses, " +
        "hasMaxNumberOfUsesPerDay=$hasMaxNumberOfUsesPerDay, " +
        "hasMaxNumberOfUsesPerWeek=$hasMaxNumberOfUsesPerWeek, " +
        "limitedUnits=$limitedUnits, " +
        "maxNumberOfUsesPerDay=$maxNumberOfUsesPerDay, " +
        "maxNumberOfUsesPerWeek=$maxNumberOfUsesPerWeek, " +
        "renewsUntilCancelled=$renewsUntilCancelled, " +
        "unitDescription=$unitDescription, " +
        "unitsAmount=$unitsAmount)"
  }
}
