package tordanex;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.ui.CurrentHRView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.Backend;
import testsupport.DialogHostActivity;
import testsupport.SignedInMember;

/**
 * Job #79, the live heart-rate chart of a workout (the workout screen shows it as "TordaNex"): a
 * reading the heart-rate service broadcasts becomes the dialog's current heart rate.
 */
@RunWith(AppTestRunner.class)
public class TordaNexDialogFragmentTest {

    @Test
    public void aBroadcastReadingShowsAsTheCurrentHeartRate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignedInMember.signIn(app);
        DialogHostActivity host = DialogHostActivity.start();
        TordaNexDialogFragment dialog = TordaNexDialogFragment.Companion.newInstance();
        host.show(dialog, "TordaNex");
        Backend.await("the dialog shown", () -> dialog.getView() != null);
        CurrentHRView current = dialog.requireView().findViewById(R.id.currentHr);

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.solnotor.lorlalia.sdk.android.ble.DEVICE_HEART_RATE_MEASURE")
                .putExtra("com.solnotor.lorlalia.sdk.android.ble.HR_VALUE", 128));
        Backend.await("the reading shown", () -> current.getCurrentHr() == 128f);
    }
}
