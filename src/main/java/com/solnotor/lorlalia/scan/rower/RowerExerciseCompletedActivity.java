/*
 * Shows a completion screen with one button that closes it; RowerLinkActivity opens it after the
 * rower app returns.
 */
package com.solnotor.lorlalia.scan.rower;

import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class RowerExerciseCompletedActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rower_app_done);
        // Closing this screen is the button's only effect.
        findViewById(R.id.button_mark).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
}
