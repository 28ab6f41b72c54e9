package com.solnotor.lorlalia.sdk.android.login.ui.features.mergeaccount.cardswipe.model

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One card of the card-swipe screens: a picture and a title (main), a logo and a subtitle
 * (second), a description (third) and the two answer buttons. Cards are the same card when their
 * ids are equal, whatever they show, so an updated copy replaces the card it was made from.
 */
@Parcelize
class CardData(
    @set:JvmName("assignId") var id: String = "",
    @set:JvmName("assignBackgroundColor") var backgroundColor: Int = Color.WHITE,
    var mainText: String = "",
    var mainTextColor: Int = Color.BLACK,
    var mainIcon: String = "",
    var secondText: String = "",
    var secondTextColor: Int = Color.DKGRAY,
    var secondIcon: String = "",
    var thirdText: String = "",
    var thirdTextColor: Int = Color.DKGRAY,
    var positiveButtonText: String = "",
    var positiveButtonDrawable: Int = 0,
    var positiveButtonTextColor: Int = Color.BLACK,
    var positiveButtonBackgroundColor: Int = Color.TRANSPARENT,
    var positiveButtonStrokeSize: Int = 1,
    var positiveButtonEnabled: Boolean = true,
    var negativeButtonText: String = "",
    var negativeButtonDrawable: Int = 0,
    var negativeButtonTextColor: Int = Color.BLACK,
    var negativeButtonBackgroundColor: Int = Color.TRANSPARENT,
    var negativeButtonStrokeSize: Int = 0,
    var negativeButtonEnabled: Boolean = true
) : Parcelable {

    /** A copy of [other], to change and hand back as an update of the same card. */
    constructor(other: CardData) : this(
        other.id, other.backgroundColor, other.mainText, other.mainTextColor, other.mainIcon,
        other.secondText, other.secondTextColor, other.secondIcon, other.thirdText, other.thirdTextColor,
        other.positiveButtonText, other.positiveButtonDrawable, other.positiveButtonTextColor,
        other.positiveButtonBackgroundColor, other.positiveButtonStrokeSize, other.positiveButtonEnabled,
        other.negativeButtonText, other.negativeButtonDrawable, other.negativeButtonTextColor,
        other.negativeButtonBackgroundColor, other.negativeButtonStrokeSize, other.negativeButtonEnabled
    )

    fun setId(id: String?) = apply { this.id = id ?: "" }
    fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
    fun setTitle(title: String) = apply { mainText = title }
    fun setImageUrl(url: String?) = apply { mainIcon = url ?: "" }
    fun setSubtitle(subtitle: String?) = apply { secondText = subtitle ?: "" }
    fun setLogoUrl(url: String?) = apply { secondIcon = url ?: "" }
    fun setDescription(description: String) = apply { thirdText = description }
    fun setPositiveButtonText(text: String) = apply { positiveButtonText = text }
    fun setNegativeButtonText(text: String) = apply { negativeButtonText = text }
    fun setPositiveButtonIconResource(drawable: Int) = apply { positiveButtonDrawable = drawable }
    fun setNegativeButtonIconResource(drawable: Int) = apply { negativeButtonDrawable = drawable }
    fun setPositiveButtonVisible(visible: Boolean) = apply { positiveButtonEnabled = visible }
    fun setNegativeButtonVisible(visible: Boolean) = apply { negativeButtonEnabled = visible }

    /** The colour of the answer given: it fills the positive button and colours the negative one. */
    fun setHighlightColor(color: Int) = apply {
        positiveButtonBackgroundColor = color
        negativeButtonTextColor = color
    }

    override fun equals(other: Any?): Boolean = other is CardData && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
