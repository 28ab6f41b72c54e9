/*
 * Confirmation screen for removing one tracked activity, identified by the id and date passed in
 * the intent. The remove button starts a registered asynchronous delete operation through the
 * presenter. The result listener closes the screen with RESULT_OK once the result bundle reports
 * success. The change button closes it with RESULT_CANCELED, and the up item goes through
 * onBackPressed. The presenter is paused, resumed and saved together with the activity.
 */
package com.solnotor.lorlalia.user.youractivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.Date;

import app.base.BaseActivity;

import app.sync2.PerformedActivityDeleter;
import asyncop.ActivityPresenter;
import asyncop.AsyncOpRegistry;
import asyncop.AsyncResultListener;

import app.colors.ContextColors;

import constants.FacilityConstants;

public class DeleteResultActivity extends BaseActivity implements View.OnClickListener, AsyncResultListener {

    private String activityId;

    private Date activityDate;

    private ActivityPresenter presenter;

    @Override
    public void onResult(int requestCode, String operation, Bundle args, Bundle result) {
        // Only results for the delete operation's name count. A missing result bundle, or a false
        // flag, keeps the screen open.
        if (operation.equals("DeleteTrackingActivityResultOp")) {
            if (result != null && result.getBoolean("result_performed_date")) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onError(int requestCode, String operation) {


    }

    @Override
    public void onClick(View v) {

        // Both the home id and the change button cancel, so the caller sees RESULT_CANCELED.
        if(android.R.id.home==v.getId() || R.id.btn_change== v.getId()){
            setResult(RESULT_CANCELED);
            finish();
        } else if(R.id.btn_remove== v.getId()) {
            Bundle bundle=new Bundle();
            // The intent's id and date are forwarded under the operation's own argument keys;
            // either one is null if the intent did not carry it.
            bundle.putString("args_physical_activity_id",activityId);
            bundle.putSerializable("args_date", activityDate);
            presenter.startOperation("DeleteTrackingActivityResultOp",bundle);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_result);
        // Clearing the window background leaves all drawing to the layout.
        getWindow().setBackgroundDrawable(null);

        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setupToolbarWithAppColor(toolbar, true, true, true);

        // The up arrow is replaced with a close icon tinted with the default facility color.
        getSupportActionBar().setHomeAsUpIndicator(ContextColors.getTintedDrawable(DeleteResultActivity.this, R.drawable.ic_close_white, FacilityConstants.DEFAULT_COLOR));


        // The operation name is mapped to its implementing class before the presenter is built, so
        // startOperation can resolve this name.
        AsyncOpRegistry.getInstance(this).register("DeleteTrackingActivityResultOp", PerformedActivityDeleter.class);
        presenter = new ActivityPresenter(this, savedInstanceState, this);

        activityId = getIntent().getStringExtra("args_activity_id");
        // The cast assumes the extra was stored as a Date; getSerializableExtra returns null when
        // the extra is absent.
        activityDate = (Date) getIntent().getSerializableExtra("args_activity_date");

        findViewById(R.id.btn_remove).setOnClickListener(this);
        findViewById(R.id.btn_change).setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter follows the activity's pause and resume, and its state goes into the same
        // bundle that onCreate passes back when the presenter is rebuilt.
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }
}
