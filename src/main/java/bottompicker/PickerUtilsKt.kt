/*
 * Helpers for the picker: flattening a SparseArray into a list, and reading the day, month and
 * year order from a date format pattern.
 */
package bottompicker

import android.util.SparseArray

import java.util.ConcurrentModificationException

/**
 * Copies values in ascending key order and skips null values; a size change during the copy throws
 * ConcurrentModificationException.
 */
fun <T: Any> SparseArray<T>.toArrayList() = ArrayList<T>().apply {
  val port = this@toArrayList.size()
  if (port > 0) {
    var i = 0
    do {
      val index = i++
      if (port != this@toArrayList.size()) {
        throw ConcurrentModificationException()
      }

      this@toArrayList.keyAt(index)
      val value = this@toArrayList.valueAt(index) ?: continue
      add(value)
    } while (i < port)
  }
}
fun parseDatePattern(pattern: String) : CharArray {
  var write = 0
  val order = CharArray(3)

  var didD = false
  var didM = false
  var didY = false

  var i = 0
  while (i < pattern.length) {
    when (val ch = pattern[i]) {
      'd' -> if (!didD) {
        order[write++] = 'd'
        didD = true
      }
      'M', 'L' -> if (!didM) {
        order[write++] = 'M'
        didM = true
      }
      'y' -> if (!didY) {
        order[write++] = 'y'
        didY = true
      }
      //  stuff to ignore
      //  E = day of week
      //  G = era
      //  Q = Quarter
      //  Z = Time zone
      //  a = am/pm indicator
      in "EFGQZa" -> {}
      else -> {
        when (ch) {
          in 'a'..'z', in 'A'..'Z' -> throw IllegalArgumentException("Bad pattern character '$ch' in $pattern")
          '\'' -> { // Quotes are special: '' is a single quote.
            if (i < pattern.length - 1 && pattern[i + 1] == '\'') {
              i++
            } else {
              // Quoted literal text is skipped up to the closing quote, and a quote with no
              // closing partner throws.
              val skipTo = pattern.indexOf('\'', startIndex = i + 1)
              if (skipTo == -1) {
                throw IllegalArgumentException("Bad quoting in $pattern")
              }
              i = skipTo
            }
          }
          else -> {
          }//  Other character? Skip.
        }
      }
    }
    i++
  }
  return order
}
