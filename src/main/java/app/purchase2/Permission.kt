/*
 * Pairs a name with a list of permission strings; both default to empty values and cannot be null,
 * so hashCode needs no null handling and two default instances are equal.
 */
package app.purchase2

class Permission(
  val name: String = "",
  val permissions: List<String> = listOf()
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Permission) return false

    if (name != other.name) return false
    if (permissions != other.permissions) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + permissions.hashCode()
    return result
  }

  override fun toString(): String {
    return "Permission(name=$name, permissions=$permissions)"
  }
}
