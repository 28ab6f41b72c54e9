/*
 * Callbacks carrying the confirmed date and each intermediate date while the columns change.
 */
package bottompicker

import java.util.Calendar

interface PickerListener {
  fun onSelected(calendar: Calendar)
  fun onChanged(calendar: Calendar)
}
