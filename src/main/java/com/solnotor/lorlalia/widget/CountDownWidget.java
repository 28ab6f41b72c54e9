/*
 * Shows the time left until a target moment, in epoch milliseconds, as eight rolling digit cells
 * holding days, hours, minutes and seconds, two digits each. startCountdown reads the clock,
 * writes the whole remaining time into the cells through setValue, and schedules this object as a
 * one-second Runnable on the view's queue. Each tick in run rolls the cells down one step,
 * carrying into higher cells with animations. Attaching to a window starts the ticks and detaching
 * removes them.
 */
package com.solnotor.lorlalia.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.Calendar;


public class CountDownWidget extends LinearLayout implements Runnable {

    /**
     * Index 0 holds the units of seconds and index 7 the tens of days. The cells' maximum digits,
     * 9,5,9,5,9,2,9,9, follow the carries of seconds, minutes and hours.
     */
    public CountDownCellWidget[] digitCells;

    /**
     * When this is 0, or not later than now, startCountdown sets no digits and schedules no tick.
     */
    private long targetTime = 0;

    public CountDownWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        initCells(attrs);
    }

    /**
     * Subclasses may supply another layout, but initCells looks up all eight cell ids in it and
     * calls methods on each one. A layout missing any of them fails with a NullPointerException.
     */
    protected int getLayoutResourceId() {
    	return R.layout.view_cound_down;
    }
    
    /**
     * Returning false keeps the plain LinearLayout measurement instead of the width-derived height
     * computed in onMeasure.
     */
    protected boolean shouldLayoutCells() {
        return true;
    }
	
    private void initCells(AttributeSet attrs) {
        digitCells = new CountDownCellWidget[8];

        LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this, true);

        digitCells[0] = (CountDownCellWidget)findViewById(R.id.widget_odometer_spinner_1);
        digitCells[0].setIndex(0);
        digitCells[0].setMaxDigit(9);

        digitCells[1] = (CountDownCellWidget)findViewById(R.id.widget_odometer_spinner_10);
        digitCells[1].setIndex(1);
        digitCells[1].setMaxDigit(5);

        digitCells[2] = (CountDownCellWidget)findViewById(R.id.widget_odometer_spinner_100);
        digitCells[2].setIndex(2);
        digitCells[2].setMaxDigit(9);

        digitCells[3] = (CountDownCellWidget)findViewById(R.id.widget_odometer_spinner_1k);
        digitCells[3].setIndex(3);
        digitCells[3].setMaxDigit(5);

        digitCells[4] = (CountDownCellWidget)findViewById(R.id.widget_odometer_spinner_10k);
        digitCells[4].setIndex(4);
        digitCells[4].setMaxDigit(9);

        digitCells[5] = (CountDownCellWidget)findViewById(R.id.widget_odometer_spinner_100k);
        digitCells[5].setIndex(5);
        digitCells[5].setMaxDigit(2);

        digitCells[6] = (CountDownCellWidget)findViewById(R.id.widget_odometer_spinner_1000k);
        digitCells[6].setIndex(6);
        digitCells[6].setMaxDigit(9);

        digitCells[7] = (CountDownCellWidget)findViewById(R.id.widget_odometer_spinner_10000k);
        digitCells[7].setIndex(7);
        digitCells[7].setMaxDigit(9);

        TypedArray args = (getContext()).obtainStyledAttributes(attrs, R.styleable.moves);
        String moves = args.getString(0);
        // A missing or empty attribute becomes 0. A non-numeric string makes Long.valueOf throw
        // NumberFormatException during inflation.
        targetTime = Long.valueOf(TextUtils.isEmpty(moves) ? "0" : moves);
        args.recycle();
    }

    public void setDigit(String value) {
        targetTime = Long.valueOf(TextUtils.isEmpty(value) ? "0" : value);
        // While detached, only the target is stored; onAttachedToWindow starts the countdown
        // later.
        if(isAttachedToWindow()) {
            startCountdown();
        }
    }

    private void startCountdown() {
        // Removing any queued tick first keeps a single one-second chain running, even when this
        // is called repeatedly.
        stopCountdown();
        long millis = Calendar.getInstance().getTimeInMillis();
        if(targetTime > 0 && targetTime > millis) {
            // For example, 90,061,500 ms left gives 90,061 s, which is 1 day, 1 hour, 1 minute and
            // 1 second. That is formatted as 01010101 and passed to setValue as 1010101.
            long seconds = (targetTime - millis)/1000;
            long daysLeft = seconds / (24 * 3600);
            long hoursLeft = ((seconds / 3600) % 24);
            long minutesLeft = ((seconds / 60) % 60);
            long secondsLeft = (seconds % 60);
            String format = "" + String.format("%02d", daysLeft) + String.format("%02d", hoursLeft) + String.format("%02d", minutesLeft) + String.format("%02d", secondsLeft);
            try {
                setValue((int) Long.parseLong(format));
            } catch (Exception e) {
                setValue(Integer.valueOf(format));
            }
            // The first tick comes one second after the digits are set; run posts each following
            // tick.
            postDelayed(this, 1000);
        }
    }

    private void stopCountdown() {
        removeCallbacks(this);
    }

    /**
     * Animates the day-tens cell's offset from 0 to -1 over 500 ms, sliding its previous digit
     * (one lower, with wrap-around) into place, and commits that digit when the animation ends.
     * The return test reads the digit before that commit. So true means the cell was 0 and is
     * wrapping to its maximum, which is when the next higher cell must roll.
     */
    private boolean rollTenMillionsCell()
    {
        ObjectAnimator anim = ObjectAnimator.ofFloat(digitCells[7], "offset", 0F, -1F);

        anim.setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                digitCells[7].commitPreviousDigit();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        anim.start();

        if(digitCells[7].getCurrentDigit() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rolls the tens of hours (maximum 2) the same way; it returns true when the cell was 0, so
     * the units of days roll next.
     */
    private boolean rollHundredThousandsCell()
    {
        ObjectAnimator anim = ObjectAnimator.ofFloat(digitCells[5], "offset", 0F, -1F);

        anim.setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                digitCells[5].commitPreviousDigit();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        anim.start();
        if(digitCells[5].getCurrentDigit() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rolls the tens of minutes (maximum 5) the same way; it returns true when the cell was 0, so
     * the units of hours roll next.
     */
    private boolean rollThousandsCell()
    {
        ObjectAnimator anim = ObjectAnimator.ofFloat(digitCells[3], "offset", 0F, -1F);

        anim.setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                digitCells[3].commitPreviousDigit();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        anim.start();
        if(digitCells[3].getCurrentDigit() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rolls the tens of seconds (maximum 5) the same way; it returns true when the cell was 0, so
     * the units of minutes roll next.
     */
    private boolean rollTensCell()
    {
        ObjectAnimator anim = ObjectAnimator.ofFloat(digitCells[1], "offset", 0F, -1F);

        anim.setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                digitCells[1].commitPreviousDigit();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        anim.start();
        if(digitCells[1].getCurrentDigit() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rolls the units of days the same way; it returns true when the cell was 0, so the tens of
     * days roll next.
     */
    private boolean rollMillionsCell()
    {
        ObjectAnimator anim = ObjectAnimator.ofFloat(digitCells[6], "offset", 0F, -1F);

        anim.setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                digitCells[6].commitPreviousDigit();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        anim.start();
        if(digitCells[6].getCurrentDigit() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rolls the units of hours the same way; it returns true when the cell was 0, so the tens of
     * hours roll next.
     */
    private boolean rollTenThousandsCell()
    {
        ObjectAnimator anim = ObjectAnimator.ofFloat(digitCells[4], "offset", 0F, -1F);

        anim.setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                digitCells[4].commitPreviousDigit();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        anim.start();
        if(digitCells[4].getCurrentDigit() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rolls the units of minutes the same way; it returns true when the cell was 0, so the tens of
     * minutes roll next.
     */
    private boolean rollHundredsCell()
    {
        ObjectAnimator anim = ObjectAnimator.ofFloat(digitCells[2], "offset", 0F, -1F);

        anim.setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                digitCells[2].commitPreviousDigit();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        anim.start();
        if(digitCells[2].getCurrentDigit() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rolls the units of seconds, which move on every tick; it returns true when the cell was 0,
     * so the tens of seconds roll once every ten ticks.
     */
    private boolean rollUnitsCell()
    {
        ObjectAnimator anim = ObjectAnimator.ofFloat(digitCells[0], "offset", 0F, -1F);

        anim.setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                digitCells[0].commitPreviousDigit();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        anim.start();
        if(digitCells[0].getCurrentDigit() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The all-zero check runs before rolling, so the result describes the display before this
     * tick. From 00000001 the call rolls to zero and returns false, and only the next call returns
     * true.
     */
    private boolean updateAndCheckFinished() {
        boolean finished = true;
        for (CountDownCellWidget digitCell : digitCells) {
            if (digitCell.getCurrentDigit() != 0) {
                finished = false;
                break;
            }
        }
        if (!finished) {
            // a higher cell rolls only when the lower one wraps around from zero
            if ((rollUnitsCell() && rollTensCell() && rollHundredsCell() && rollThousandsCell() && rollTenThousandsCell() && rollHundredThousandsCell() && rollMillionsCell())) {
                // The chain short-circuits at the first cell that was not 0. From 00 01 00 00,
                // four cells return true and the units of hours return false after rolling, so
                // five cells roll and the display becomes 00 00 59 59.
                rollTenMillionsCell();
            }
        }
        return finished;
    }

    private void setValue(int value) {
        // Peels off decimal digits from the top: cell i gets the value divided by 10^i, and the
        // remainder moves down. For 1010101, cells 6, 4, 2 and 0 get 1 and all others get 0. A
        // digit above a cell's maximum is clamped by that cell.
        for (int i = 7; i > 0; --i)
        {
            int threshold = (int) Math.pow(10, i);
            int digit = (int) Math.floor(value / threshold);
            value -= digit * threshold;
            digitCells[i].setCurrentDigit(digit);
        }
        digitCells[0].setCurrentDigit(value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reading the clock here means a view that is reattached after time has passed shows the
        // real remaining time.
        startCountdown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the queued tick stops the view from posting itself while detached.
        stopCountdown();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shouldLayoutCells()) {
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int wMode = MeasureSpec.getMode(widthMeasureSpec);

            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            int hMode = MeasureSpec.getMode(heightMeasureSpec);

            // Each cell is a width/8 slot, 1.66 times as tall, rounded up and capped at the height
            // spec's size unless that is unspecified. For example, width 480 gives 100.
            int h = (int) Math.ceil((parentWidth / 8f) * 1.66f);
            if (hMode == MeasureSpec.UNSPECIFIED || h < parentHeight) {
                setMeasuredDimension(parentWidth, h);
            } else {
                setMeasuredDimension(parentWidth, parentHeight);
            }
        }
    }

    /**
     * After the first tick, each tick just rolls the display down one second, except at a whole
     * day, where startCountdown recomputes it. The clock is re-read only by startCountdown.
     */
    @Override
    public void run() {
        // True only for dd 00 00 00 with dd above zero: a day cell is nonzero and the loop below
        // finds all six lower cells zero.
        boolean wholeDay = digitCells[6].getCurrentDigit() != 0 || digitCells[7].getCurrentDigit() != 0;
        for (int i = 0; i < 6; ++i) {
            if (digitCells[i].getCurrentDigit() != 0) {
                wholeDay = false;
            }
        }
        if (wholeDay) {
            // Rolling here would turn 01 00 00 00 into 00 29 59 59, because the units of hours
            // wrap to 9. So the digits are recomputed from the clock instead.
            startCountdown();
        } else if(!updateAndCheckFinished()) {
            // Posting again only while unfinished ends the chain once the display has been all
            // zero for one tick.
            postDelayed(this, 1000);
        }
    }
}
