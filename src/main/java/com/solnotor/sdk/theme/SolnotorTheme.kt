/*
 * Holds one app-wide set of theme values and applies them to Android views. The constructor reads
 * spacings and colours from resources once, loads a style class named in a string resource, and
 * indexes the font files under assets/fonts. The apply methods mostly route through
 * applyBackgroundColor, applyTint or applyTextColor. The shape helpers reuse a view's existing
 * GradientDrawable, so calls on the same view add up rather than replace each other. Text styles
 * resolve fonts through the index built at start-up and cache each Typeface after it is first
 * loaded.
 */
package com.solnotor.sdk.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.TextViewCompat
import app.ext.getColorRes
import app.ext.withAlpha
import com.solnotor.lorlalia.kinectivefitnessclub.R
import app.theme.view.SubtitleStyleId
import app.theme.view.TitleStyleId
import com.google.android.material.textfield.TextInputLayout
import com.solnotor.sdk.theme.widget.SolnotorButton
import java.util.Locale

class SolnotorTheme private constructor(context: Context) {
    // Proprietà di spaziatura
    val isTablet = context.resources.getBoolean(TitleStyleId.titleStyle)

    /**
     * Large, medium and small spacings are converted to Float, while spacingTiny and spacingHuge
     * stay as Int pixel sizes.
     */
    val largeSpacing = context.resources.getDimensionPixelSize(R.dimen.largeSpacing).toFloat()

    val mediumSpacing = context.resources.getDimensionPixelSize(R.dimen.mediumSpacing).toFloat()

    val smallSpacing = context.resources.getDimensionPixelSize(R.dimen.smallSpacing).toFloat()

    val spacingTiny = context.resources.getDimensionPixelSize(R.dimen.spacingTiny)

    val spacingHuge = context.resources.getDimensionPixelSize(R.dimen.spacingHuge)

    // Proprietà di colore
    var primaryColor = getColorRes(context, R.color.primaryColor)
    var secondaryColor = getColorRes(context, R.color.secondaryColor)
    var accentColor = getColorRes(context, R.color.accentColor)
    var surfaceColor = getColorRes(context, R.color.surfaceColor)
    val backgroundColor = getColorRes(context, R.color.backgroundColor)
    val errorColor = getColorRes(context, R.color.errorColor)
    val disabledColor = getColorRes(context, R.color.disabledColor)
    val hintColor = getColorRes(context, R.color.hintColor)
    val borderColor = getColorRes(context, R.color.borderColor)
    val dividerColor = getColorRes(context, R.color.dividerColor)
    private val selectedColor = getColorRes(context, R.color.selectedColor)
    val overlayColor = getColorRes(context, R.color.overlayColor)
    val iconColor = getColorRes(context, R.color.iconColor)
    private val buttonColor = getColorRes(context, R.color.buttonColor)
    val titleColor = getColorRes(context, R.color.titleColor)
    val subtitleColor = getColorRes(context, R.color.subtitleColor)
    val textColor = getColorRes(context, R.color.textColor)
    private val itemColor = getColorRes(context, R.color.itemColor)
    val toolbarColor = getColorRes(context, R.color.toolbarColor)
    private val disabledTextColor = getColorRes(context, R.color.disabledTextColor)
    private val enabledColor = getColorRes(context, R.color.enabledColor)
    val strokeColor = getColorRes(context, R.color.strokeColor)
    private val iconTint = getColorRes(context, R.color.iconTint)
    val shadowColor = getColorRes(context, R.color.shadowColor)
    val highlightColor = getColorRes(context, R.color.highlightColor)
    val shadowAlpha = getColorRes(context, R.color.shadowAlpha)
    val dimColor = getColorRes(context, R.color.dimColor)
    val hoverColor = getColorRes(context, R.color.hoverColor)
    val pressedColor = getColorRes(context, R.color.hoverColor)
    val tintColor = getColorRes(context, R.color.tintColor)
    val linkColor = getColorRes(context, R.color.linkColor)
    val fillColor = getColorRes(context, R.color.fillColor)
    val fontColor = getColorRes(context, R.color.fontColor)
    private val buttonTextColor = getColorRes(context, R.color.buttonTextColor)

    // Gestione dei caratteri
    private val typefaces = hashMapOf<String, Typeface?>()
    /**
     * Maps a font's base name, and its lowercase form, to its file name under assets/fonts; filled
     * by the init block below.
     */
    private val fontFiles = hashMapOf<String, String>()
    private val assets = context.assets

    enum class Type {
        Background,
        Icon,
        Title,
        Subtitle,
        ImageTitle,
        ImageSubtitle,
        OverlayBackground,
        OverlayTitle,
        OverlayIcon,
        ItemSelectedBackground,
        ItemSelectedTitle,
        ItemSelectedIcon,
        ItemUnselectedBackground,
        ItemUnselectedTitle,
        ItemUnselectedIcon,
        ItemBackground,
        ItemTitle,
        ItemSubtitle,
        ItemIcon,
        ItemDisabledBackground,
        ItemDisabledCorner,
        ItemDisabledTitle,
        ItemDisabledIcon,
        ItemEnabledBackground,
        ItemEnabledCorner,
        ItemEnabledTitle,
        ItemEnabledIcon,
        Button,
        ToolbarBackground,
        ToolbarTitle,
        ToolbarIcon
    }

    enum class CornerType {
        Item,
        Image,
        Button
    }


    /**
     * Gives a colour only for a plain ColorDrawable background; for any other background or none
     * it returns null.
     */
    private fun View.getViewBackgroundColor(): Int? =
        (background as? ColorDrawable)?.color

    fun applyDefaultBackground(view: View) {
        applyBackgroundColor(view, backgroundColor)
    }

    /**
     * If the background is already a GradientDrawable it is changed in place, so a radius or
     * stroke set earlier survives. Any other background is replaced by a new GradientDrawable with
     * just this fill.
     */
    fun applyBackgroundColor(view: View, @ColorInt color: Int) {
        ((view.background as? GradientDrawable)?.apply {
            setColor(color)
        } ?: GradientDrawable().apply {
            setColor(color)
        }).also {
            view.background = it
        }
    }

    fun applyButtonColors(view: View) {
        if (view is SolnotorButton) {
            // A SolnotorButton takes its colours through its customisation object. A plain
            // TextView instead gets a fill background and a text colour, and any other view is
            // left unchanged.
            val customizations = SolnotorButton.newCustomizations()
                .fillColor(fillColor)
                .fontColor(fontColor)
                .buttonTextColor(buttonTextColor)

            view.setCustomizations(customizations)

        } else if (view is TextView) {
            applyBackgroundColor(view, fillColor)
            view.setTextColor(fontColor)
        }
    }

    /**
     * Unlike applyBackgroundColor, a new GradientDrawable copies the colour of a previous
     * ColorDrawable. Other background types are dropped, and the new shape has no fill colour set.
     */
    fun applyCornerRadius(view: View, radius: Float) {
        ((view.background as? GradientDrawable)?.apply {
            cornerRadius = radius
        } ?: GradientDrawable().apply {
            cornerRadius = radius
            view.getViewBackgroundColor()?.let { setColor(it) }
        }).also {
            view.background = it
        }
    }

    fun applyStroke(view: View, @ColorInt strokeColor: Int, strokeWidth: Int) {
        ((view.background as? GradientDrawable)?.apply {
            setStroke(strokeWidth, strokeColor)
        } ?: GradientDrawable().apply {
            setStroke(strokeWidth, strokeColor)
            view.getViewBackgroundColor()?.let { setColor(it) }
        }).also {
            view.background = it
        }
    }

    /**
     * GradientDrawable.cornerRadii expects x/y pairs clockwise from top-left: top-left, top-right,
     * bottom-right, bottom-left. That is why bottomRight comes before bottomLeft here. For example
     * (8, 8, 0, 0) gives [8,8,8,8,0,0,0,0], which rounds only the top corners.
     */
    fun applyCornerRadii(
        view: View,
        topLeft: Float,
        topRight: Float,
        bottomLeft: Float,
        bottomRight: Float
    ) {
        ((view.background as? GradientDrawable)?.apply {
            cornerRadii = floatArrayOf(
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
            )
        } ?: GradientDrawable().apply {
            cornerRadii = floatArrayOf(
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
            )
            view.getViewBackgroundColor()?.let { setColor(it) }
        }).also {
            view.background = it
        }
    }

    fun applyHintColor(textView: TextInputLayout, @ColorInt color: Int) {
        // The hint uses the given colour passed through withAlpha with 0.3f, the same factor
        // applyTextColor uses for hints.
        textView.hintTextColor =
            ColorStateList.valueOf(
                withAlpha(
                    color, 0.3f
                )
            )
    }

    fun applyErrorTint(view: View) {
        applyTint(view, errorColor)
    }

    /**
     * ImageViews are tinted with a colour filter posted to the view's message queue, so it runs
     * later on the UI thread. Every other view gets the colour as its background fill.
     */
    fun applyTint(view: View, @ColorInt color: Int) {
        if (view is ImageView) {
            view.post(TintRunnable(view, color))
        } else {
            applyBackgroundColor(view, color)
        }
    }

    fun applyDividerText(textView: TextView) {
        applyTextColor(textView, dividerColor)
    }

    fun applyBorderText(textView: TextView) {
        applyTextColor(textView, borderColor)
    }

    fun applyButtonBackground(view: View) {
        applyBackgroundColor(view, buttonColor)
    }

    fun applyTextTint(view: View) {
        applyTint(view, textColor)
    }

    fun applyEnabledBackground(view: View) {
        applyBackgroundColor(view, enabledColor)
    }

    fun applyIconTint(view: View) {
        applyTint(view, iconTint)
    }

    fun applyStrokeText(textView: TextView) {
        applyTextColor(textView, strokeColor)
    }

    fun applySubtitleText(textView: TextView) {
        applyTextColor(textView, subtitleColor)
    }

    fun applyTitleText(textView: TextView) {
        applyTextColor(textView, titleColor)
    }

    fun applyItemBackground(view: View) {
        applyBackgroundColor(view, itemColor)
    }

    fun applyDisabledTint(view: View) {
        applyTint(view, disabledTextColor)
    }

    fun applyToolbarText(textView: TextView) {
        applyTextColor(textView, toolbarColor)
    }

    fun applySelectedBackground(view: View) {
        applyBackgroundColor(view, selectedColor)
    }

    fun applyIconColor(view: View) {
        applyTint(view, iconColor)
    }

    fun applyOverlayText(textView: TextView) {
        applyTextColor(textView, overlayColor)
    }

    /**
     * Does nothing when the reflected style could not be loaded or has no item for styleValue. A
     * minTextSize of -1 turns auto-sizing off.
     */
    fun applyTextStyle(textView: TextView, styleValue: SolnotorStyle.Style, minTextSize: Int = -1) {
        style?.getStyleItem(styleValue)?.let { styleItem ->
            applyStyleItem(textView, styleItem, minTextSize)
        }
    }

    fun applyStyleItem(textView: TextView, styleItem: SolnotorStyle.StyleItem, minTextSize: Int) {
        // Sets the size in raw pixels from the dimension resource, so the value already reflects
        // screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(styleItem.textSize))

        if (minTextSize != -1) {
            val textSize = textView.resources.getDimensionPixelSize(styleItem.textSize)
            // Auto-sizing is enabled only when the minimum is below the style size. With a 48px
            // style and min 32, text scales from 32 to 48 in 1px steps. With min 48 or more, the
            // size stays fixed.
            if (minTextSize < textSize) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    textView, minTextSize, textSize, 1, TypedValue.COMPLEX_UNIT_PX
                )
            }
        }

        if (styleItem.font.isNotBlank()) {
            // Looks up the name as written in the style, or a lowercase name registered by the
            // init block.
            val fontName = fontFiles[styleItem.font]
            if (fontName != null) {
                val typeface = typefaces.getOrPut(fontName) {
                    Typeface.createFromAsset(assets, "fonts/$fontName")
                }
                textView.setTypeface(typeface)
            } else {
                Log.e("SolnotorTheme", "Couldn't find font ${styleItem.font}.")
            }
        } else {
            // The bold flag only takes effect for the default sans-serif font; a named font is
            // applied without it.
            val style = if (styleItem.isBold) Typeface.BOLD else Typeface.NORMAL
            textView.setTypeface(Typeface.create("sans-serif", style), style)
        }
    }

    fun applyHintText(textView: TextView) {
        applyTextColor(textView, hintColor)
    }

    fun applyTextColor(textView: TextView, @ColorInt color: Int) {
        // The hint colour is derived from the same colour through withAlpha with 0.3f, so text and
        // hint always change together.
        textView.setTextColor(color)
        textView.setHintTextColor(withAlpha(color, 0.3f))
    }

    fun applyDisabledText(textView: TextView) {
        applyTextColor(textView, disabledColor)
    }

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads taking the
         * unsynchronised read.
         */
        @Volatile
        private var instance: SolnotorTheme? = null

        @JvmStatic
        fun getOrCreate(context: Context): SolnotorTheme = instance ?: synchronized(this) {
            SolnotorTheme(context.applicationContext ?: context).also {
                instance = it
            }
        }
    }

    /**
     * Loads the class named by a string resource and creates it through its no-argument
     * constructor. Any failure, such as a missing class, no public constructor or a wrong type,
     * leaves style null.
     */
    private val style = try {
        Class.forName(context.getString(SubtitleStyleId.subtitleStyle)).newInstance() as SolnotorStyle
    } catch (e: Exception) {
        null
    }

    /**
     * Runs after the property initialisers above it, so assets and fontFiles are already set.
     */
    init {
        try {
            val files = assets.list("fonts") ?: arrayOf()
            for (fileName in files) {
                // The key is the text before the first dot, so "Title.Bold.ttf" is stored as
                // "Title". A name with no dot makes indexOf return -1, and substring then throws.
                // The catch below ends the loop, so files listed after it are not indexed.
                val fontName = fileName.substring(0, fileName.indexOf('.'))
                fontFiles[fontName] = fileName
                // When two files give the same key, the file listed later replaces the earlier
                // entry.
                fontFiles[fontName.lowercase(Locale.getDefault())] = fileName // also under the lowercase name
            }
        } catch (ex: Exception) {
            Log.e("SolnotorTheme", "Error loading fonts from assets/fonts.")
        }
    }

    /**
     * applyTint creates this only for an ImageView, which is why run casts the view without
     * checking.
     */
    private class TintRunnable(
        private val view: View,
        private val color: Int
    ) : Runnable {
        override fun run() {
            // API 29 (Q) and later use BlendModeColorFilter; earlier versions use the PorterDuff
            // overload. Both use SRC_ATOP, so the colour replaces the image's pixels and keeps its
            // transparency.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                (view as ImageView).colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            } else {
                (view as ImageView).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }


}
