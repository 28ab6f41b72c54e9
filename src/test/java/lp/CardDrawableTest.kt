package lp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.solnotor.lorlalia.v2.features.coach.chat.view.ArrowDirection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/**
 * The chat bubble with an outline: the arrow joins the card, so no outline runs across its base.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardDrawableTest {

    @Test
    fun anOutlinedBubbleHasNoLineBetweenArrowAndCard() {
        val bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)
        CardDrawable(RectF(0f, 0f, 100f, 60f), 20f, 0f, 20f, 20f, 4f, Color.BLACK, Color.WHITE, ArrowDirection.LEFT_CENTER)
            .draw(Canvas(bitmap))

        // Just inside the card, level with the arrow's middle.
        assertEquals(Color.WHITE, bitmap.getPixel(23, 30))
    }
}
