package com.solnotor.lorlalia.workout.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.solnotor.lorlalia.v2.utils.ExoPlayerManager;

/**
 * Plays one video full screen. The caller gets RESULT_VIDEO_ENDED back (request code
 * REQUEST_VIDEO) when the video was watched to its end.
 */
public class VideoPlayerActivity extends AppCompatActivity implements ExoPlayerManager.PlaybackCallback {

    public static final int REQUEST_VIDEO = 123;
    public static final int RESULT_VIDEO_ENDED = 4;

    private static final String ARGS_VIDEO_URL = "args_video_url";
    private static final String ARGS_AUTO_PLAY = "args_auto_play";
    private static final String ARGS_LANDSCAPE = "args_landscape";
    private static final String ARGS_SAVED_POSITION = "args_saved_position";

    private ExoPlayerManager playerManager;

    /**
     * Opens the video in landscape; with autoPlay it starts as soon as it is loaded, otherwise
     * it waits for the player controls.
     */
    public static void startForResultWithLandscape(Activity activity, String videoUrl, boolean autoPlay) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra(ARGS_VIDEO_URL, videoUrl);
        intent.putExtra(ARGS_AUTO_PLAY, autoPlay);
        intent.putExtra(ARGS_LANDSCAPE, true);
        activity.startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * With landscapeBlock the video opens locked to landscape as startForResultWithLandscape does;
     * without it the player follows the device's rotation.
     */
    public static void startForResultWithLandscapeBlock(Activity activity, String videoUrl, boolean autoPlay, boolean landscapeBlock) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra(ARGS_VIDEO_URL, videoUrl);
        intent.putExtra(ARGS_AUTO_PLAY, autoPlay);
        intent.putExtra(ARGS_LANDSCAPE, landscapeBlock);
        activity.startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(ARGS_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        PlayerView playerView = new PlayerView(this);
        setContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        long position = savedInstanceState != null ? savedInstanceState.getLong(ARGS_SAVED_POSITION, 0) : 0;
        playerManager = new ExoPlayerManager(this, playerView, this, this);
        String url = getIntent().getStringExtra(ARGS_VIDEO_URL);
        if (url != null) {
            playerManager.setSource(url, position, false, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerManager.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARGS_SAVED_POSITION, playerManager.getContentPosition());
    }

    @Override
    public void onPaused() {
        if (getIntent().getBooleanExtra(ARGS_AUTO_PLAY, false)) {
            playerManager.play((Long) null);
        }
    }

    @Override
    public void onEnded() {
        setResult(RESULT_VIDEO_ENDED);
        finish();
    }
}
