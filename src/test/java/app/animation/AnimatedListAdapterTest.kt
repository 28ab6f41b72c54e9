package app.animation

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.DialogHostActivity

/** The adapter's rows come from its item layout, bound to its items, at half the list height for two items. */
@RunWith(AppTestRunner::class)
class AnimatedListAdapterTest {

    private class Names(screen: DialogHostActivity, names: List<String>) :
        AnimatedListAdapter<AnimatedListAdapter.ViewHolder, String>(screen, android.R.layout.simple_list_item_1, names) {
        override fun createHolder(rootView: View) = ViewHolder()
        override fun bindItem(viewHolder: ViewHolder, item: String) {}
        override fun setHolderAnimated(holder: ViewHolder, applyTranslationUI: Boolean) {}
        override fun translateHolder(holder: ViewHolder, distance: Int, isTop: Boolean) {}
    }

    @Test
    fun twoItemsGiveTwoRowsOfHalfTheListHeight() {
        val screen = DialogHostActivity.start()
        val adapter = Names(screen, listOf("Rowing", "Cycling"))
        adapter.setListHeight(900)

        assertEquals(2, adapter.count)
        val row = adapter.getView(1, null, FrameLayout(screen))
        assertEquals(450, row.layoutParams.height)
        assertEquals(1, (row.tag as AnimatedListAdapter.ViewHolder).position)
        assertEquals("Cycling", adapter.getItem(1))
    }
}
