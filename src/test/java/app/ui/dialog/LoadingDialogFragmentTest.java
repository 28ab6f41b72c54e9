package app.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import loading.ActivityLoadingKtKt;
import testsupport.DialogHostActivity;

/**
 * The shared loading dialog, as screens show it through showCommonLoading: it stays until the
 * screen dismisses it, and the user cannot cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogFragmentTest {

    @Test
    public void showsUntilTheScreenDismissesIt() {
        DialogHostActivity screen = DialogHostActivity.start();
        FragmentManager fm = screen.getSupportFragmentManager();

        ActivityLoadingKtKt.showCommonLoading(screen);
        fm.executePendingTransactions();
        ShadowLooper.idleMainLooper();

        LoadingDialogFragment loading = (LoadingDialogFragment) fm.findFragmentByTag("LoadingDialogFragment");
        assertNotNull(loading);
        assertTrue(loading.getDialog().isShowing());
        assertFalse(loading.isCancelable());

        loading.getDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(loading.getDialog().isShowing());

        ActivityLoadingKtKt.dismissCommonLoading(screen);
        fm.executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertNull(fm.findFragmentByTag("LoadingDialogFragment"));
    }

    @Test
    public void dismissedRightAfterItIsShownItDoesNotStay() {
        DialogHostActivity screen = DialogHostActivity.start();
        FragmentManager fm = screen.getSupportFragmentManager();

        // the screen's work failed at once, before the show had gone through
        ActivityLoadingKtKt.showCommonLoading(screen);
        ActivityLoadingKtKt.dismissCommonLoading(screen);
        fm.executePendingTransactions();
        ShadowLooper.idleMainLooper();

        assertNull(fm.findFragmentByTag("LoadingDialogFragment"));
    }

    @Test
    public void dismissingWithNothingShownDoesNothing() {
        DialogHostActivity screen = DialogHostActivity.start();
        LoadingDialogFragment.dismissLoading(screen.getSupportFragmentManager());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment"));
    }
}
