/*
 * Shows a dialog that builds one picker row per PickerSection and, on confirm, collects each
 * section's displayed value in order and passes the list to PickerListener2.onConfirm. Constructor
 * flags decide four things: compact selects the scroll layout, cancelable governs both back or
 * outside taps and the cancel button, and dismissOnConfirm decides whether confirm closes the
 * dialog. All wiring happens in onCreate, so the views exist only once the dialog is first shown.
 */
package bottompicker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.ui.core.bottompicker.PickerSection

open class NumberPickerDialog(
    context: Context,
    val pickerSections: ArrayList<PickerSection>? = arrayListOf(),
    val listener: PickerListener2? = null,
    private val title: String = "",
    private val cancelable: Boolean = true,
    private val dismissOnConfirm: Boolean = true,
    private val compact: Boolean = false,
) : Dialog(context) {

    public fun isDismissOnConfirm(): Boolean = dismissOnConfirm
    public fun isCancelOptionEnabled(): Boolean = cancelable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v2_number_picker)

        if (title.isNotEmpty()) {
            findViewById<LorlaLiaTextView>(R.id.dialogTitle).text = title
        } else {
            findViewById<LorlaLiaTextView>(R.id.dialogTitle).visibility = View.GONE
        }

        val root = findViewById<LinearLayout>(R.id.dialogRoot)

        // pickerSections must be non-null here, even though the constructor type allows null; the
        // !! throws a NullPointerException otherwise.
        val pickerLayout = if (compact) {
            PickerSection.createScrollLayout(
                context,
                pickerSections!!,
                listener
            )
        } else {
            PickerSection.createLayout(
                context,
                pickerSections!!,
                listener
            )
        }
        root.addView(pickerLayout)

        // The same cancelable flag drives both the system cancel behaviour and the visibility of
        // the cancel button below.
        setCancelable(cancelable)

        findViewById<LorlaLiaTextView>(R.id.dialogCancel).apply {
            findViewById<LorlaLiaTextView>(R.id.dialogCancel).visibility = if (isCancelOptionEnabled()) View.VISIBLE else View.GONE
            if (isCancelOptionEnabled()) setOnClickListener { dismiss() }
        }

        findViewById<LorlaLiaTextView>(R.id.dialogConfirm).apply {
            setOnClickListener {
                val result = arrayListOf<String>()
                pickerSections!!.forEachIndexed { index, section ->
                    val numPicker = section.numberPicker
                    if (numPicker == null) {
                        // A section without a numberPicker adds the literal text "null". The
                        // result still has one entry per section, so positions keep matching
                        // section indexes.
                        result.add(index, "null")
                    } else {
                        // Reads the displayedValues entry at index value, so the picker's current
                        // value must be a valid index into displayedValues.
                        result.add(index, numPicker.displayedValues[numPicker.value])
                    }
                }
                listener?.onConfirm(result)
                // The listener is called before the dialog is dismissed, and a null listener still
                // lets the dialog close.
                if (isDismissOnConfirm()) dismiss()
            }
        }
    }

}
