package app.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.solnotor.sdk.theme.SolnotorTheme;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The themed base of the dynamic-feature screens: it starts in the app locale, takes the theme's
 * colours for the status bar, and a back press first pops the screen's own fragment steps.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemedActivityTest {

    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void startsInTheAppLocaleWithTheThemeColours() {
        Locale.setDefault(Locale.ITALY);
        ThemedActivity screen = Robolectric.buildActivity(ThemedActivity.class).setup().get();

        assertEquals(Locale.ITALY, screen.getResources().getConfiguration().getLocales().get(0));
        assertEquals(SolnotorTheme.getOrCreate(screen).getPrimaryColor(), screen.getWindow().getStatusBarColor());
    }

    @Test
    public void backPopsFragmentStepsBeforeClosing() {
        ActivityController<ThemedActivity> controller = Robolectric.buildActivity(ThemedActivity.class).setup();
        ThemedActivity screen = controller.get();
        screen.getSupportFragmentManager().beginTransaction()
                .add(new Fragment(), "step").addToBackStack("step").commit();
        screen.getSupportFragmentManager().executePendingTransactions();

        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
