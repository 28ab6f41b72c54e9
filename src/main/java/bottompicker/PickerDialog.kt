/*
 * Bottom-sheet dialog that, once created, inflates a title, a row of picker sections and cancel
 * and confirm buttons, and hands section events to a PickerListener2. On confirm it reads each
 * section's displayed text into a list by position and passes it to onConfirm, then dismisses if
 * closeOnSelect is set.
 */
package bottompicker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.ui.core.bottompicker.PickerSection

import com.solnotor.lorlalia.kinectivefitnessclub.R

open class PickerDialog(
  context: Context,
  val sections: ArrayList<PickerSection>? = ArrayList(),
  var listener: PickerListener2? = null,
  private val title: String = "",
  val cancelable: Boolean = true,
  val closeOnSelect: Boolean = true,
  private val scrollingStyle: Boolean = false
) : BottomSheetDialog(context) {

  /**
   * Returns this for chaining; it does nothing when the title view isn't found, as before onCreate
   * sets the layout.
   */
  fun setTitle(title: String): PickerDialog {
    findViewById<LorlaLiaTextView>(R.id.title)?.text = title
    return this
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.pickerDialog)

    if (title.isNotEmpty()) {
      findViewById<LorlaLiaTextView>(R.id.title)!!.text = title
    } else {
      findViewById<LorlaLiaTextView>(R.id.title)!!.visibility = View.GONE
    }

    // scrollingStyle picks between the two section layouts; sections must be non-null here or this
    // throws.
    findViewById<LinearLayout>(R.id.pickerContainer)!!.addView(
      if (scrollingStyle) PickerSection.createScrollLayout(context, sections!!, listener)
      else PickerSection.createLayout(context, sections!!, listener)
    )
    // When not cancelable, back and outside taps stop dismissing, and the cancel button is hidden
    // and gets no click handler.
    setCancelable(cancelable)
    findViewById<LorlaLiaTextView>(R.id.cancel)!!.also {
      it.findViewById<LorlaLiaTextView>(R.id.cancel).visibility = if (cancelable) View.VISIBLE else View.GONE

      if (cancelable) {
        it.setOnClickListener(::onCancelClicked)
      }
    }
    findViewById<LorlaLiaTextView>(R.id.confirm)!!.setOnClickListener(::onConfirmClicked)
  }

  private fun onCancelClicked(view: View) {
    dismiss()
  }

  private fun onConfirmClicked(view: View) {
    // Sections without a number picker contribute the string "null", so list positions keep
    // matching section indexes.
    val values = ArrayList<String>().also { result ->
      sections!!.forEachIndexed { index, section ->
        val np = section.numberPicker
        if (np == null)
          result.add(index, "null")
        else
          result.add(index, np.displayedValues[np.value])
      }
    }
    listener?.onConfirm(values)
    if (closeOnSelect) {
      dismiss()
    }
  }
}
