/*
 * Shows whether a piece of equipment is connected after the user links to it, then returns the
 * outcome to the caller. start() passes the equipment as JSON along with a flag that says whether
 * to wait for a connection. When waiting, the screen shows the connected state if a local
 * LOGIN_DONE_ON_EQUIPMENT broadcast arrives and the not-connected state if a 10-second timeout
 * fires first. Each shown state reveals the track-result container 10 s later. The connected state
 * also expands a 135 dp header that a timer collapses again 10 s afterwards. The button finishes
 * with result 14 if connected, or 15 plus the equipment id if not.
 */
package com.solnotor.lorlalia.scan.rower;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.databinding.TrackResultBaseBinding;
import app.format.BlurUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGGenericEquipmentItem;
import com.google.gson.Gson;
import com.solnotor.lorlalia.support.UiUtils.DisplayUtils;

/**
 * Implementing Picasso's Target lets the background image be delivered to this activity's
 * callbacks.
 */
public class RowerConnectActivity extends BaseActivity implements View.OnClickListener, Target
{
    private TrackResultBaseBinding binding;
    private TGGenericEquipmentItem equipment;

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, so
     * posted runnables run there.
     */
    private Handler handler = new Handler();
    private boolean shouldWaitForConnection;

    /**
     * Read only in onClick to choose the result code.
     */
    private boolean connected = false;

    /**
     * The same Runnable instance is kept so the receiver and onDestroy can remove it.
     */
    private Runnable timeoutRunnable = this::onWaitTimeout;
    /**
     * The interval equals the 10 s total, so only onFinish matters: it collapses the header 10 s
     * after expandHeader starts the timer.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(10000, 10000)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {

        }

        @Override
        public void onFinish()
        {
            collapseHeader();
        }
    };

    private void onWaitTimeout()
    {
        // No login event arrived in time: show the not-connected state.
        showConnectionState(false);
    }

    /**
     * Posted by showConnectionState 10 s after a state is shown, and removed in onDestroy.
     */
    private Runnable showResultRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            findViewById(R.id.track_result_container).setVisibility(View.VISIBLE);
        }
    };

    private BroadcastReceiver loginReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The filter already limits delivery to this action, and the check repeats it.
            if (intent.getAction().equals("com.solnotor.lorlalia.workout.LOGIN_DONE_ON_EQUIPMENT"))
            {
                // Cancelling the timeout stops it from replacing the connected state with the
                // not-connected one.
                handler.removeCallbacks(timeoutRunnable);
                showConnectionState(true);
            }
        }
    };

    private void expandHeader()
    {
        binding.rootFrame.setVisibility(View.VISIBLE);

        // The height animates from 0 to 135 dp (converted to pixels) over 300 ms; on each frame
        // the height is written to the layout params, and reassigning them makes the view lay out
        // again.
        ValueAnimator anim = ValueAnimator.ofInt(0, (int) DisplayUtils.dpToPx(getResources(), 135));

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.rootFrame.getLayoutParams();
                layoutParams.height = val;
                binding.rootFrame.setLayoutParams(layoutParams);
            }
        });

        anim.setDuration(300);
        anim.start();

        // Starting the timer here means every expansion is followed by a collapse 10 s later.
        timeoutTimer.start();
    }

    private void collapseHeader()
    {
        // This mirrors expandHeader from 135 dp down to 0; rootFrame stays VISIBLE, only at zero
        // height.
        ValueAnimator anim = ValueAnimator.ofInt((int) DisplayUtils.dpToPx(getResources(), 135), 0);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.rootFrame.getLayoutParams();
                layoutParams.height = val;
                binding.rootFrame.setLayoutParams(layoutParams);
            }
        });

        anim.setDuration(300);
        anim.start();
    }

    @Override
    public void onPrepareLoad(Drawable placeholderDrawable)
    {
        // Picasso shows the placeholder given in onCreate here while the image loads.
        ImageView background = findViewById(R.id.background);
        background.setImageDrawable(placeholderDrawable);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable)
    {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
    {
        // The loaded image is blurred through BlurUtils before it replaces the placeholder.
        bitmap = BlurUtils.blurBitmap(getApplicationContext(), bitmap, 1.5f);
        ImageView background = findViewById(R.id.background);
        background.setImageBitmap(bitmap);
    }

    public static void start(Activity activity, TGGenericEquipmentItem result, boolean waitForConnection)
    {
        Intent intent = new Intent(activity, RowerConnectActivity.class);
        // The equipment is sent as a Gson JSON string, and onCreate parses it back with the same
        // class; request code 163 lets the caller recognise the result.
        intent.putExtra("args_equipment", new Gson().toJson(result));
        intent.putExtra("args_wait_for_connection", waitForConnection);
        activity.startActivityForResult(intent, 163);
    }

    private void showConnectionState(boolean connected)
    {
	    // The field keeps the last shown state, so the button reports whichever state was
	    // displayed most recently.
	    this.connected = connected;
        showPageLoading();
        binding.contentLayout.setVisibility(View.VISIBLE);
        if (connected)
        {
            binding.trackResultButton.setText(R.string.common_continue);
            binding.iconView.setImageResource(R.drawable.ic_equipment_connected);
            // The connected title is a format string filled with the equipment's name.
            binding.titleView.setText(String.format(getString(R.string.qrcode_equipment_connected), equipment.getName()));
            binding.messageView.setText(R.string.qrcode_equipment_instructions);
            expandHeader();
        }
        else
        {
            binding.trackResultButton.setText(R.string.qr_code_track_your_result);
            binding.iconView.setImageResource(R.drawable.ic_equipment_not_connected);
            binding.titleView.setText(R.string.qrcode_equipment_notconnected);
            binding.messageView.setText(R.string.qrcode_equipment_notconnected_instructions);
        }
        // Both branches post this, so the result container appears 10 s after either state is
        // shown.
        handler.postDelayed(showResultRunnable, 1000 * 10);
    }

    @Override
    public void onClick(View v)
    {
        // When not connected, the equipment id goes back with result 15; result 14 carries no
        // data.
        if (v.getId() == R.id.btn_track_result)
        {
            if(connected)
		            setResult(14);
            else
		            setResult(15, new Intent()
					    .putExtra("result_equipment_id", equipment.getId()));
            finish();
        }
        else if (v.getId() == R.id.getAppBtn)
        {
            try
            {
                // Opens the store listing in the store app through a market URI limited to that
                // app's package, and falls back to the web listing when no activity can handle it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.solnotor.skillrow"))
                        .setPackage("com.android.vending"));
            }
            catch (ActivityNotFoundException anfe)
            {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.solnotor.skillrow")));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_equipment_connect);

        // The equipment extra must be present: getImageUrl is called on the result at once.
        equipment = new Gson().fromJson(getIntent().getStringExtra("args_equipment"), TGGenericEquipmentItem.class);
        // If the extra is missing, the default is to wait for a connection.
        shouldWaitForConnection = getIntent().getBooleanExtra("args_wait_for_connection", true);

        binding.contentLayout.setVisibility(View.GONE);
        binding.trackResultButton.setOnClickListener(this);
        binding.rootFrame.findViewById(R.id.getAppBtn).setOnClickListener(this);
        // With no image URL the overlay is hidden and a static background is used; otherwise
        // Picasso loads the URL with that same background as placeholder and delivers it to this
        // activity as Target.
        if (TextUtils.isEmpty(equipment.getImageUrl()))
        {
            findViewById(R.id.background_overlay).setVisibility(View.GONE);
            ImageView background = findViewById(R.id.background);
            background.setImageResource(R.drawable.authentication_background);
        }
        else
            Picasso.with(this).load(equipment.getImageUrl()).placeholder(R.drawable.authentication_background).into(this);

        if (shouldWaitForConnection)
        {
            // If no login event arrives within 10 s, the not-connected state is shown.
            handler.postDelayed(timeoutRunnable, 1000 * 10);
            // In the waiting branch no state is shown yet; the receiver or the timeout will call
            // showConnectionState later.
            hidePageLoading();
        } else showConnectionState(true);

        // Register to login events
        IntentFilter filter = new IntentFilter("com.solnotor.lorlalia.workout.LOGIN_DONE_ON_EQUIPMENT");
        // The receiver is registered on the application context's LocalBroadcastManager, and
        // onDestroy unregisters it from the same instance.
        LocalBroadcastManager
                .getInstance(getApplicationContext())
                .registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending runnables are removed so they do not touch this activity's views after it is
        // destroyed.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(showResultRunnable);

        // Cancelling the request keeps Picasso from calling the Target methods on a destroyed
        // activity.
        Picasso.with(this).cancelRequest(this);

        LocalBroadcastManager
                .getInstance(getApplicationContext())
                .unregisterReceiver(loginReceiver);
    }
}
