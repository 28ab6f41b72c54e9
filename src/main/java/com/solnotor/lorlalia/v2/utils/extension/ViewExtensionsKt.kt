/*
 * Kotlin extension helpers for Android views: tinting switches, radio buttons, tabs and search
 * views by state, styling RoundButton, scrolling lists, and linking EditText, TabLayout and View
 * events to LiveData, popups and selection state. Most helpers stand alone. setupClearButton
 * combines syncClearButton with ClearTextOnClickListener, and setDoneIconWhenLaidOut delays
 * setDoneIcon until the button has a size. The LiveData and text-watcher helpers add a new
 * listener on every call and never remove earlier ones.
 */
package com.solnotor.lorlalia.v2.utils.extension

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView

import app.ext.getColorRes
import style.StyleHelper
import app.colors.ContextColors

import java.io.ByteArrayOutputStream

/**
 * Tints the thumb by checked state, colorOn when checked and colorOff otherwise, while the track
 * uses colorOff in both states. The defaults are black and the facility primary colour resource.
 */
fun SwitchCompat.setSwitchCompatTint(
    colorOff: Int = Color.BLACK,
    colorOn: Int = getColorRes(context, R.color.color_facility_primary)
) {
    // ColorStateList uses the first state set that matches, so the negated checked entry covers
    // unchecked and the second covers checked; this order must match the colour arrays.
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )
    // Colori assegnati in base agli stati
    val thumbColors = intArrayOf(
        colorOff,          // colore del pomello se OFF
        colorOn  // colore del pomello se ON
    )
    val trackColors = intArrayOf(
        colorOff,          // colore della traccia se OFF
        colorOff     // colore della traccia se ON
    )

    thumbDrawable.setTintList(ColorStateList(states, thumbColors))
    trackDrawable.setTintList(ColorStateList(states, trackColors))
}

/**
 * Same as setSwitchCompatTint, but all four colours are given, so the track can also change when
 * checked.
 */
fun SwitchCompat.setSwitchTintSplit(
    thumbOff: Int,
    thumbOn: Int,
    trackOff: Int,
    trackOn: Int
) {
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )

    val thumbColors = intArrayOf(thumbOff, thumbOn)
    val trackColors = intArrayOf(trackOff, trackOn)

    thumbDrawable.setTintList(ColorStateList(states, thumbColors))
    trackDrawable.setTintList(ColorStateList(states, trackColors))
}

/**
 * Same tinting as setSwitchCompatTint, applied to the platform Switch instead of SwitchCompat.
 */
fun Switch.setSwitchTint(
    colorOff: Int = Color.BLACK,
    colorOn: Int = getColorRes(context, R.color.color_facility_primary)
) {
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )
    // Colori assegnati in base agli stati
    val thumbColors = intArrayOf(
        colorOff,          // colore del pomello se OFF
        colorOn  // colore del pomello se ON
    )
    val trackColors = intArrayOf(
        colorOff,          // colore della traccia se OFF
        colorOff     // colore della traccia se ON
    )

    thumbDrawable.setTintList(ColorStateList(states, thumbColors))
    trackDrawable.setTintList(ColorStateList(states, trackColors))
}


/**
 * Uses the app's main colour for background, border and pressed background, and the facility
 * secondary colour for text and progress, with a dotted progress animation; returns the button for
 * chaining.
 */
fun RoundButton.applyDefaultStyle(): RoundButton {
    setCustomizations(
        RoundButton
            .builder()
            .backgroundColor(context.getMainColorForApp())
            .textColor(context.getFacilitySecondaryColor())
            .borderColor(context.getMainColorForApp())
            .progressColor(context.getFacilitySecondaryColor())
            .pressedBackgroundColor(context.getMainColorForApp())
            .animateProgress(true)
            .animationProgressStyle(RoundButton.AnimationProgressStyle.DOTS)
    )
    return this
}

/**
 * Shows the done icon at once if the button already has a size, otherwise waits for the next
 * global layout, because setDoneIcon sizes the icon from width and height and a zero size would
 * give an empty icon.
 */
fun RoundButton.setDoneIconWhenLaidOut(color: Int) {
    if (this@setDoneIconWhenLaidOut.height == 0 || this@setDoneIconWhenLaidOut.width == 0) {
        this@setDoneIconWhenLaidOut.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing itself first stops the icon from being rebuilt on every later layout
                // pass.
                this@setDoneIconWhenLaidOut.viewTreeObserver.removeOnGlobalLayoutListener(this)
                setDoneIcon(color)
            }
        })
    } else {
        setDoneIcon(color)
    }
}

/**
 * Replaces the button text with a single-space span holding the tinted done icon, sized to a
 * quarter of the button; for example, a 200x80 button gets a 50x20 icon. The background becomes
 * transparent and the text, pressed, disabled and border colours all use color.
 */
private fun RoundButton.setDoneIcon(color: Int) {
    val drawable = ContextColors.getTintedDrawable(context, R.drawable.ic_mark_as_done, color)

    // Ridimensiona il drawable
    drawable.bounds = Rect(0, 0, width / 4, height / 4) // Puoi aumentare i valori se vuoi più grande

    // Crea un SpannableString con uno spazio e aggiungi l'img
    val spannable = SpannableString(" ")
    val imageSpan = ImageSpan(drawable)
    // The span covers index 0 to 1, which is exactly the one space character.
    spannable.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // Imposta l'icona come testo drawable
    setCustomizations(
        RoundButton.builder()
            .text(spannable)
            .textColor(color)
            .pressedTextColor(color)
            .disabledTextColor(color)
            .backgroundColor(Color.TRANSPARENT)
            .borderColor(color)
    )
}

/**
 * Animates to the last adapter position; with no layout manager, or with zero items (target -1),
 * nothing happens.
 */
fun RecyclerView.smoothScrollToLast() {
    layoutManager?.let {
        val targetPosition = it.itemCount - 1
        if (targetPosition >= 0) {
            this.smoothScrollToPosition(targetPosition)
        }
    }
}

/**
 * Encodes the whole bitmap into an in-memory byte array; PNG is lossless and ignores quality, so
 * quality only matters for lossy formats such as JPEG.
 */
fun Bitmap.compressToBytes(format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): ByteArray {
    val stream = ByteArrayOutputStream()
    this.compress(format, quality, stream)
    return stream.toByteArray()
}

/**
 * Reads the field's current text on each call and shows imageEmpty when it is empty, imageFull
 * otherwise.
 */
private fun ImageView.syncClearButton(param: EditText, imageEmpty: Int, imageFull: Int) {
    if (param.text.isNullOrEmpty()) {
        setImageResource(imageEmpty)
    } else {
        setImageResource(imageFull)
    }
}

/**
 * Turns on the view's drawing cache, builds it and returns the cached bitmap; the cache stays
 * enabled afterwards.
 */
fun View.toBitmap(): Bitmap {
    isDrawingCacheEnabled = true
    buildDrawingCache()
    val bitmap = drawingCache
    return bitmap
}



/**
 * Keeps clearButton's icon and click action in step with the field. The icon is set once now and
 * again after every edit, and each edit installs a new ClearTextOnClickListener holding the latest
 * Editable, so the emptiness check sees the current text.
 */
fun EditText.setupClearButton(clearButton: ImageView, imageEmpty: Int, imageFull: Int) {
    // Imposta l'icona iniziale
    clearButton.syncClearButton(this@setupClearButton, imageEmpty, imageFull)
    // This first listener captures the text present at setup time; afterTextChanged replaces it.
    clearButton.setOnClickListener(
        ClearTextOnClickListener(text, this@setupClearButton)
    )

    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            clearButton.syncClearButton(this@setupClearButton, imageEmpty, imageFull)
            clearButton.setOnClickListener(
                ClearTextOnClickListener(s, this@setupClearButton)
            )
        }
    })
}
/**
 * Direction 1 asks whether the content can still move upward, meaning more items lie below; this
 * returns false at the bottom or when the list cannot scroll.
 */
fun RecyclerView.canScrollDown(): Boolean {
    return canScrollVertically(1)
}

/**
 * Colours the SearchView's query text, its hint and its standard icons with the facility secondary
 * colour. Each lookup is null-safe, so icons missing from the layout are skipped.
 */
fun SearchView.tintSearchViewIcons() {
    val color = context.getFacilitySecondaryColor()

    // Testo e hint
    findViewById<EditText>(R.id.search_src_text)?.apply {
        setHintTextColor(color )
        setTextColor(color )
    }

    // Icone
    findViewById<ImageView>(R.id.search_close_btn)?.setColorFilter(color )
    findViewById<ImageView>(R.id.search_button)?.setColorFilter(color )
    findViewById<ImageView>(R.id.search_go_btn)?.setColorFilter(color )
    findViewById<ImageView>(R.id.search_close_btn)?.setColorFilter(color )
    findViewById<ImageView>(R.id.search_voice_btn)?.setColorFilter(color )
    findViewById<ImageView>(R.id.search_mag_icon)?.setColorFilter(color )
}

/**
 * Returns LiveData seeded with the selected tab's title, or an empty string when no tab is
 * selected because getTabAt(-1) returns null. It then updates on each new selection; reselecting
 * the same tab emits nothing, and null titles become empty strings.
 */
fun TabLayout.selectedTabTitleLiveData(): LiveData<String> {
    val initialTitle = this.getTabAt(this.selectedTabPosition)?.text?.toString().orEmpty()
    val liveData = MutableLiveData(initialTitle)

    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val title = tab?.text?.toString().orEmpty()
            liveData.value = title
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    })

    return liveData
}

/**
 * Copies the field's text into LiveData after every edit. With withInitialValue false the LiveData
 * holds no value, and observers receive nothing, until the first change.
 */
fun EditText.textLiveData(withInitialValue: Boolean=true): LiveData<String> {
    val liveData = if (withInitialValue) {
        MutableLiveData(this.text?.toString().orEmpty())
    } else {
        MutableLiveData<String>()
    }

    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // setValue must run on the main thread, which is where text edits from the UI arrive.
            liveData.value = s?.toString().orEmpty()
        }
    })

    return liveData
}

/**
 * Returns the colour the text's ColorStateList uses when no state matches, not the colour for the
 * current state.
 */
fun TextView.getDefaultTextColor():Int {
   return textColors.defaultColor
}
/**
 * Inflates with this group as parent so its layout params apply. With attachToRoot false the new
 * view is returned unattached; with true the parent is returned.
 */
fun ViewGroup.inflateLayout(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * Jumps to the last position without animation; the guarded block skips empty lists.
 */
fun RecyclerView.scrollToLast() {
    layoutManager?.let {
        val targetPosition = it.itemCount - 1
        if (targetPosition >= 0) {
            this.scrollToPosition(targetPosition)
        }
    }
    layoutManager?.scrollToPosition(layoutManager!!.itemCount - 1)
}

/**
 * Replaces the up indicator with the close icon tinted to color, which defaults to the facility
 * secondary colour.
 */
fun ActionBar.setCloseIcon(context: Context, color: Int = context.getFacilitySecondaryColor()) {
    val drawable = ContextColors.getTintedDrawable(context, R.drawable.ic_close, color)
    this.setHomeAsUpIndicator(drawable)
}

fun View.setBackgroundColorInt(color: Int) {
    this.setBackgroundColor(color)
}

/**
 * Wraps the colour in a single-colour ColorStateList, so every state shows the same colour.
 */
fun TextView.setTextColorInt(color: Int) {
    this.setTextColor(ColorStateList.valueOf(color))
}

fun TextView.applyStyle(value: LorlaLiaStyle.StyleValue) {
    StyleHelper.applyStyleValue(this, value)
}

/**
 * Tints the radio button's drawable: colorChecked when checked, colorUnchecked otherwise.
 */
fun RadioButton.setRadioTint(
    colorUnchecked: Int = Color.BLACK,
    colorChecked: Int = getColorRes(context, R.color.color_facility_primary)
) {
    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_checked), // unchecked
            intArrayOf(android.R.attr.state_checked)   // checked
        ),
        intArrayOf(
            colorUnchecked,
            colorChecked
        )
    )

    this.buttonTintList = colorStateList
}

/**
 * Turns the field into a picker. A tap opens a popup listing each choice's label (from toLabel, or
 * toString), and picking one writes the label into the field and passes the matching choice to
 * onSelected.
 */
fun <T> EditText.setDropDownSelector(
    choiceList: List<T>,
    toLabel: ((T) -> String)? = null,
    onSelected: ((T) -> Unit)? = null
) {
    // A non-null listener also stops the field taking focus on touch, so a tap opens the popup
    // instead of focusing the field for typing.
    this.setClickListenerWithFocus(
        View.OnClickListener { _ ->
            val popupMenu = PopupMenu(
                ContextThemeWrapper(context, R.style.SpinnerPopupTheme),
                this
            )

            // Labels are built on each tap, so the list is read at click time, not at setup.
            val menuItems = choiceList.map { (toLabel?.invoke(it) ?: it.toString()) to it }

            menuItems.forEach { (label, _) ->
                popupMenu.menu.add(label)
            }

            // Maps each label back to its choice; with duplicate labels the last choice wins, so
            // picking any of those entries reports that one.
            val choiceMap = menuItems.toMap()

            popupMenu.setOnMenuItemClickListener { item ->
                item?.title?.let {
                    setText(it)
                    onSelected?.invoke(choiceMap[it] as T)
                }
                // Returning true marks the menu click as handled.
                true
            }

            popupMenu.show()
        }
    )
}

/**
 * Passing null restores focus in touch mode and removes the click listener, which undoes
 * setDropDownSelector.
 */
fun EditText.setClickListenerWithFocus(onClickListener: View.OnClickListener?) {
    this.isFocusableInTouchMode = onClickListener == null
    this.setOnClickListener(onClickListener)
}

/**
 * color is a colour resource id, not a colour value; it is resolved once as a state list for the
 * tab text and once as a single colour for the indicator.
 */
fun TabLayout.setTabColors(color: Int) {
    this.setTabTextColors(ContextCompat.getColorStateList(this.context, color))
    this.setSelectedTabIndicatorColor(ContextCompat.getColor(this.context, color))
}

/**
 * Collega un evento click a una View e gestisce lo stato di selezione
 * tramite `isSelected` e un'azione esterna opzionale.
 *
 * @param onClick Callback opzionale che riceve la View cliccata.
 */
fun View.setSelectableOnClick(onClick: ( (View) -> Unit)?) {
    // Restores selection from the view tag written by setSelectionState; a missing or non-Boolean
    // tag counts as unselected.
    this.isSelected = getTag(R.id.view_selection_state) == true

    this.setOnClickListener { view ->
        val newState = !view.isSelected
        // The state flips before the callback runs, so onClick sees the new isSelected.
        view.setSelectionState(newState)
        onClick?.invoke(view)
    }
}

/**
 * Sets isSelected and stores it in the view_selection_state tag, which setSelectableOnClick reads
 * on its next call.
 */
fun View.setSelectionState(selected: Boolean) {
    this.isSelected = selected
    setTag(R.id.view_selection_state, this.isSelected)
}

/**
 * Adapts a plain lambda to SectionHeaderView's ClickListener.
 */
fun SectionHeaderView.setHeaderAction(function: () -> Unit) {
    setListener(object:SectionHeaderView.ClickListener{
        override fun onClick() {
            function.invoke()
        }

    })
}

fun RecyclerView.addItemDecoration(decor: RecyclerView.ItemDecoration) = addItemDecoration(decor)

/** Sets [decor] as the list's only decoration, so applying it again doesn't stack spacing. */
fun RecyclerView.applyItemDecoration(decor: RecyclerView.ItemDecoration) {
    // Removing index 0 repeatedly until the count reaches zero clears every decoration, since the
    // indices shift down after each removal.
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
    addItemDecoration(decor)
}
