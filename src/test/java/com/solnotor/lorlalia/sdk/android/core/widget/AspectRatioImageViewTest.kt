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
 * The image view that derives its height from its width by its aspect ratio.
 */
@RunWith(AppTestRunner::class)
class AspectRatioImageViewTest {

    @Test
    fun aRatioSetAfterLayoutResizesTheViewAtTheNextLayoutPass() {
        val view = AspectRatioImageView(RuntimeEnvironment.getApplication(), null)
        val parent = FrameLayout(RuntimeEnvironment.getApplication()).apply { addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
        val layoutPass = {
            parent.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
            parent.layout(0, 0, 200, 400)
        }
        layoutPass()

        view.setAspectRatio(0.5f)
        layoutPass()

        assertEquals(100, view.height)
    }
}
