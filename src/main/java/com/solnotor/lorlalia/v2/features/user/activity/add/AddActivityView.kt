/*
 * Shows one labelled input row for adding an activity, set up from XML attributes and later bound
 * to a physical activity. Attribute values are read during construction and copied into the
 * inflated layout, and the property setters keep them in sync afterwards. A caller wires the row
 * in one of two ways: bindProperty edits the value inline and commits it when focus is lost, and
 * setupPicker opens a picker dialog on tap. Both look up the first matching result and constraint,
 * and they change nothing when either is absent. Taps go through the replaceable onClick callback.
 */
package com.solnotor.lorlalia.v2.features.user.activity.add

import android.content.Context
import android.content.res.TypedArray
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraint
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaEditText
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivity
import com.solnotor.lorlalia.sdk.android.ui.core.bottompicker.PickerSection

import kotlin.math.min
import kotlin.math.roundToInt
import bottompicker.PickerDialog
import bottompicker.PickerListener2

class AddActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Detached and re-attached around programmatic text changes in setValuePreservingSelection;
     * when null, nothing is detached.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Read only by the property initialisers below, which run before init recycles it.
     */
    private val styledAttributes: TypedArray =
        context.obtainStyledAttributes(attrs, R.styleable.AddActivityView)

    /**
     * Attribute indices follow R.styleable.AddActivityView ordering; a missing attribute yields an
     * empty string.
     */
    var title: String = styledAttributes.getString(2).orEmpty()
        set(value) {
            field = value
            findViewById<LorlaLiaTextView>(R.id.titleText)?.text = value
        }

    var value: String = styledAttributes.getString(4).orEmpty()
        set(value) {
            field = value
            findViewById<LorlaLiaEditText>(R.id.valueInput)?.setText(value)
        }

    var placeholder: String = styledAttributes.getString(0).orEmpty()
        set(value) {
            field = value
            findViewById<LorlaLiaEditText>(R.id.valueInput)?.hint = value
        }

    var unitOfMeasure: String = styledAttributes.getString(3).orEmpty()
        set(value) {
            field = value
            // An empty unit hides the label rather than showing blank text.
            if (value.isNotEmpty()) {
                findViewById<LorlaLiaTextView>(R.id.unitOfMeasureText).text = value
                findViewById<LorlaLiaTextView>(R.id.unitOfMeasureText).visibility = View.VISIBLE
            } else {
                findViewById<LorlaLiaTextView>(R.id.unitOfMeasureText).visibility = View.GONE
            }
        }

    /**
     * When true, the input field itself takes clicks and focus for inline editing; bindProperty
     * switches it on.
     */
    var simple: Boolean = styledAttributes.getBoolean(1, false)
        set(value) {
            field = value
            findViewById<LorlaLiaEditText>(R.id.valueInput)?.isClickable = value
            findViewById<LorlaLiaEditText>(R.id.valueInput)?.isFocusable = value
            findViewById<LorlaLiaEditText>(R.id.valueInput)?.isFocusableInTouchMode = value
        }

    /**
     * Replaced by bindProperty or setupPicker; the shared listener calls whatever is stored at
     * click time.
     */
    var onClick: () -> Unit = { /* No operation */ }

    init {
        // Recycling here comes after every attribute read, since the property initialisers above
        // run before this block in declaration order.
        styledAttributes.recycle()
        LayoutInflater.from(context).inflate(R.layout.item_add_activity, this, true)
        // Initial values were assigned to backing fields without running the setters, so they are
        // pushed into the freshly inflated views here.
        findViewById<LorlaLiaTextView>(R.id.titleText).text = title
        findViewById<LorlaLiaEditText>(R.id.valueInput).setText(value)
        findViewById<LorlaLiaEditText>(R.id.valueInput).hint = placeholder
        findViewById<LorlaLiaEditText>(R.id.valueInput).isFocusable = simple
        findViewById<LorlaLiaEditText>(R.id.valueInput).isClickable = simple
        findViewById<LorlaLiaTextView>(R.id.unitOfMeasureText).text = unitOfMeasure
        // One listener serves both the row and the input, so a tap on either reaches the onClick
        // assigned later.
        val listener = View.OnClickListener { onClick() }
        setOnClickListener(listener)
        findViewById<LorlaLiaEditText>(R.id.valueInput).setOnClickListener(listener)
    }

    fun bindProperty(
        activity: PhysicalActivity,
        properties: List<PhysicalPropertyTypes>,
        position: Int,
        select: (property: PhysicalPropertyBuilder) -> Unit
    ) {
        // Takes the first result whose property matches any of the given types; with no match, the
        // method returns and leaves the row untouched.
        val activityProperty =
            activity.results.firstOrNull { property ->
                properties.any { type -> property.physicalProperty == type }
            } ?: return
        val constraint =
            activity.constraints.firstOrNull { constraint ->
                properties.any { type -> constraint.physicalProperty == type }
            } ?: return
        // Reports the current value straight away, before any editing.
        select(activityProperty)
        visibility = View.VISIBLE
        simple = true
        unitOfMeasure = activityProperty.unitOfMeasureShortString
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Opens the keyboard only when focus is newly gained, so repeated taps on an already
        // focused field do not toggle it closed.
        onClick = {
            if (!findViewById<LorlaLiaEditText>(R.id.valueInput).isFocused &&
                findViewById<LorlaLiaEditText>(R.id.valueInput).requestFocus()) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }
        }

        findViewById<LorlaLiaEditText>(R.id.valueInput).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Unparseable text jumps to the catch, so displayValue and select are left as they
                // were.
                try {
                    // For example, "3,456" becomes 3.456, times 100 gives 345.6, which rounds to
                    // 346 and yields 3.46; an empty field counts as 0.0.
                    val text = findViewById<LorlaLiaEditText>(R.id.valueInput).text
                    // Rounded to two decimals, then limited to the constraint's range if there is one
                    var amount = ((if (text.isNullOrEmpty()) {
                        0.0
                    } else {
                        findViewById<LorlaLiaEditText>(R.id.valueInput).text.toString()
                            .replace(",", ".").toDouble()
                    }) * 100.0).roundToInt() / 100.0
                    // With a range of 1 to 10, an entry of 12.5 is stored as 10.0; without a
                    // range, any value passes.
                    constraint.discreteRange?.let {
                        amount = amount.coerceIn(it.min.toDouble(), it.max.toDouble())
                    }

                    activityProperty.displayValue = amount

                    select(activityProperty)
                } catch (e: NumberFormatException) {
                    /* Swallow the exception and assume no changes */
                }
            }
        }

        // Done hides the keyboard and clears focus, which fires the focus listener above and
        // commits the value; returning false lets the default handling run too.
        findViewById<LorlaLiaEditText>(R.id.valueInput).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                inputMethodManager.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY
                )
                findViewById<LorlaLiaEditText>(R.id.valueInput).clearFocus()
            }
            return@setOnEditorActionListener false
        }
    }

    fun setupPicker(
        activity: PhysicalActivity,
        properties: List<PhysicalPropertyTypes>,
        setupSections: (
            property: PhysicalPropertyBuilder, constraint: PhysicalPropertyConstraint
        ) -> List<PickerSection>,
        selectInitial: (PhysicalPropertyBuilder) -> Unit,
        select: (
            property: PhysicalPropertyBuilder, constraint: PhysicalPropertyConstraint
        ) -> Unit
    ) {
        // Same lookup as bindProperty: returns early unless both a matching result and a matching
        // constraint exist.
        val activityProperty =
            activity.results.firstOrNull { property ->
                properties.any { type -> property.physicalProperty == type }
            } ?: return
        val constraint =
            activity.constraints.firstOrNull { constraint ->
                properties.any { type -> constraint.physicalProperty == type }
            } ?: return
        selectInitial(activityProperty)
        visibility = View.VISIBLE
        // Sections are rebuilt from the property and constraint on every tap, so each dialog
        // reflects their current state.
        onClick = {
            PickerDialog(
                context = context,
                sections = ArrayList(setupSections(activityProperty, constraint)),
                listener = object : PickerListener2 {
                    override fun onValueChanged(row: Int, value: String) {
                        /* No operation */
                    }

                    // The selected strings are not forwarded; select gets only the property and
                    // constraint.
                    override fun onConfirm(selectedValues: ArrayList<String>) {
                        select(activityProperty, constraint)
                    }
                },
                title = activityProperty.displayName
            ).show()
        }
    }

    /**
     * Replaces the value without notifying the text watcher, keeping the cursor where it was
     * as far as the new text allows.
     */
    fun setValuePreservingSelection(text: String) {
        // Captured before the text changes, since replacing the text does not keep the cursor.
        val selectionStart = findViewById<LorlaLiaEditText>(R.id.valueInput).selectionStart
        val selectionEnd = findViewById<LorlaLiaEditText>(R.id.valueInput).selectionEnd
        // Detached so the value setter's setText does not reach the watcher.
        textWatcher?.let {
            findViewById<LorlaLiaEditText>(R.id.valueInput).removeTextChangedListener(it)
        }
        value = text
        textWatcher?.let {
            findViewById<LorlaLiaEditText>(R.id.valueInput).addTextChangedListener(it)
        }
        // Clamped to the new length: a cursor at 5 over new text "12" ends at 2.
        findViewById<LorlaLiaEditText>(R.id.valueInput)
            .setSelection(min(selectionStart, text.length), min(selectionEnd, text.length))
    }

}
