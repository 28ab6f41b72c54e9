/*
 * Describes one column of a bottom picker and builds its view. A section keeps its string values,
 * an optional title, the selected index and a wrap flag, and createView turns it into a
 * NumberPicker, or into a plain label when there is one value. createLayout and createScrollLayout
 * place sections side by side and pass each its position, so the shared PickerListener2 learns
 * which column changed and which string it now shows. The update methods refill the list in place
 * and re-apply it to the view built earlier.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.bottompicker

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import bottompicker.PickerListener2
import com.solnotor.lorlalia.kinectivefitnessclub.R

open class PickerSection(values: ArrayList<String>, title: String = "", selectedPosition: Int = 0, loop: Boolean = true) : Parcelable {
    /**
     * Builds the values with rangeOf. For example, min 5, max 10 and default 7 give "5".."10" with
     * selected position 2, while a default outside the range gives indexOf -1.
     */
    constructor(minValue: Int, maxValue: Int, title: String = "", defaultValue: Int = minValue, loop: Boolean = true) : this(
            rangeOf(minValue, maxValue),
            title,
            rangeOf(minValue, maxValue).indexOf(defaultValue.toString()),
            loop
    )

    /**
     * With a single entry, createView shows it as fixed text instead of a picker.
     */
    constructor(
            unit: String,
            title: String = "",
    ) : this(
            arrayListOf(unit),
            title
    )

    val values: ArrayList<String> = values
    var title: String = title
    var selectedPosition: Int = selectedPosition
    var loop: Boolean = loop

    /**
     * Both are set only by createView, and neither is written to the Parcel. numberPicker stays
     * null when the section shows a single value.
     */
    var rootView: View? = null
    var numberPicker: NumberPicker? = null

    fun createView(parent: ViewGroup, listener: PickerListener2?, index: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        val rootView = inflater.inflate(R.layout.picker_section, parent, false)

        if(title.isNotEmpty()){
            rootView.findViewById<LorlaLiaTextView>(R.id.pickerTitle).text = title
            rootView.findViewById<LorlaLiaTextView>(R.id.pickerTitle).visibility = View.VISIBLE
        }else{
            rootView.findViewById<LorlaLiaTextView>(R.id.pickerTitle).visibility = View.GONE
        }

        // Two or more values get a scrolling picker and exactly one becomes a text label. An empty
        // list matches neither branch, so both views stay as the layout inflated them.
        if (values.size > 1) {
            rootView.findViewById<LorlaLiaTextView>(R.id.pickerSingleValue).visibility = View.GONE
            rootView.findViewById<NumberPicker>(R.id.numberPicker).visibility = View.VISIBLE
            // The picker value is an index into displayedValues, so it is stored as
            // selectedPosition. The listener gets the section index and the matching string, e.g.
            // newVal 2 over "5".."10" reports "7".
            rootView.findViewById<NumberPicker>(R.id.numberPicker).configurePicker().setOnValueChangedListener { _, _, newVal ->
                selectedPosition = newVal
                listener?.onValueChanged(index, rootView.findViewById<NumberPicker>(R.id.numberPicker).displayedValues[newVal])
            }
            numberPicker = rootView.findViewById<NumberPicker>(R.id.numberPicker)
        } else if (values.isNotEmpty()) {
            rootView.findViewById<NumberPicker>(R.id.numberPicker).visibility = View.GONE
            rootView.findViewById<LorlaLiaTextView>(R.id.pickerSingleValue).visibility = View.VISIBLE
            rootView.findViewById<LorlaLiaTextView>(R.id.pickerSingleValue).text = values[0]
        }
        this.rootView = rootView
        return rootView
    }

    private fun NumberPicker.configurePicker(): NumberPicker {
        // Clearing the old array first keeps a shorter previous array from being paired with a
        // larger new maxValue while the bounds change, e.g. when going from 3 to 5 values.
        this.displayedValues = null
        this.minValue = 0
        this.maxValue = values.size - 1
        displayedValues = values.toTypedArray<String>()
        value = selectedPosition
        wrapSelectorWheel = loop
        return this
    }

    fun updateValues(min: Int, max: Int, title: String = "", startValue: Int? = null) {
        updateValues(rangeOf(min, max), title, startValue)
    }

    fun updateRange(min: Int, max: Int, value: Int) = updateValues(min, max, this.title, startValue = value)

    /**
     * selectedValue is matched by its string form and gives -1 when absent, while null keeps the
     * previous selectedPosition. The title only replaces the text of an existing view, and the
     * title field is left as it was.
     */
    fun updateValues(newValues: ArrayList<String>, title: String, selectedValue: Int?) {
        this.values.clear()
        this.values.addAll(newValues)
        selectedValue?.let {
            selectedPosition = this.values.indexOf(it.toString())
        }
        rootView?.findViewById<LorlaLiaTextView>(R.id.pickerTitle)?.text = title

        // Reconfigures the picker already on screen, and its change listener from createView stays
        // attached. A section first built as a single-value label is not switched to a picker.
        rootView?.let {
            it.findViewById<NumberPicker>(R.id.numberPicker)?.configurePicker()
        }

    }

    /**
     * The write order here must match the reads in createFromParcel: values, title,
     * selectedPosition, then loop as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(values)
        out.writeString(title)
        out.writeInt(selectedPosition)
        out.writeInt(if (loop) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickerSection> = PickerSectionCreator()

        private fun rangeOf(minValue: Int, maxValue: Int): ArrayList<String> {
            val values = ArrayList<String>()
            // Both bounds are included, so 1..3 gives "1", "2", "3", and a min above max gives an
            // empty list.
            for (i in minValue..maxValue) {
                values.add(i.toString())
            }
            return values
        }

        private class PickerSectionCreator : Parcelable.Creator<PickerSection> {
            override fun createFromParcel(parcel: Parcel): PickerSection {
                return PickerSection(
                        values = parcel.createStringArrayList() as ArrayList<String>,
                        title = parcel.readString() as String,
                        selectedPosition = parcel.readInt(),
                        loop = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PickerSection?> {
                return arrayOfNulls(size)
            }
        }

        fun createLayout(context: Context, values: ArrayList<PickerSection>, listener: PickerListener2?): LinearLayout{
            val mainRootView = LinearLayout(context)
            val paddingGap = mainRootView.resources.getDimension(R.dimen.picker_padding).toInt()

            mainRootView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mainRootView.orientation = LinearLayout.HORIZONTAL
            mainRootView.setPadding(paddingGap,paddingGap,paddingGap,paddingGap)
            // The index passed here is the section's position in this row, and it is what
            // onValueChanged reports.
            values.forEachIndexed { index, pickerSection ->
                mainRootView.addView(pickerSection.createView(mainRootView, listener, index))
            }
            return mainRootView
        }


        fun createScrollLayout(context: Context, values: ArrayList<PickerSection>, listener: PickerListener2?): HorizontalScrollView{
            val outerScrollLayout = HorizontalScrollView(context)

            // This scroll view takes half the padding and the inner row takes the full amount.
            // fillViewport stretches the row to the scroll view's width when the row is narrower.
            val paddingGap = outerScrollLayout.resources.getDimension(R.dimen.picker_padding).toInt()/2
            outerScrollLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            outerScrollLayout.isScrollbarFadingEnabled = false
            outerScrollLayout.isFillViewport = true
            outerScrollLayout.setPadding(paddingGap,paddingGap,paddingGap,paddingGap)
            outerScrollLayout.addView(createLayout(context, values, listener))

            return outerScrollLayout
        }

    }
}
