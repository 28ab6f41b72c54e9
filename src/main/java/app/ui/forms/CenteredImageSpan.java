/*
 * Places a drawable inside a run of text so that its vertical center matches the center of the
 * font's ascent-to-descent box. getSize adjusts the line metrics around that center, and draw then
 * moves the canvas to the same spot, so both must see the same paint metrics to agree.
 */
package app.ui.forms;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A {@link ImageSpan} that respects font setting, vertically centering the drawable.
 */

public class CenteredImageSpan extends ImageSpan {

    /**
     * draw below computes its own vertical offset, so this alignment does not decide where the
     * image sits.
     */
    public CenteredImageSpan(Context context, int drawableResId) {
        super(context, drawableResId, ImageSpan.ALIGN_BOTTOM);

    }

    public CenteredImageSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // The canvas is saved first so that restore undoes the translation and later text is drawn
        // unshifted.
        canvas.save();

        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // The text's vertical center is at y + (ascent + descent) / 2, and subtracting half the
        // image height gives the image top; for example, y=100, ascent=-20, descent=6 and height
        // 16 give 100+6-13-8 = 85, so the image spans 85 to 101 around center 93.
        int transY = y + fmPaint.descent - (fmPaint.descent - fmPaint.ascent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * With the same metrics and a 16-pixel image, the center is -20+13 = -7, so ascent becomes -15
     * and descent 1, which lets a tall image enlarge the line. The width returned is the bounds'
     * right edge, which equals the image width only when the left bound is 0.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if(fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int centerY = fmPaint.ascent + fontHeight / 2;

            fontMetricsInt.ascent = centerY - (rect.bottom - rect.top) / 2;
            fontMetricsInt.descent = centerY + (rect.bottom - rect.top) / 2;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = fontMetricsInt.descent;
        }
        return rect.right;
    }

}
