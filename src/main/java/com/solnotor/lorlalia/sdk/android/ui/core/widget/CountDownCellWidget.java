/*
 * Draws one rolling digit cell of a countdown. The current digit sits centred, the next digit one
 * cell height above it and the previous digit one cell height below. Callers set a digit with
 * setCurrentDigit and animate by calling setOffset with a fraction of the height, which moves all
 * three texts down together. At offset 1 the next digit lands in the centre and at -1 the previous
 * one does. Text size equals the view height, and digits wrap within 0 to maxDigit.
 */
package com.solnotor.lorlalia.sdk.android.ui.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class CountDownCellWidget extends View {
    /**
     * Static, so setCurrentDigit calls on all instances are serialised against one another.
     */
    private static Object lock = new Object();
    private float centerX;
    private int currentDigit;
    private float currentDigitY;
    private String currentText;
    private float nextDigitY;
    private Paint paint;
    private int previousDigit;
    private float previousDigitY;
    private String previousText;
    private float viewHeight;
    private float viewWidth;
    /**
     * A change through setMaxDigit takes effect only at the next setCurrentDigit, which recomputes
     * the neighbouring digits.
     */
    private int maxDigit = 7;
    private float offset = 0.0f;
    private int nextDigit;
    private String nextText;

    public CountDownCellWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
    }

    // Baseline that vertically centers the digit's glyph in the cell
    private float measureDigitY(int i) {
        String valueOf = String.valueOf(i);
        Rect rect = new Rect();
        this.paint.getTextBounds(valueOf, 0, valueOf.length(), rect);
        int abs = Math.abs(rect.height());
        // Example: a view height of 100 and a glyph height of 60 give 100 - (40 / 2) = 80, leaving
        // 20 pixels above and below the glyph.
        float f = this.viewHeight;
        return f - ((f - abs) / 2.0f);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.countDownCellWidget);
        int i = obtainStyledAttributes.getColor(R.styleable.countDownCellWidget_countDownTextColor, -1);
        obtainStyledAttributes.recycle();
        this.paint = new Paint(1);
        this.paint.setColor(i);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // This runs before onSizeChanged, while viewHeight is still 0. The Y positions are
        // computed again once the size is known.
        setCurrentDigit(0);
    }

    private void setupLayout() {
        this.currentDigitY = measureDigitY(this.currentDigit);
        // The next digit is placed one full height higher and the previous one a full height
        // lower. A shift of viewHeight times the offset brings either one to the centre.
        this.nextDigitY = measureDigitY(this.nextDigit) - this.viewHeight;
        this.previousDigitY = measureDigitY(this.previousDigit) + this.viewHeight;
    }

    public int getCurrentDigit() {
        return this.currentDigit;
    }

    public float getOffset() {
        return this.offset;
    }

    /**
     * Steps back one digit, wrapping from 0 to maxDigit, and resets the offset.
     */
    public void resetToPreviousDigit() {
        setCurrentDigit(this.previousDigit);
    }

    public void setIndex(int i) {
    }

    public CountDownCellWidget(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readAttributes(attributeSet);
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All three digits are drawn on every frame. The canvas clips at the view bounds, so only
        // the parts inside the cell show.
        canvas.drawText(this.currentText, this.centerX, this.currentDigitY + (this.viewHeight * this.offset), this.paint);
        canvas.drawText(this.nextText, this.centerX, this.nextDigitY + (this.viewHeight * this.offset), this.paint);
        canvas.drawText(this.previousText, this.centerX, this.previousDigitY + (this.viewHeight * this.offset), this.paint);
    }

    @Override // android.view.View
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        View.MeasureSpec.getMode(i2);
        // The height is capped at 1.66 times the width. Example: width 60 gives a cap of 99, so an
        // offered height of 120 becomes 99 while 80 stays 80.
        int i3 = (int) (size * 1.66f);
        if (i3 < size2) {
            size2 = i3;
        }
        setMeasuredDimension(size, size2);
    }

    @Override // android.view.View
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        float f = i;
        this.viewWidth = f;
        float f2 = i2;
        this.viewHeight = f2;
        this.paint.setTextSize(f2);
        this.centerX = this.viewWidth / 2.0f;
        setupLayout();
    }

    /**
     * Clamps the input to 0..maxDigit, then wraps the neighbours. Example with maxDigit 7: input 9
     * becomes 7, with next 0 and previous 6; input 0 gets next 1 and previous 7.
     */
    public void setCurrentDigit(int i) {
        synchronized (lock) {
            if (i < 0) {
                i = 0;
            }
            int i2 = this.maxDigit;
            if (i > i2) {
                i = i2;
            }
            this.currentDigit = i;
            this.nextDigit = this.currentDigit + 1;
            if (this.nextDigit > i2) {
                this.nextDigit = 0;
            }
            this.previousDigit = this.currentDigit - 1;
            if (this.previousDigit < 0) {
                this.previousDigit = i2;
            }
            this.currentText = String.valueOf(this.currentDigit);
            this.nextText = String.valueOf(this.nextDigit);
            this.previousText = String.valueOf(this.previousDigit);
            // Resetting the offset snaps a finished roll back, so the new current digit is drawn
            // centred.
            this.offset = 0.0f;
            setupLayout();
            invalidate();
        }
    }

    public void setMaxDigit(int i) {
        this.maxDigit = i;
    }

    /**
     * The offset is not clamped. A value beyond 1 or -1 moves all three digits out of the centred
     * position.
     */
    public void setOffset(float f) {
        this.offset = f;
        invalidate();
    }
}
