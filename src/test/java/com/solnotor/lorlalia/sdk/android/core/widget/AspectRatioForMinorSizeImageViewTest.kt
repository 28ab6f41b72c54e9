package com.solnotor.lorlalia.sdk.android.core.widget

import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner

/**
 * The image view that sizes one side from the other by its aspect ratio: with no ratio set it keeps
 * the size its parent gives it, from the first measure on.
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
}
