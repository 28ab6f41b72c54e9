/*
 * Applies ring geometry, tint and stroke to ProgressBar drawables and their nested
 * GradientDrawable shapes. The inner radius is written only once the bar has a width, either at
 * once or from a one-shot layout listener. On API 29 and later the public setter is used; below
 * that the value is written by reflection into the GradientState object reached through
 * constantState. The progress drawable must be a RotateDrawable wrapping a GradientDrawable, or
 * the casts throw.
 */
package app.widget2

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Build
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.core.view.ViewCompat
import kotlin.math.abs

/**
 * 为ProgressBar应用内圆半径
 */
fun ProgressBar.applyInnerRadius(innerRadius: Int) {
    // A completed layout with no pending request means width is final; otherwise width could still
    // be 0 and the radius would be wrong.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        // The ProgressBar is already laid out, safe to proceed with logic
        (progressDrawable as RotateDrawable).drawable.let {
            it as GradientDrawable
            // The radius passed on is half the width minus the argument, so a width of 200 with
            // innerRadius 20 gives 80.
            val radius = width / 2 - innerRadius
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                it.setInnerRadius(radius)
            } else {
                it.setReflectedInnerRadius(radius)
            }
        }
    } else {
        // The ProgressBar is not laid out yet, attach a listener that
        // applies the radius once the progress bar is laid out
        addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                            view: View, left: Int, top: Int, right: Int,
                            bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int,
                            oldBottom: Int
                    ) {

                        // Removing the listener first makes it run on only the first layout change
                        // after attaching.
                        view.removeOnLayoutChangeListener(this)
                        (progressDrawable as RotateDrawable).drawable.let {
                            it as GradientDrawable
                            val radius = width / 2 - innerRadius
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                it.setInnerRadius(radius)
                            } else {
                                it.setReflectedInnerRadius(radius)
                            }
                        }
                    }
                }
        )
    }
}

/**
 * 使用资源维度为ProgressBar应用内圆半径
 */
fun ProgressBar.applyInnerRadiusRes(@DimenRes innerRadiusRes: Int) {
    // getDimension returns pixels as a float and toInt truncates, so 12.7 becomes 12.
    val dimPixelSize = context.resources.getDimension(innerRadiusRes).toInt()
    applyInnerRadius(dimPixelSize)
}

/**
 * 为ProgressBar设置着色颜色
 */
fun ProgressBar.setTintColor(@ColorInt color: Int) {
    // Both drawables are tinted so the bar shows the same color in determinate and indeterminate
    // modes.
    indeterminateDrawable.setTint(color)
    progressDrawable.setTint(color)
}

/**
 * 获取GradientDrawable内部的GradientState类
 */
fun GradientDrawable.getGradientStateClass(): Class<*> =
        GradientDrawable::class.java.declaredClasses.firstOrNull {
            // The nested class is matched by simple name, and a RuntimeException is thrown when no
            // such class exists.
            it.simpleName == "GradientState"
        } ?: throw RuntimeException("GradientState not found in GradientDrawable.class")

/**
 * 兼容<29，反射实现setInnerRadius()
 */
@SuppressLint("Private Api", "DiscouragedPrivateApi")
fun GradientDrawable.setReflectedInnerRadius(
        innerRadius: Int
) {
    // 通过反射获取GradientState类的mInnerRadius字段
    val innerRadiusField = getGradientStateClass().getDeclaredField("mInnerRadius")
    // The new value is written into the object returned by constantState, which must be an
    // instance of the GradientState class found above.
    innerRadiusField.isAccessible = true // 可访问私有字段

    // 设置mInnerRadius字段的新值
    innerRadiusField.setInt(constantState, innerRadius)
}

/**
 * 获取RotateDrawable的扫描角度（扫描角度由开始角度和结束角度决定）
 */
fun RotateDrawable.getSweepAngle() = abs(fromDegrees) + toDegrees

/**
 * 为RotateDrawable内的GradientDrawable设置描边
 */
fun RotateDrawable.applyStroke(
        width: Int,
        color: Int,
        dashWidth: Float,
        dashGap: Float
) {
    (drawable as GradientDrawable).setStroke(width, color, dashWidth, dashGap)
}
