/*
 * Describes a text style set as nine named StyleItem properties, one for each StyleValue constant.
 * Each StyleItem gives a text size, an optional font name and a StyleType weight.
 */
package com.solnotor.lorlalia.sdk.android.core.utils.style

interface LorlaLiaStyle {

    val large: StyleItem
    val standard: StyleItem
    val standardBold: StyleItem
    val standardMedium: StyleItem
    val small: StyleItem
    val smallBold: StyleItem
    val tiny: StyleItem
    val tinyBold: StyleItem
    val extra: StyleItem

         /**
          * Has nine constants, the same count as the StyleItem properties above, so one value can
          * name each style.
          */
         enum class StyleValue {
            Extra,
            Large,
            Standard,
            StandardBold,
            StandardMedium,
            Small,
            SmallBold,
            Tiny,
            TinyBold,
        }

        enum class StyleType {
            Normal,
            Medium,
            Bold,
        }

        /**
         * Only textSize is required: font defaults to an empty string and styleType to Normal.
         */
        data class StyleItem(
            val textSize: Int,
            val font: String = "",
            val styleType: StyleType = StyleType.Normal
        )

    }
