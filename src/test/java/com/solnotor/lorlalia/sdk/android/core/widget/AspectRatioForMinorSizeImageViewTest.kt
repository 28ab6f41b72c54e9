package com.solnotor.lorlalia.sdk.android.core.widget

import android.view.View.MeasureSpec
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner

/**
 * The image view that sizes one side from the other by its aspect ratio: with no ratio set it keeps
 * the size its parent gives it, from the first measure on, and a ratio set later applies at the next
 * layout pass.
 */
@RunWith(AppTestRunner::class)
class AspectRatioForMinorSizeImageViewTest {

    @Test
    fun withoutARatioTheFirstMeasureKeepsTheGivenWidth() {
        val view = AspectRatioForMinorSizeImageView(RuntimeEnvironment.getApplication(), null)

        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))

        assertEquals(200, view.measuredWidth)
        assertEquals(100, view.measuredHeight)
    }

    @Test
    fun aRatioSetAfterLayoutResizesTheViewAtTheNextLayoutPass() {
        val view = AspectRatioForMinorSizeImageView(RuntimeEnvironment.getApplication(), null)
        val parent = FrameLayout(RuntimeEnvironment.getApplication()).apply { addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
        val layoutPass = {
            parent.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
            parent.layout(0, 0, 200, 100)
        }
        layoutPass()

        // The height spec is the smaller, so the width follows it: 100 px at 1.5 gives 150 px.
        view.setAspectRatio(1.5f)
        layoutPass()

        assertEquals(150, view.width)
    }
}
