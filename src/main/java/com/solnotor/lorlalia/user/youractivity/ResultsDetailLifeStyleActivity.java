/*
 * Detail screen for one lifestyle logbook entry, which arrives in the intent as Gson JSON and is
 * parsed back in onCreate. Once the repository delivers the user profile, loadDetails fills in the
 * header date, the data source, the headline move value and one stat row per measured item, and
 * wires up the share buttons. Each share button starts the same facility profile operation with a
 * different scope flag. A successful result is parsed into facility details and routed to Facebook
 * or Twitter sharing, while an error payload is shown through showErrors. The operation presenter
 * is paused, resumed and saved together with the activity.
 */
package com.solnotor.lorlalia.user.youractivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.core.model.FacilityDetails;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage.UserProfileStorage;
import com.solnotor.lorlalia.support.ModelFormatter;
import com.solnotor.lorlalia.v2.data.user.local.UserStorage;
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile;
import com.solnotor.lorlalia.v2.features.home.HomeActivity;
import com.solnotor.lorlalia.v2.utils.AppVersionConfig;

import app.databinding.WorkoutPropertyBinding;

import app.format.FormatUtils;
import app.format.ValueFormatter;

import java.util.List;

import app.base.BaseActivity;

import logbook.LogbookEntry;

import io.UserRepository2;

import app.user.UserService;

import app.network.ResourceObserver;

import com.google.gson.reflect.TypeToken;

import asyncop.ActivityPresenter;
import asyncop.AsyncOpRegistry;
import asyncop.AsyncResultListener;

import facility3.FacilityAction;

public class ResultsDetailLifeStyleActivity extends    BaseActivity implements View.OnClickListener, AsyncResultListener {

    /**
     * Set in onCreate from the intent JSON and read by every detail and share method.
     */
    protected LogbookEntry logbookItem;
    /**
     * Null until the profile observer fires; populateDetails reads its measurement system when it
     * builds the stat rows.
     */
    protected UserProfile userProfile;
    protected ActivityPresenter presenter;
    private LinearLayout contentLayout;

    private void shareOnFacebook(FacilityDetails facilityDetails){
        // The facility website is preferred as the shared link, and a null or empty one falls back
        // to this entry's share URL. The image uses the Facebook logo, or the general logo when
        // that one is null.
        String supportLink=facilityDetails.getWebSite();
        String supportLogo=facilityDetails.getFacebookLogoUrl()==null?facilityDetails.getLogoUrl(): facilityDetails.getFacebookLogoUrl();
        String mSharedURi=null;
        if(TextUtils.isEmpty(supportLink)){
            mSharedURi=getShareUrl();
        }else{
            mSharedURi=supportLink;
        }

        // The entry's note becomes the post's quote, and the link and image URIs are parsed from
        // the strings chosen above.
        ShareLinkContent.Builder shareLinkContentBuilder = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(mSharedURi))
                .setQuote(logbookItem.getNote())
                .setImageUrl(Uri.parse(supportLogo));

        ShareLinkContent content = shareLinkContentBuilder.build();

        ShareDialog.show(this, content);

    }

    private void shareOnTwitter(){
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        // Twitter always gets this entry's share URL as the url query parameter, opened through a
        // view intent; the facility details play no part here.
        webIntent.setData(Uri.parse("https://twitter.com/intent/tweet?url="+ getShareUrl() ));
        startActivity(webIntent);

    }

    public static void start(Context context, LogbookEntry logbookEntry) {
        Intent intent = new Intent(context, ResultsDetailLifeStyleActivity.class);
        // The whole entry travels as a JSON string, which onCreate turns back into a LogbookEntry
        // with Gson.
        intent.putExtra("args_logbook_item", (new Gson()).toJson(logbookEntry));
        context.startActivity(intent);
    }

    @Override
    public void onResult(int requestCode, String operation, Bundle arguments, Bundle data) {

        if ("com.solnotor.lorlalia.asyncop.FACILITY_PUBLIC_PROFILE_REQUEST".equals(operation)) {

            // The presence of the profile key marks success; otherwise the errors string is parsed
            // as a JSON list of ApiError.
            if (data.containsKey("result_facility_profile")) {
                String succResp = data.getString("result_facility_profile");
                FacilityDetails facilityDetail = (new Gson()).fromJson(succResp, FacilityDetails.class);
                    if (facilityDetail != null) {
                        // The scope flags come back in the original arguments, so this picks the
                        // button the user tapped; Facebook wins if both flags are set.
                        if (arguments.getBoolean("args_scope_facebook", false)) {
                            shareOnFacebook(facilityDetail);
                        } else if (arguments.getBoolean("args_scope_twitter", false)) {
                            shareOnTwitter();
                        }

                    }

            } else {
                Gson gson = new Gson();
                List<ApiError> error = gson.fromJson(data.getString("errors"),
                        new TypeToken<List<ApiError>>() {
                        }.getType());
                showErrors(error);
            }
        }
    }

    @Override
    public void onError(int requestCode, String operation) {

    }

    protected void addStatRow(int position, String title, String value, String um) {
        // Inflated with attach set to false so that the row can be placed at an explicit index
        // below.
        WorkoutPropertyBinding propertyBinding = WorkoutPropertyBinding.inflate(LayoutInflater.from(this), contentLayout, false);
        propertyBinding.setLabel(title);
        propertyBinding.setValue(value);
        propertyBinding.setUnit(um);
        // Inserting at a position pushes later children down. For example, rows added at 0, 1 and
        // 2 land ahead of a child already in contentLayout, which ends up at index 3.
        contentLayout.addView(propertyBinding.getRoot(), position);
    }

    protected void populateDetails() {
        TextView textViewDate = (TextView) findViewById(R.id.text_title_description);
        // date_at is a format string filled with the entry date in ISO form and its hour and
        // minute; the result is then prefixed with the last-update label and a space.
        String dateAt = String.format(getString(R.string.date_at), FormatUtils.formatIsoDate(logbookItem.getDate()), FormatUtils.formatHourMinute(logbookItem.getDate().getTime()));
        textViewDate.setText(getString(R.string.myactivities_last_update).concat(" ").concat(dateAt));

        TextView textViewMove = (TextView) findViewById(R.id.txtPropertyValue);
        TextView textViewMoveUnit = (TextView) findViewById(R.id.txtPropertyUm);

        TextView textViewSource = (TextView) findViewById(R.id.txt_source);
        String key = logbookItem.getAttributes().get("mwc_thirdparties_key");
        // Looks up a string resource whose name is the attribute value. An unknown name gives id
        // 0, and getString(0) throws NotFoundException, which is caught and logged, so the source
        // text stays as laid out.
        int resId = getResources().getIdentifier(key, "string", getPackageName());
        try {
            textViewSource.setText(getString(resId));
        }catch (Resources.NotFoundException ex){
            ex.printStackTrace();
            Log.e("LorlaLiaApp", "ERROR SOurce lifestyle", ex);
        }


        // Only a Move measurement feeds the headline value; without one, both the value view and
        // the unit view are hidden.
        MeasurementValue detailValue = ModelFormatter.findMatchingProperty(logbookItem.getItems(), PhysicalPropertyTypes.Move);
        if (detailValue != null) {
            // The headline reads the measurement system from UserProfileStorage, while the rows
            // below use the loaded userProfile.
            textViewMove.setText(ValueFormatter.getValueText(this, detailValue,
                    UserProfileStorage.create(this).getMeasurementSystem()));

            textViewMoveUnit.setText(ValueFormatter.getPropertyName(this, detailValue.getPhysicalProperty()));
        } else {
            textViewMove.setVisibility(View.GONE);
            textViewMoveUnit.setVisibility(View.GONE);
        }


        // Each item's row goes to its own index from indexOf, so two equal items both get the
        // first one's index. Rows are added on each call, not replaced.
        for (MeasurementValue item : logbookItem.getItems()) {
            addStatRow(logbookItem.getItems().indexOf(item), ValueFormatter.getPropertyName(this, item.getPhysicalProperty()), ValueFormatter.getValueLabel(this, item, userProfile.getMeasurementSystem()), ValueFormatter.formatQuantity(this, item.getPhysicalProperty(), item.getValue(), item.getUnitOfMeasure(), userProfile.getMeasurementSystem()));
        }

        this.findViewById(R.id.facebook_button).setOnClickListener(this);
        this.findViewById(R.id.twitter_button).setOnClickListener(this);
    }

    protected String getShareUrl() {
        // Joins the base share address, the public activity path and the entry id; for example, id
        // 42 ends in /public/activity/42.
        return String.format("%s%s%s", "http://www.share.example", "/public/activity/", logbookItem.getId());
    }

    protected void loadDetails() {
        // Runs from the profile observer on each delivery, so the views and share listeners are
        // set only after a profile exists.
        populateDetails();
    }

    protected void requestFacebookShare() {
        Bundle args= new Bundle();
        args.putBoolean("args_scope_facebook",true);
        // Both share requests start the same operation and differ only in the scope flag, which
        // onResult reads back from the arguments.
        presenter.startOperation("com.solnotor.lorlalia.asyncop.FACILITY_PUBLIC_PROFILE_REQUEST", args);
    }

    protected void requestTwitterShare() {
        Bundle args= new Bundle();
        args.putBoolean("args_scope_twitter",true);
        presenter.startOperation("com.solnotor.lorlalia.asyncop.FACILITY_PUBLIC_PROFILE_REQUEST", args);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 443 with RESULT_OK also closes this screen; every result still reaches
        // super afterwards.
        if (requestCode == 443 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When this extra marks the screen as shown after a workout, back goes to
        // HomeActivity.openFendaVia instead of the previous screen.
        if (getIntent().getBooleanExtra("args_showing_workout_results", false)) {
            HomeActivity.openFendaVia(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.facebook_button) {
            requestFacebookShare();
        } else if (view.getId() == R.id.twitter_button) {
            requestTwitterShare();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_detail_lifestyle);

        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setupToolbarWithAppColor(toolbar, true, true, true);
        getSupportActionBar().setTitle(getString(R.string.myactivities_daily_movement_inline));

        Intent intent = getIntent();
        // Parses the JSON stored by start; if the extra is missing, the entry is null.
        logbookItem = (new Gson()).fromJson(intent.getStringExtra("args_logbook_item"), LogbookEntry.class);

        // Registered before the presenter is built, so the profile operation name resolves to
        // FacilityAction.
        AsyncOpRegistry.getInstance(this).register("com.solnotor.lorlalia.asyncop.FACILITY_PUBLIC_PROFILE_REQUEST", FacilityAction.class);
        presenter = new ActivityPresenter(this, savedInstanceState, this);

        UserStorage userStorage = new UserStorage(this);
        UserService userService = new UserService(this, AppVersionConfig.current);
        UserRepository2 repository = new UserRepository2(this, userStorage, userService);

        repository.getUserProfile(false).observe(this, new ResourceObserver<UserProfile>() {
            @Override
            public synchronized void onError(UserProfile viewModel, String text) {
                // On error, a non-null profile still carried in the result is used as if the load
                // had succeeded; a null one leaves the screen unfilled.
                if (viewModel != null) {
                    onSuccess(viewModel);
                }
            }

            @Override
            public void onSuccess(UserProfile viewModel) {
                userProfile = viewModel;
                loadDetails();
            }

        });


        // Looked up after the observer is registered; addStatRow needs this field to be set by the
        // time a profile is delivered.
        contentLayout = (LinearLayout) findViewById(R.id.content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases loader 231 when the screen is destroyed.
        getSupportLoaderManager().destroyLoader(231);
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
        // The presenter is paused, resumed and saved with the activity, and onCreate rebuilds it
        // from the saved bundle.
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
