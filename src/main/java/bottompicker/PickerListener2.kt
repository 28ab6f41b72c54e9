package bottompicker

/**
 * onValueChanged receives the section index and the displayed value as a string.
 */
interface PickerListener2 {
  fun onConfirm(strings: ArrayList<String>)
  fun onValueChanged(i: Int, value: String)
}
