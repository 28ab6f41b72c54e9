/*
 * Lists the routine videos of one exercise category, plays a chosen one full screen and, once it
 * has ended, can add it as an entry to a loaded program. onCreate asks the presenter for the
 * category's routines, and onOperationResult fills the list; if exactly one routine comes back, it
 * is opened straight away. onItemClick stores the item in selectedContent before it starts the
 * player. When the player reports that the video ended, and routines may be played, a mark-as-done
 * dialog is built. That dialog is shown from onResume, and its primary action starts a contents
 * loader whose result drives the add-activity operation. The binding's favorite flag is set true
 * when a request starts and false whenever any operation result arrives.
 */
package com.solnotor.lorlalia.scan.contents;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.base.BaseActivity;
import app.bridge.AddPhysicalActivityOp;
import app.contents.ApplicationContentsBridge;
import app.databinding.CollapsingHeaderBinding;
import app.ui5.ContentsAdapter;
import app.loader3.ContentsLoader;
import constants.FacilityConstants;
import com.solnotor.lorlalia.fragment.CommonDialogFragment;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import com.solnotor.lorlalia.scan.contents.adapter.SkillmillExerciseCategoriesAdapter;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.core.model.ContentItem;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityData;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.support.ModelFormatter;
import com.solnotor.lorlalia.v2.features.home.HomeActivity;
import bridaren.DialogUtils;
import com.solnotor.lorlalia.workout.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class SkillmillContentCategoryRoutinesActivity extends BaseActivity
        implements AppBarLayout.OnOffsetChangedListener, AsyncResultListener, ContentsAdapter.ContentClickListener, CommonDialogFragment.ActionListener {
    /**
     * Tag compared in onPrimaryAction and onSecondaryAction, and also used as the fragment tag
     * when the dialog is shown in onResume.
     */
    private static final String DIALOG_MARK_AS_DONE = "dialog_mark_as_done";

    /**
     * Bundle key under which selectedContent is saved as JSON, so the loader callback can still
     * read it after the activity is recreated.
     */
    private static final String ARGS_SELECTED_CONTENT = "args_selected_content";

    /**
     * Boolean extra. When it is false or absent, no mark-as-done dialog is built after a video
     * ends.
     */
    public static final String ARGS_CAN_PLAY_ROUTINES = "args_can_play_routines";
    public static final String ARGS_CATEGORY = "args_category";

    /**
     * Request code whose results onActivityResult handles itself. All other codes go to super.
     */
    private static final int REQUEST_ACTIVITY_EXPLAINED = 123;

    private static final int LOADER_GET_CONTENTS = 789;

    private ActivityPresenter presenter;

    private CollapsingHeaderBinding binding;

    /**
     * Read from the intent in onCreate; its name selects the contents to request, and its title
     * and highlight image fill the header.
     */
    private SkillmillExerciseCategoriesAdapter.Category category;

    /**
     * Non-null only while the dialog should be on screen. onPause dismisses it but keeps the
     * reference, so onResume shows it again. Either dialog action sets it back to null.
     */
    private CommonDialogFragment markDoneDialog;

    /**
     * Item last passed to onItemClick. Its extras supply the activity id and duration when the
     * entry is added.
     */
    private ContentItem selectedContent;

    private LoaderManager.LoaderCallbacks<ContentsLoader.ContentsLoadResult> contentsLoaderCallbacks = new LoaderManager.LoaderCallbacks<ContentsLoader.ContentsLoadResult>() {
        @Override
        public Loader<ContentsLoader.ContentsLoadResult> onCreateLoader(int id, Bundle args) {
            return new ContentsLoader(SkillmillContentCategoryRoutinesActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<ContentsLoader.ContentsLoadResult> loader, ContentsLoader.ContentsLoadResult data) {
            // A null load result is ignored. A result without a program shows the generic error
            // dialog instead of adding anything.
            if (data != null) {
                if (data.program != null) {
                    ArrayList<MeasurementValue> values = new ArrayList<>(1);
                    // The estimatedDuration extra is read as a Double and recorded in seconds as
                    // the entry's single duration target value.
                    values.add(new MeasurementValue().setValue((Double) selectedContent.getExtras().get("estimatedDuration"))
                            .setPhysicalProperty(PhysicalPropertyTypes.Duration)
                            .setUnitOfMeasure(MeasurementUnitTypes.Sec));
                    // The entry is added to the running session, at its next position; the add result
                    // returns through onOperationResult.
                    AddPhysicalActivityOp.enqueueAddPhysicalActivity(presenter,
                            new PhysicalActivityEntry()
                                    .setPhysicalActivityId((String) selectedContent.getExtras().get("physicalActivityId"))
                                    .setPosition(ModelFormatter.TrainingEfficacyHelper.getNextTrainingIndex(data.program))
                                    .setPhysicalActivityData(new PhysicalActivityData()
                                            .setTarget(PhysicalPropertyTypes.Duration)
                                            .setData(values)), data.program.getIdCr());
                } else {
                    DialogUtils.showErrorDialog(SkillmillContentCategoryRoutinesActivity.this, FacilityConstants.ERROR_MESSAGE);
                }
            }

        }

        @Override
        public void onLoaderReset(Loader<ContentsLoader.ContentsLoadResult> loader) {
        }
    };

    @TargetApi(Build.VERSION_CODES.M)
    private void updateBackIcon(float ratio) {
        // Uses two thresholds: dark at 0.9 and above, white at 0.88 and below. For a ratio such as
        // 0.89 the icon stays as it was, so small scroll jitter near the threshold does not swap
        // it back and forth.
        if (ratio >= 0.9f) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_dark);
        } else if (ratio <= 0.88f) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
    }

    public static void start(Activity activity, SkillmillExerciseCategoriesAdapter.Category category, boolean canPlayRoutines) {
        Intent intent = new Intent(activity, SkillmillContentCategoryRoutinesActivity.class);
        intent.putExtra(ARGS_CAN_PLAY_ROUTINES, canPlayRoutines);
        // The category goes into the intent as a Parcelable; onCreate reads it back and
        // dereferences it without a null check.
        intent.putExtra(ARGS_CATEGORY, category);
        activity.startActivity(intent);
    }

    @Override
    public void onError(int requestCode, String message) {

    }

    @Override
    public void onPrimaryAction(String tag, Bundle userData) {
        if (DIALOG_MARK_AS_DONE.equals(tag)) {
            // The dialog is dropped first, so onResume will not show it again.
            markDoneDialog = null;
            binding.setFavorite(true);

            // initLoader reuses an existing loader with this id and may deliver its last result
            // again. onSecondaryAction destroys it to prevent that.
            getSupportLoaderManager().initLoader(LOADER_GET_CONTENTS, null, contentsLoaderCallbacks);

        }
    }

    @Override
    public void onOperationResult(int requestCode, String operationName, Bundle params, Bundle data) {
        // Results are told apart by operation name, not by requestCode.
        if ("GetApplicationContentsOp".equals(operationName)) {
            if (data.containsKey("result_contents")) {
                // result_contents holds a JSON array of ContentItem. If it is absent, the errors
                // key is parsed as a list of ApiError and shown.
                ArrayList<ContentItem> result = new Gson().fromJson(data.getString("result_contents"), new TypeToken<ArrayList<ContentItem>>() {
                }.getType());
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                binding.recyclerView.setAdapter(new ContentsAdapter(this, result, this));
                // With exactly one routine, the list is skipped and that routine's video starts at
                // once.
                if (result.size()==1){
                    onItemClick(result.get(0));
                }
            } else {
                List<ApiError> errorsList = new Gson().fromJson(data.getString("errors"),
                        new TypeToken<List<ApiError>>() {
                        }.getType());
                showErrors(errorsList);
            }
        } else if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.ADD_PHYSICAL_ACTIVITY".equals(operationName)) {
            if (data.containsKey("result")) {
                HomeActivity.openPage(this, "MyMovement");
            } else {
                List<ApiError> errorsList = new Gson().fromJson(data.getString("errors"),
                        new TypeToken<List<ApiError>>() {
                        }.getType());
                showErrors(errorsList);
            }
        }
        // Runs for every operation name, including unknown ones, so favorite is cleared after any
        // result.
        binding.setFavorite(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ACTIVITY_EXPLAINED) {
            // Only a video that played to its end can lead to the dialog. Any other result code
            // from this request does nothing.
            if (resultCode == VideoPlayerActivity.RESULT_VIDEO_ENDED) {
                if (getIntent().getBooleanExtra(ARGS_CAN_PLAY_ROUTINES, false)) {
                    // The dialog is only created here, not shown. onActivityResult runs before
                    // onResume, and onResume then shows it.
                    markDoneDialog = CommonDialogFragment.newInstance(new CommonDialogFragment.Params()
                            .setTitle(DIALOG_MARK_AS_DONE)
                            .setImageResId(R.drawable.ic_completed)
                            .setNegativeText(getString(R.string.mark_as_done))
                            .setTag(getString(R.string.common_cancel))
                            .setMessage(getString(R.string.skillmill_markasdone_title))
                            .setPositiveText(getString(R.string.skillmill_markasdone_description)));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_skillmill_content_category_routines);
        // Favorite starts as true and stays so until the first operation result clears it.
        binding.setFavorite(true);
        category = getIntent().getParcelableExtra(ARGS_CATEGORY);
        setupToolbarWithAppColor(binding.toolbar, true, true, true);

        getSupportActionBar().setTitle(category.title);
        binding.collapsingToolbar.setTitle(category.title);
        binding.headerImage.setImageResource(category.highlightRes);
        binding.appBar.addOnOffsetChangedListener(this);


        // The presenter receives savedInstanceState here and writes into outState in
        // onSaveInstanceState. It is paused and resumed together with the activity.
        presenter = new ActivityPresenter(this, savedInstanceState, this);

        // Asks for routine contents of this category with the request code shared with
        // SkillmillContentsActivity. The reply comes back through onOperationResult.
        ApplicationContentsBridge.requestContents(presenter, category.name, SkillmillContentsActivity.CONTENT_TYPE_ROUTINE, SkillmillContentsActivity.REQUEST_CODE_CONTENTS);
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
        if (markDoneDialog != null) {
            markDoneDialog.dismiss();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Gson writes a null selectedContent as "null" and reads it back as null, so a missing
        // selection round-trips.
        selectedContent = new Gson().fromJson(savedInstanceState.getString(ARGS_SELECTED_CONTENT), ContentItem.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
        if (markDoneDialog != null) {
            markDoneDialog.show(getSupportFragmentManager(), DIALOG_MARK_AS_DONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that the loader callback can still read selectedContent if the activity was
        // recreated while the video played.
        outState.putString(ARGS_SELECTED_CONTENT, new Gson().toJson(selectedContent));

        presenter.saveState(outState);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // The ratio runs from 0 when expanded to 1 when fully collapsed. The title alpha is 1 -
        // ratio*10, so the title has already faded out after a tenth of the collapse; for example,
        // a ratio of 0.05 gives alpha 0.5.
        float ratio = (float) Math.abs(verticalOffset) / scrollRange;
        binding.titleView.setAlpha(1 - ratio * 10);
        updateBackIcon(ratio);
    }

    @Override
    public void onItemClick(ContentItem item) {
        selectedContent = item;
        // Every ".f4v" in the URL becomes ".mp4"; for example, clip.f4v plays as clip.mp4.
        VideoPlayerActivity.startForResultWithLandscape(this, item.getVideoUrl().replace(".f4v", ".mp4"), true);
    }

    @Override
    public void onSecondaryAction(String tag, Bundle userData) {
        if (DIALOG_MARK_AS_DONE.equals(tag)) {
            markDoneDialog = null;
            // Removing the loader means a later initLoader starts fresh rather than redelivering
            // an old result. The screen then closes.
            getSupportLoaderManager().destroyLoader(LOADER_GET_CONTENTS);
            finish();
        }
    }
}
