package com.solnotor.lorlalia.v2.features.training.program.wizard.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/** One line per page of the pager it follows; the lines up to the current page are filled. */
class LinePageIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var pager: ViewPager? = null
    private val paint = Paint().apply { strokeWidth = 8f }

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 16)
    }

    override fun onDraw(canvas: Canvas) {
        val viewPager = pager ?: return
        val count = viewPager.adapter?.count ?: return
        if (count == 0) return
        val segment = width / count.toFloat()
        for (page in 0 until count) {
            paint.color = if (page <= viewPager.currentItem) Color.DKGRAY else Color.LTGRAY
            canvas.drawLine(page * segment + 4, height / 2f, (page + 1) * segment - 4, height / 2f, paint)
        }
    }
}
