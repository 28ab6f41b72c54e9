/*
 * Defines a theme contract of text styles: implementers supply nine StyleItem values, and
 * getStyleItem maps each Style entry to one of them. StyleItem compares by text size, font and
 * boldness, so two items built separately with the same values are equal and hash alike.
 */
package com.solnotor.sdk.theme

interface SolnotorStyle {

    class StyleItem(val textSize : Int, val font: String = "", val isBold: Boolean = false) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StyleItem) return false

            if (textSize != other.textSize) return false
            if (font != other.font) return false
            if (isBold != other.isBold) return false

            return true
        }

        /**
         * Combines the same three fields that equals checks, with multiplier 31, so equal items
         * always get equal hashes.
         */
        override fun hashCode(): Int {
            var result = textSize
            result = 31 * result + font.hashCode()
            result = 31 * result + (if (isBold) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "StyleItem(textSize=$textSize, font=$font, isBold=$isBold)"
        }
    }

    val standardBold: StyleItem
    val standard: StyleItem
    val small: StyleItem
    val smallBold: StyleItem
    val tiny: StyleItem
    val tinyBold: StyleItem
    val large: StyleItem
    val extra: StyleItem
    val extra2: StyleItem

    /**
     * The when covers every Style and has no else, so a new Style entry will not compile until it
     * gets a branch here.
     */
    fun getStyleItem(style: Style) : StyleItem {
        return when (style) {
            Style.Extra2 -> extra2
            Style.Extra -> extra
            Style.Large -> large
            Style.Standard -> standard
            Style.StandardBold -> standardBold
            Style.Small -> small
            Style.SmallBold -> smallBold
            Style.Tiny -> tiny
            Style.TinyBold -> tinyBold
        }
    }

    enum class Style {
        Extra2,
        Extra,
        Large,
        Standard,
        StandardBold,
        Small,
        SmallBold,
        Tiny,
        TinyBold
    }
}
