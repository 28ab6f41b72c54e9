package lp

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.solnotor.lorlalia.v2.features.coach.chat.view.ArrowDirection

/**
 * The chat bubble that ChatCardLayout draws behind its children (written from its caller): a
 * rounded card inset on the arrow's side, with a triangular arrow of arrowWidth x arrowHeight
 * placed arrowPosition along that side (from the top or left; from the bottom or right for the
 * *_BOTTOM and *_RIGHT variants), filled with the card colour and outlined when strokeWidth > 0.
 */
class CardDrawable(
    private val rect: RectF,
    private val arrowWidth: Float,
    private val cornerRadius: Float,
    private val arrowHeight: Float,
    private val arrowPosition: Float,
    private val strokeWidth: Float,
    strokeColor: Int,
    cardBackgroundColor: Int,
    private val arrowDirection: ArrowDirection
) : Drawable() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = cardBackgroundColor
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = strokeColor
        strokeWidth = this@CardDrawable.strokeWidth
    }
    private val path = Path()

    init {
        val card = RectF(rect)
        // The card's stroke is drawn inside the bounds; the arrow base is then placed on the inset edge.
        card.inset(strokeWidth / 2, strokeWidth / 2)
        val arrow = Path()
        when (arrowDirection) {
            ArrowDirection.LEFT_CENTER, ArrowDirection.LEFT_TOP, ArrowDirection.LEFT_BOTTOM -> {
                card.left += arrowWidth
                val top = if (arrowDirection == ArrowDirection.LEFT_BOTTOM) rect.bottom - arrowPosition - arrowHeight else rect.top + arrowPosition
                arrow.moveTo(card.left, top)
                arrow.lineTo(rect.left, top + arrowHeight / 2)
                arrow.lineTo(card.left, top + arrowHeight)
            }
            ArrowDirection.RIGHT_CENTER, ArrowDirection.RIGHT_TOP, ArrowDirection.RIGHT_BOTTOM -> {
                card.right -= arrowWidth
                val top = if (arrowDirection == ArrowDirection.RIGHT_BOTTOM) rect.bottom - arrowPosition - arrowHeight else rect.top + arrowPosition
                arrow.moveTo(card.right, top)
                arrow.lineTo(rect.right, top + arrowHeight / 2)
                arrow.lineTo(card.right, top + arrowHeight)
            }
            ArrowDirection.TOP_CENTER, ArrowDirection.TOP_LEFT, ArrowDirection.TOP_RIGHT -> {
                card.top += arrowHeight
                val left = if (arrowDirection == ArrowDirection.TOP_RIGHT) rect.right - arrowPosition - arrowWidth else rect.left + arrowPosition
                arrow.moveTo(left, card.top)
                arrow.lineTo(left + arrowWidth / 2, rect.top)
                arrow.lineTo(left + arrowWidth, card.top)
            }
            else -> {
                card.bottom -= arrowHeight
                val left = if (arrowDirection == ArrowDirection.BOTTOM_RIGHT) rect.right - arrowPosition - arrowWidth else rect.left + arrowPosition
                arrow.moveTo(left, card.bottom)
                arrow.lineTo(left + arrowWidth / 2, rect.bottom)
                arrow.lineTo(left + arrowWidth, card.bottom)
            }
        }
        arrow.close()
        path.addRoundRect(card, cornerRadius, cornerRadius, Path.Direction.CW)
        path.op(arrow, Path.Op.UNION)
        bounds = android.graphics.Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, fillPaint)
        if (strokeWidth > 0.0f) {
            canvas.drawPath(path, strokePaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
