package com.solnotor.sdk.theme.widget;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.sdk.theme.SolnotorTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.DialogHostActivity;

/**
 * The theme widgets take their role from the layout (solTheme) and colour themselves from the
 * app's SolnotorTheme, which also colours the themed buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SolnotorWidgetsTest {

    @Test
    public void aTextViewTakesTheColourOfItsThemeRole() {
        DialogHostActivity screen = DialogHostActivity.start();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.solTheme, String.valueOf(SolnotorTheme.Type.ItemTitle.ordinal()))
                .build();

        SolnotorTextView title = new SolnotorTextView(screen, attrs);

        assertEquals(SolnotorTheme.getOrCreate(screen).getTitleColor(), title.getCurrentTextColor());
    }

    @Test
    public void theThemeColoursItsButtons() {
        DialogHostActivity screen = DialogHostActivity.start();
        SolnotorTheme theme = SolnotorTheme.getOrCreate(screen);
        SolnotorButton button = new SolnotorButton(screen);

        theme.applyButtonColors(button);

        assertEquals(theme.getFontColor(), button.getCurrentTextColor());
    }
}
