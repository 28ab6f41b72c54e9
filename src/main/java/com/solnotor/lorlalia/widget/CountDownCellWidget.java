package com.solnotor.lorlalia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

/// <summary>
/// A single countdown cell: it shows the current number and portions of the previous/next ones
/// </summary>
public class CountDownCellWidget extends View {

    /**
     * Static, so every cell in every countdown shares this one lock.
     */
    private static Object LOCK = new Object();
    
    /// <summary>
    /// Next digit in the cell
    /// </summary>
    private String nextText;
    
    /// <summary>
    /// Offset of next digit
    /// </summary>
    private float nextY;

    /// <summary>
    /// Current digit in the cell
    /// </summary>
    private String currentText;

    /// <summary>
    /// Offset of current digit
    /// </summary>
    private float currentY;

    /// <summary>
    /// Previous digit in the cell
    /// </summary>
    private String previousText;

    /// <summary>
    /// Offset of previous digit
    /// </summary>
    private float previousY;

    /// <summary>
    /// Canvas dimensions
    /// </summary>
    private float width, height;

    /// <summary>
    /// Brush used for drawing digits
    /// </summary>
    private Paint paint;
    /**
     * Digits cycle from 0 to maxDigit; the value 7 holds until setMaxDigit changes it.
     */
    private int maxDigit = 7;
    private int currentDigit;
    private int nextDigit;
    private int previousDigit;
    private float centerX;
    private float offset = 0F;
    
    public void setIndex(int index) {
    }

    /**
     * Baseline that centres the digit vertically. For example, height 100 and glyph height 70 give
     * y = 100 - 15 = 85.
     */
    private float measureDigitY(int digit) {
        String digitText = String.valueOf(digit);
        Rect bounds = new Rect();
        paint.getTextBounds(digitText, 0, digitText.length(), bounds);

        final int th = Math.abs(bounds.height());
        return height - (height - th)/2;
    }

    public CountDownCellWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    public CountDownCellWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Retrieve a TypedArray from the context.
        TypedArray a = (getContext()).obtainStyledAttributes(attrs, R.styleable.digitStyle);
        int fontColor = a.getColor(0, Color.WHITE);
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(fontColor);
        paint.setTextAlign(Paint.Align.CENTER);

        // Must run after paint is created, since it measures digits with it. It also gives onDraw
        // non-null texts.
        setCurrentDigit(0);
    }

    private void updatePositions() {
        currentY = measureDigitY(currentDigit);
        // Next sits one cell height above the current digit and previous one below. As offset
        // falls to -1, everything moves up a full height, which brings previous into the current
        // digit's place.
        nextY = measureDigitY(nextDigit) - height;
        previousY = height + measureDigitY(previousDigit);
    }

    /// <summary>
    /// Commits the previous digit (for instance after rolling
    /// </summary>
    public void commitPreviousDigit()
    {
        setCurrentDigit(previousDigit);
    }

    public int getCurrentDigit()
    {
        return currentDigit;
    }

    public float getOffset()
    {
        return offset;
    }

    protected void onDraw (Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawText(currentText, centerX, currentY + height*offset, paint);
        canvas.drawText(nextText, centerX,  nextY + height*offset, paint);
        canvas.drawText(previousText, centerX, previousY + height*offset, paint);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // Height is 1.66 times the width, capped at the height spec's size. For example, width 60
        // gives 99.
        int h = (int) (parentWidth * 1.66f);
        if (h < parentHeight) {
            setMeasuredDimension(parentWidth, h);
        } else {
            setMeasuredDimension(parentWidth, parentHeight);
        }
    }

    protected void onSizeChanged (int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
        
        // Text size is the full cell height. Positions depend on height, so they are recomputed on
        // each resize.
        paint.setTextSize(height);

        centerX = width/2;
        updatePositions();
    }

    /// <summary>
    /// Sets the current digit displayed in the cell
    /// </summary>
    public void setCurrentDigit(int digit)
    {
        // The digit is clamped into 0..maxDigit, then the neighbours wrap. With maxDigit 5, digit
        // 0 gets next 1 and previous 5, and digit 9 becomes 5.
        synchronized (LOCK) {
        	// make sure the current digit is between 0 and maximum
        	if (digit < 0) digit = 0;
        	if (digit > maxDigit) digit = maxDigit;
        	currentDigit = digit;

        	// compute adjacient digits
        	nextDigit = currentDigit + 1;
        	if (nextDigit > maxDigit) nextDigit = 0;
        	previousDigit = currentDigit - 1;
        	if (previousDigit < 0) previousDigit = maxDigit;
        
        	// Set text to the appropriate digits
        	currentText = String.valueOf(currentDigit);
        	nextText = String.valueOf(nextDigit);
        	previousText = String.valueOf(previousDigit);
        
        	// Reset the offset (no roll is happening at this point
        	offset = 0F;
        
        	// Now repaint
        	updatePositions();
        	invalidate();
        }
    }
    
    /**
     * Applies from the next setCurrentDigit; digits already set are left as they are.
     */
    public void setMaxDigit(int digit) {
        maxDigit = digit;
    }
    
    /**
     * ObjectAnimator drives this setter by the property name "offset", so renaming it breaks the
     * roll animation.
     */
    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }
}
