/*
 * Wraps an image's base URL, format and optional resolution list as a value object whose equality
 * and hash cover all three nullable fields.
 */
package app.purchase2

class ImageItem2(
  private val baseUrl: String?,
  private val format: String?,
  private val resolutions: List<Resolution>?

) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ImageItem2) return false

    if (baseUrl != other.baseUrl) return false
    if (format != other.format) return false
    // List equality compares element by element in order, so it rests on the elements' own equals;
    // two null lists are equal.
    if (resolutions != other.resolutions) return false

    return true
  }

  override fun hashCode(): Int {
    var result = baseUrl?.hashCode() ?: 0
    result = 31 * result + (format?.hashCode() ?: 0)
    result = 31 * result + (resolutions?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ImageItem(baseUrl=$baseUrl, format=$format, resolutions=$resolutions)"
  }
}
