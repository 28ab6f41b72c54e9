package com.solnotor.lorlalia.user.youractivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.solnotor.lorlalia.hr.activity.HrZonesDetailActivity;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails;
import com.solnotor.lorlalia.v2.data.user.local.UserStorage;
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile;
import com.solnotor.lorlalia.v2.features.home.HomeActivity;
import com.solnotor.lorlalia.v2.utils.AppVersionConfig;

import app.network.ResourceObserver;

import app.databinding.BaseWorkoutResultBinding;
import app.databinding.WorkoutPropertyBinding;

import app.base.BaseActivity;

import app.user.UserService;

import io.UserRepository2;

import com.google.gson.reflect.TypeToken;

import logbook.LogbookEntry;

import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;

import java.util.List;

/**
 * Abstract activity that show the result of an activity
 */
public abstract class AbstractActivityResultsActivity extends BaseActivity implements View.OnClickListener, AsyncResultListener{

	protected LogbookEntry logbookItem;
	protected BaseWorkoutResultBinding binding;
	protected UserProfile userProfile;

	protected ActivityPresenter presenter;


	/**
	 * Text displayed in header
	 * @return text
	 */
	protected abstract String getHeaderText();

	/**
	 * Action executed when the action button is clicked
	 */
	protected abstract void onActionButtonClicked();

	/**
	 * Action executed when detail Tile is clicked
	 */
	protected void onDetailTileClicked() {
		// nothing here
	}

	/**
	 * Action executed when profile of user is loaded
	 */
	protected abstract void onProfileLoaded();

	/**
	 * Define if the activity is showing workout results
	 * @return true if the activity is showing results
	 * otherwise false
	 */
	protected  boolean isShowingWorkoutResults(){
		// Returns false when the intent carries no such extra, so callers that omit it get the
		// normal results view and normal back navigation.
		return getIntent().getBooleanExtra("args_showing_workout_results", false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 443 with RESULT_OK closes this screen as well, so the user returns past it;
		// any other result is only passed on to the superclass.
		if (requestCode == 443 && resultCode == RESULT_OK){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Reads the same extra as isShowingWorkoutResults but directly, so an override of that
		// method does not change back navigation. When set, back goes to the facility area instead
		// of the previous screen.
		if(getIntent().getBooleanExtra("args_showing_workout_results", false)) {
			HomeActivity.openFendaVia(this);

		}else{
			super.onBackPressed();
		}
	}

	/**
	 * On button clicked handler
	 */
	@Override
	public void onClick(View v) {
		// forward button click to child class
		if (v.getId() == binding.actionButton.getId()) {
			onActionButtonClicked();
		} else if (v.getId() == R.id.detail_tile) {
			onDetailTileClicked();
		} else if (v.getId() == R.id.hr_workout_chart_info) {
			startActivity(new Intent(this, HrZonesDetailActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// inflate layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_results_detail);
		// Set before the header text and listener so the layout knows which mode it is in before
		// anything else is bound.
		binding.setShowingWorkoutResults(isShowingWorkoutResults());

		// set text
		binding.setHeaderText(getHeaderText());

		// set button action listener
		binding.setClickListener(this);

		// mark as loading
		binding.setLoading(true);

		// retrieve logbook item
		logbookItem = new Gson().fromJson(getIntent().getStringExtra("args_logbook_item"), LogbookEntry.class);

		// set toolbar
		setupToolbarWithAppColor(binding.toolbar, true, true, true);

		// show the logbook note in the action bar
        getSupportActionBar().C(logbookItem.getNote());

		// create presenter
		presenter = new ActivityPresenter(this, savedInstanceState, this);

		// The profile arrives asynchronously, so userProfile stays null until onProfileLoaded
		// runs; subclasses should not read it before that callback.
		UserRepository2 userRepository = new UserRepository2(this,new UserStorage(this),new UserService(this, AppVersionConfig.DEFAULT));
		userRepository.getUserProfile2(false).observe(this, new ResourceObserver<UserProfile>() {
			@Override
			public synchronized void onSuccess(UserProfile result, String preference) {
				// A null result is ignored, so onProfileLoaded is never called with a null
				// profile.
				if (result != null) onUserProfileReceived(result);
			}

			@Override
			public void onUserProfileReceived(UserProfile userProfile) {
				AbstractActivityResultsActivity.this.userProfile = userProfile;
				onProfileLoaded();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			// The toolbar home button goes through onBackPressed so it gets the same
			// workout-results redirect as the hardware back button.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Add row to table of stats
	 * @param iconId id of icon
	 * @param columnText header label for the stat
	 * @param valueText value of the stat
	 * @param unitText measurement unit of the stat
	 */
	protected void addStatRow(int iconId, String columnText, String valueText, String unitText) {
		// Inflated against contentLayout for layout params but not attached, then added to
		// statsContainer; rows appear in the order this method is called.
		WorkoutPropertyBinding workoutPropertyBinding = WorkoutPropertyBinding.inflate(LayoutInflater.from(this), binding.contentLayout, false);
		workoutPropertyBinding.setColumnText(columnText);
		workoutPropertyBinding.setValueText(valueText);
		workoutPropertyBinding.setUnitText(unitText);
		binding.statsContainer.addView(workoutPropertyBinding.getRoot());
	}

	@Override
	public void onPresenterEvent(int event, String request) {
		//empty
	}

	@Override
	protected void onPause() {
		super.onPause();
		presenter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		presenter.onSaveInstanceState(outState);
	}

	/**
	 * Get activity share url
	 * @return share url
	 */
	protected String getShareUrl() {
		// The share link is the portal host, the public activity path and the logbook entry id
		// joined with nothing between them.
		return String.format("%s%s%s", "http://www.fitness-portal.example", "/public/activity/", logbookItem.getId());
	}

	@Override
	public void onAsyncOperationResult(int requestToken, String operationIdentifier, Bundle requestData, Bundle responseData) {
		// Loading is cleared for every async result, including ones with other identifiers that
		// are otherwise ignored.
		binding.setLoading(false);

		// check if the result is for the facility profile request
		if ("com.solnotor.lorlalia.asyncop.FACILITY_PUBLIC_PROFILE_REQUEST".equals(operationIdentifier)) {

			// check if the facility profile was returned
			if (responseData.containsKey("result_facility_profile")) {

				// get facility profile
				FacilityDetails facilityDetails = new Gson().fromJson(responseData.getString("result_facility_profile"), FacilityDetails.class);

				// When a profile is returned, neither share runs if both scope flags are false;
				// Facebook wins if both are set.
				if (facilityDetails != null) {
					if (requestData.getBoolean("args_scope_facebook", false)) {
						shareToFacebook(facilityDetails);
					} else if (requestData.getBoolean("args_scope_twitter", false)) {
						shareToTwitter();
					}
				}
			} else {
				// parse the errors
				List<ApiError> errors = new Gson().fromJson(responseData.getString("errors"), new TypeToken<List<ApiError>>() {
				}.getType());

				// show errors
				showErrors(errors);
			}
		}
	}

	private void shareToFacebook(FacilityDetails facilityDetails) {

		String facilityWebsite = facilityDetails.getWebSite();
		// Falls back to the general logo when no Facebook-specific logo is set.
		String facebookLogoUrl = facilityDetails.getFacebookLogoUrl() == null ? facilityDetails.getLogoUrl() : facilityDetails.getFacebookLogoUrl();

		// An empty or null facility website is replaced by the public activity URL, so the shared
		// link is never empty.
		if (TextUtils.isEmpty(facilityWebsite)) {
			facilityWebsite = getShareUrl();
		}

		// build facebook link
		ShareLinkContent shareContent = new ShareLinkContent.Builder()
				.h(Uri.parse(facilityWebsite))
				.s(logbookItem.getNote())
				.t(Uri.parse(facebookLogoUrl))
				.build();

		// show  dialog
		ShareDialog.show(this, shareContent);
	}

	private void shareToTwitter() {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The share URL is appended as is, without encoding, to the tweet intent query.
		intent.setData(Uri.parse("https://twitter.com/intent/tweet?url=" + getShareUrl()));
		startActivity(intent);
	}
}
