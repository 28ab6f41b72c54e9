/*
 * Hands the current exercise to the external rower app. start() passes the exercise as JSON.
 * onCreate registers the BuildRowerBundleOp operation and sets up a presenter that receives this
 * activity's pause, resume and save-state calls. After 3 s it asks RowerBundleFactory to build the
 * bundle. When the operation completes, the user id, token and exercise position from its params
 * are sent in an intent aimed at the rower app's package. Any result from that app leads to
 * RowerExerciseCompletedActivity, and this activity finishes.
 */
package com.solnotor.lorlalia.scan.rower;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;

import app.base.BaseActivity;
import wear.bundle.RowerBundleFactory;
import asyncop.ActivityPresenter;
import asyncop.AsyncOpRegistry;
import asyncop.AsyncResultListener;

public class RowerLinkActivity extends BaseActivity implements AsyncResultListener
{
    private WorkoutPhysicalActivity exercise;

    private ActivityPresenter lifecycleHelper;

    private Handler handler;

    /**
     * Builds an implicit intent with only the action, category and exercise position; it has no
     * package and no user credentials.
     */
    public static Intent createIntent(WorkoutPhysicalActivity exercise)
    {
        return new Intent()
                .setAction("action_rower")
                .addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("args_current_exercise_position", exercise.getPosition());
    }

    /**
     * The exercise travels as a Gson JSON string and is parsed back in onCreate.
     */
    public static void start(Context context, WorkoutPhysicalActivity exercise)
    {
        Intent intent = new Intent(context, RowerLinkActivity.class);
        intent.putExtra("args_exercise", new Gson().toJson(exercise));
        context.startActivity(intent);
    }

    @Override
    public void onOperationCompleted(int request, String operationId, Bundle result, Bundle params)
    {
        // Only the operation registered in onCreate is handled; the values are read from params,
        // not from result.
        if ("BuildRowerBundleOp".equals(operationId))
        {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setAction("action_rower");
            // Limiting the intent to one package means that, if the app is not installed,
            // startActivityForResult throws and the activity simply finishes.
            intent.setPackage("com.solnotor.skillrow");

            intent.putExtra("args_user_id", params.getByteArray("args_user_id"));
            intent.putExtra("args_user_token", params.getByteArray("args_user_token"));
            intent.putExtra("args_current_exercise_position", params.getInt("args_current_exercise_position"));
            try
            {
                // onActivityResult matches this request code.
                startActivityForResult(intent, 0x1bc);
            }
            catch (ActivityNotFoundException e)
            {
                finish();
            }
        }
    }

    @Override
    public void onOperationFailed(int request, String operationId)
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result code, including a cancel, leads to the completed screen.
        if (requestCode == 0x1bc)
        {
            startActivity(new Intent(this, RowerExerciseCompletedActivity.class));
            finish();
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rower_app_loading);

        exercise = new Gson().fromJson(getIntent().getStringExtra("args_exercise"), WorkoutPhysicalActivity.class);

        handler = new Handler();
        // The id registered here is the same string that onOperationCompleted checks.
        AsyncOpRegistry.getInstance(this).register("BuildRowerBundleOp", RowerBundleFactory.class);
        lifecycleHelper = new ActivityPresenter(this, savedInstanceState, this);

        // The build starts 3 s after creation; onDestroy drops the pending runnable if the
        // activity goes away first.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                RowerBundleFactory.buildRowerBundle(lifecycleHelper, exercise);
            }
        }, 3000);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the delayed build.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The presenter is given each lifecycle call along with the activity.
        lifecycleHelper.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        lifecycleHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }
}
