package app.ui

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.DialogHostActivity

/** Outside custom apps the collapsed app bar paints a light status bar, so its icons turn dark. */
@RunWith(AppTestRunner::class)
class AppBarColorListenerTest {

    @Test
    fun aCollapsedBarSetsTheLightStatusBar() {
        val screen = DialogHostActivity.start()

        // an app bar with nothing to scroll is collapsed at any offset but zero
        AppBarColorListener(screen).onOffsetChanged(AppBarLayout(screen), -1)

        val flags = screen.window.decorView.systemUiVisibility
        assertTrue(flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
    }
}
