package model

import android.view.View
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.Cell
import com.solnotor.lorlalia.sdk.android.ui.core.kit.component.PictureInfoCardView

/**
 * What one kit cell shows: image (URL, resource or an embedded view), texts, an optional button
 * and the listener that gets the click. CellView reads listener/buttonText; EmbeddedInfoRowView
 * passes its listener as icon (the listener unless one is given) and its button label as button.
 * The picture cards add the aspect ratio, count-down and label; the score cell the rank and
 * highlight; the adapters a custom view; the home tiles the leaderboard position and the equipment
 * status.
 */
data class CellItem(
    val id: String,
    val imageUrl: String = "",
    val title: String = "",
    val subtitle: String? = null,
    val icon: Cell.ClickListener? = null,
    val button: String? = null,
    val info: String? = null,
    val embeddedView: View? = null,
    val timeMillis: Long? = null,
    val caption: String? = null,
    val width: Int? = null,
    val imageRes: Int = 0,
    val imageAvatarUrl: String? = null,
    val listener: Cell.ClickListener? = icon,
    val buttonText: String? = null,
    val tag: Any? = null,
    val widthPercent: Int? = null,
    val backgroundColor: Int = 0,
    val aspectRatio: PictureInfoCardView.AspectRatio? = null,
    val visibleElements: Int? = null,
    val iconColor: String? = null,
    val timerInMilliseconds: Long? = null,
    val label: String? = null,
    val rank: Int? = null,
    val highlighted: Boolean? = null,
    val accentColor: Int = 0,
    val secondaryImageUrl: String? = null,
    val customView: View? = null,
    val extraInfo: String? = null,
    val countDown: Long? = null,
    val unitOfMeasure: String? = null,
    val currentPosition: Int? = null,
    val isCurrentUser: Boolean? = null,
    val tagColor: Int? = null,
    val statusText: String? = null,
    val status: Boolean? = null
)
