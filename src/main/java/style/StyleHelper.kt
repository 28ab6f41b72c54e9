/*
 * Holds one process-wide text style, created by reflection in loadStyle, and applies its entries
 * to TextViews. resolveStyle maps a StyleValue to the matching StyleItem; applyStyle sets the
 * typeface, and applySize also sets the text size first. Until loadStyle succeeds, resolveStyle
 * returns null and the *Value methods change nothing.
 */
package style

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import com.solnotor.lorlalia.sdk.android.core.utils.style.LorlaLiaStyle

import com.solnotor.lorlalia.kinectivefitnessclub.R
import fonts.MyWellnessStyleManager

object StyleHelper {
  /**
   * Null until loadStyle succeeds, and replaced on each later success.
   */
  private var currentStyle: LorlaLiaStyle? = null

  @JvmStatic
  fun resolveStyle(style: LorlaLiaStyle.StyleValue): LorlaLiaStyle.StyleItem? {
    return currentStyle?.let {
      when (style) {
        LorlaLiaStyle.StyleValue.Standard -> {
          it.standard
        }
        LorlaLiaStyle.StyleValue.StandardMedium -> {
          it.standardMedium
        }
        LorlaLiaStyle.StyleValue.StandardBold -> {
          it.standardBold
        }
        LorlaLiaStyle.StyleValue.Small -> {
          it.small
        }
        LorlaLiaStyle.StyleValue.SmallBold -> {
          it.smallBold
        }
        LorlaLiaStyle.StyleValue.Tiny -> {
          it.tiny
        }
        LorlaLiaStyle.StyleValue.TinyBold -> {
          it.tinyBold
        }
        LorlaLiaStyle.StyleValue.Large -> {
          it.large
        }
        LorlaLiaStyle.StyleValue.Extra -> {
          it.extra
        }
      }
    }
  }

  /**
   * Builds the style class by reflection from the name in resources. The class needs a public
   * no-arg constructor and must implement LorlaLiaStyle.
   */
  fun loadStyle(context: Context) {
    try {
      val st =
        Class.forName(context.getString(R.string.styleClassName)).newInstance()
      // A class of another type fails this cast and is handled by the same catch.
      currentStyle = st as LorlaLiaStyle
    } catch (e: Exception) {
      // keep the current style when no custom style can be created
    }
  }

  @JvmStatic
  fun applyStyle(textView: TextView, styleItem: LorlaLiaStyle.StyleItem?) {
    styleItem ?: return
    val font = styleItem.font

    // A named font takes priority; only when font is null or blank does styleType choose a system
    // sans-serif typeface.
    if (!font.isNullOrBlank()) {
      MyWellnessStyleManager.applyFont(font, textView)

    } else {
      when (styleItem.styleType) {
        LorlaLiaStyle.StyleType.Normal -> {
          textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL), Typeface.NORMAL)
        }
        LorlaLiaStyle.StyleType.Medium -> {
          // Medium weight comes from the system sans-serif-medium family, since Typeface style
          // flags offer only normal, bold and italic.
          textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL), Typeface.NORMAL)
        }
        LorlaLiaStyle.StyleType.Bold -> {
          textView.setTypeface(Typeface.create("sans-serif", Typeface.BOLD), Typeface.BOLD)
        }
        else -> Unit
      }
    }
  }

  @JvmStatic
  fun applyStyleValue(textView: TextView, styleValue: LorlaLiaStyle.StyleValue?) {
    if (styleValue != null) {
      applyStyle(textView, resolveStyle(styleValue))
    }
  }

  @JvmStatic
  fun applySize(textView: TextView, styleItem: LorlaLiaStyle.StyleItem?) {
    styleItem ?: return
    // getDimension already returns device pixels, so the size is set in PX units to avoid scaling
    // it a second time.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(styleItem.textSize))
    applyStyle(textView, styleItem)
  }

  @JvmStatic
  fun applySizeValue(textView: TextView, styleValue: LorlaLiaStyle.StyleValue?) {
    if (styleValue != null) {
      applySize(textView, resolveStyle(styleValue))
    }
  }
}
