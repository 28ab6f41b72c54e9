/*
 * Counts a TextView's integer text from its current value to a target over one second. The
 * evaluator yields rounded Ints; each update reads one back through the animated value's string
 * form and sets it as text.
 */
package app.widget2

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * TextView 数字动画
 */
fun TextView.animateNumber(to: Int) {
    ValueAnimator().apply {
        // Text that is not an integer starts the count at 0.
        val from = this@animateNumber.getNumericValue()
        setObjectValues(from, to)
        addUpdateListener { text = it.getAnimatedInt().toString() }
        // 线性插值计算中间值
        setEvaluator(TypeEvaluator { fraction: Float, startValue: Int, endValue: Int -> (startValue + (endValue - startValue) * fraction).roundToInt() })
        // At fraction 0.25 from 10 to 20, the evaluator computes 12.5, which rounds to 13.
        this.duration = 1000L
    }.start()
}

/**
 * 从TextView获取起始数字
 */
fun TextView.getNumericValue() =
        text.toString().toIntOrNull() ?: 0

/**
 * 获取动画中的文本值
 */
fun ValueAnimator.getAnimatedText() = animatedValue.toString()

/**
 * 从动画获取Int类型值
 */
fun ValueAnimator.getAnimatedInt() = getAnimatedText().toInt()

/**
 * 获取动画中的对象值
 */
@Suppress("UNCHECKED_CAST")
fun <T> ValueAnimator.getAnimatedObject() = animatedValue as T
