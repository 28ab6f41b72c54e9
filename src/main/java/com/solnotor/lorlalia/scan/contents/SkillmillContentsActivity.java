/*
 * Shows the guide screen: an intro video, a horizontal strip of exercise categories, and two lists
 * filled with routine and exercise contents. onCreate builds the views, starts the video at a
 * restored position, and sends two content requests that share one request code. onOperationResult
 * routes each reply to its list by its result_content_type. A category tap opens
 * SkillmillContentCategoryRoutinesActivity, and a content tap opens the video player. Back and Up
 * both go to the home activity's MyMovement page.
 */
package com.solnotor.lorlalia.scan.contents;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.base.BaseActivity;
import app.contents.ApplicationContentsBridge;
import app.databinding.VideoRoutinesBinding;
import app.ui5.ContentsAdapter;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import com.solnotor.lorlalia.scan.contents.adapter.SkillmillExerciseCategoriesAdapter;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.core.model.ContentItem;
import com.solnotor.lorlalia.v2.features.home.HomeActivity;
import com.solnotor.lorlalia.v2.utils.ExoPlayerManager;
import com.solnotor.lorlalia.workout.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class SkillmillContentsActivity extends BaseActivity
        implements AppBarLayout.OnOffsetChangedListener, AsyncResultListener, ContentsAdapter.ContentClickListener, SkillmillExerciseCategoriesAdapter.OnCategorySelectedListener {

    /**
     * Both content types go into each request; any reply whose type is not CONTENT_TYPE_ROUTINE
     * fills the exercise list.
     */
    private static final String CONTENT_TYPE_EXERCISE = "Exercise";
    public static final String CONTENT_TYPE_ROUTINE = "Routine";
    /**
     * Shared by both requests here and by the category screen. Replies are told apart by operation
     * name and content type, not by this code.
     */
    public static final int REQUEST_CODE_CONTENTS = 994;

    /**
     * Boolean extra set by start and read when a category is chosen.
     */
    private static final String ARGS_IS_SKILLMILL_CONNECTED = "args_is_skillmill_connected";
    private static final String ARGS_SAVED_VIDEO_POSITION = "args_saved_video_position";

    private ActivityPresenter presenter;

    private VideoRoutinesBinding binding;

    private ExoPlayerManager playerManager;
    /**
     * Player position restored from saved state, or 0 on a fresh start. It is refreshed from the
     * player before each save.
     */
    private Long savedVideoPosition;

    @TargetApi(Build.VERSION_CODES.M)
    private void updateBackIcon(float ratio) {
        // Two thresholds: between 0.88 and 0.9 the icon is left unchanged, so it does not flicker
        // near the switch point.
        if (ratio >= 0.9f) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_dark);
        } else if (ratio <= 0.88f) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
    }

    public static void start(Activity activity, boolean isSkillmillConnected) {
        Intent intent = new Intent(activity, SkillmillContentsActivity.class);
        intent.putExtra(ARGS_IS_SKILLMILL_CONNECTED, isSkillmillConnected);
        activity.startActivity(intent);
    }

    @Override
    public void onError(int requestCode, String message) {

    }

    @Override
    public void onOperationResult(int requestCode, String operationName, Bundle params, Bundle data) {
        if ("GetApplicationContentsOp".equals(operationName)) {
            if (data.containsKey("result_contents")) {
                ArrayList<ContentItem> result = new Gson().fromJson(data.getString("result_contents"), new TypeToken<ArrayList<ContentItem>>() {
                }.getType());


                // Routine replies fill routinesList. Every other content type, including the
                // Exercise request, fills exercisesList.
                if (data.getString("result_content_type").equals(CONTENT_TYPE_ROUTINE)) {
                    binding.routinesList.setLayoutManager(new LinearLayoutManager(this));
                    binding.routinesList.setAdapter(new ContentsAdapter(this, result, this));
                } else {
                    binding.exercisesList.setLayoutManager(new LinearLayoutManager(this));
                    binding.exercisesList.setAdapter(new ContentsAdapter(this, result, this));
                }
            } else {
                // Without result_contents, the errors key is parsed as a JSON list of ApiError and
                // shown.
                List<ApiError> errorsList = new Gson().fromJson(data.getString("errors"),
                        new TypeToken<List<ApiError>>() {
                        }.getType());
                showErrors(errorsList);
            }
        }
    }

    @Override
    public void onCategorySelected(SkillmillExerciseCategoriesAdapter.Category category) {
        // Passes the negated connected flag as canPlayRoutines. The category screen therefore
        // offers its mark-as-done prompt only when this screen was started with the flag false or
        // without it.
        SkillmillContentCategoryRoutinesActivity.start(this, category, !getIntent().getBooleanExtra(ARGS_IS_SKILLMILL_CONNECTED, false));
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back always moves to the home activity's MyMovement page instead
        // of just finishing this one.
        HomeActivity.openPage(this, "MyMovement");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_skillmill_contents);
        setupToolbarWithAppColor(binding.toolbar, true, true, true);

        getSupportActionBar().setTitle(R.string.skillmill_title);
        binding.collapsingToolbar.setTitle(getString(R.string.skillmill_title));
        binding.appBar.addOnOffsetChangedListener(this);

        // The category strip scrolls horizontally, and its adapter reports taps to
        // onCategorySelected.
        binding.guideList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.guideList.setAdapter(new SkillmillExerciseCategoriesAdapter(SkillmillContentsActivity.this, SkillmillContentsActivity.this));


        playerManager = new ExoPlayerManager(this, binding.videoPlayer , this, null);

        if (savedInstanceState != null) {
            // Restores the position saved in onSaveInstanceState, falling back to 0 if the key is
            // missing.
            savedVideoPosition = savedInstanceState.getLong(ARGS_SAVED_VIDEO_POSITION, 0);
        } else {
            savedVideoPosition = 0l;
        }

        // Starts the fixed intro video at savedVideoPosition, so after recreation playback
        // continues where it stopped.
        playerManager.setSource("http://cdn.media.example/equipments/2bcb4159-7fa1-4379-8a36-36ba12ce84ea/videos/skillmill.mp4", savedVideoPosition, true, null);

        presenter = new ActivityPresenter(SkillmillContentsActivity.this, savedInstanceState, this);

        // Two separate requests for the GuideMe contents, one for routines and one for exercises.
        // Their replies may arrive in either order.
        ApplicationContentsBridge.requestContents(presenter, "GuideMe", CONTENT_TYPE_ROUTINE, REQUEST_CODE_CONTENTS);
        ApplicationContentsBridge.requestContents(presenter, "GuideMe", CONTENT_TYPE_EXERCISE, REQUEST_CODE_CONTENTS);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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

        // The player's current position is read at save time, so the value restored in onCreate
        // reflects where playback actually was.
        savedVideoPosition =  playerManager.getContentPosition();
        outState.putLong(ARGS_SAVED_VIDEO_POSITION, savedVideoPosition);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // The ratio goes from 0 when expanded to 1 when collapsed. The subtitle alpha is 1 -
        // ratio*10, so for example a ratio of 0.05 gives alpha 0.5.
        float ratio = (float) Math.abs(verticalOffset) / scrollRange;
        binding.subtitleText.setAlpha(1 - ratio * 10);
        updateBackIcon(ratio);
    }

    @Override
    public void onItemClick(ContentItem item) {
        // Every ".f4v" in the URL is swapped for ".mp4". No selection is kept here, and no result
        // from the player is handled.
        VideoPlayerActivity.startForResultWithLandscape(this, item.getVideoUrl().replace(".f4v", ".mp4"), true);
    }
}
