/*
 * Column-level callbacks: one section's new value by index, and all displayed values on confirm.
 */
package bottompicker

interface PickerListener2 {
    fun onValueChanged(sectionIndex: Int, value: String)
    fun onConfirm(values: ArrayList<String>)

}
