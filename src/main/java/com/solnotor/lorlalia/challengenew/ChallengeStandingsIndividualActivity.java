/*
 * Shows a paged list of a challenge's individual participants and, when allowed, a join button.
 * onCreate rebuilds the Challenge from the intent's Gson JSON, links a footer ItemAdapter to the
 * list, and requests the first page through WorkManager. Each successful page in
 * onParticipantsLoaded adds rows, fetches the user profile and the Boolean returned by
 * recordUserAction, and on a full page installs an endless-scroll listener that asks for the next
 * ten. Joining goes through onJoinClick and then joinChallenge, which either sends the join
 * request or opens the membership upgrade feature.
 */
package com.solnotor.lorlalia.challengenew;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dranenex.backgroundfetch.StatusType;
import com.solnotor.lorlalia.dialogs.MwAlertDialog;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeIndividual;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeParticipantsTypes;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeRanking;
import com.solnotor.lorlalia.sdk.android.core.widget.FloatingAppButton;
import com.solnotor.lorlalia.v2.data.user.local.UserStorage;
import com.solnotor.lorlalia.v2.data.user.local.model.UserProfile;
import com.solnotor.lorlalia.v2.features.home.HomeActivity;
import com.solnotor.lorlalia.v2.utils.AppVersionConfig;

import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import app.base.BaseActivity;
import app.client.LiveDataExtKt;
import app.network.ResourceObserver;
import app.ui.dialog.LoadingDialogFragment;
import app.ui.itemlist.SelectableItemList;
import app.user.UserService;
import app.work.TaskState;
import app.work.WorkManager;

import challenges2.ChallengeJoinFetchData;
import challenges2.ChallengeResult;

import constants.FacilityConstants;

import io.UserRepository2;

import kotlin.Pair;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

import challengeitems.ChallengeParticipantItem;

import com.mikepenz.fastadapter_extensions.items.ProgressItem;

/**
 * shows the individual participants of a challenge
 */

public class ChallengeStandingsIndividualActivity extends BaseActivity {

    /**
     * createIntent and onCreate must use the same keys for the extras.
     */
    private static final String ARGUMENT_CHALLENGE = "args_challenge";
    private static final String ARGUMENT_USER_JOINED = "args_user_joined";

    private WorkManager requests;
    private SelectableItemList<ChallengeParticipantItem> adapter;
    private ItemAdapter footerAdapter;
    private Challenge challenge;
    private RecyclerView participantsList;
    /**
     * Set from the intent. When true, the join button is never shown.
     */
    private boolean userJoined = false;
    /**
     * Second value of the zipped pair. It decides whether the join button appears and whether
     * joinChallenge sends a request or opens the upgrade feature.
     */
    private boolean isJoined = false;
    /**
     * Offset of the last requested page, raised by 10 on each load-more.
     */
    private int loadedCount = 0;
    /**
     * Stays null until the first page holding at least 10 entries, and is created only once.
     */
    private RecyclerView.OnScrollListener scrollListener = null;
    /**
     * Stays null until the profile observer fires, and onJoinClick treats null as a profile that
     * is not public.
     */
    private UserProfile userProfile;

    /**
     * Posts the dismissal to the current thread's looper, so it runs after the current callback
     * returns, and only if the activity is active.
     */
    private void dismissLoadingDelayed() {
        if (isActive()) {
            new Handler().post(ChallengeStandingsIndividualActivity.this::dismissLoadingDialog);
        }
    }

    private void joinChallenge() {
        if (isJoined) {
            showLoadingDialog();
            // onJoinResult dismisses the loading dialog shown just above.
            requests.enqueue(new ChallengeJoinFetchData(challenge.getId(), null), this::onJoinResult);
        } else {
            FacilityConstants.openFeature(this, "membership_upgrade");
        }
    }

    public static Intent createIntent(Context context, Challenge challenge, boolean userJoined) {
        Intent intent = new Intent(context, ChallengeStandingsIndividualActivity.class);
        Gson gson = new Gson();
        // The Challenge travels as a JSON string extra, and onCreate parses it back with Gson.
        intent.putExtra(ARGUMENT_CHALLENGE, gson.toJson(challenge));
        intent.putExtra(ARGUMENT_USER_JOINED, userJoined);
        return intent;
    }

    private void setupList() {
        participantsList = (RecyclerView) findViewById(R.id.rcv_individuals);
        participantsList.setLayoutManager(new LinearLayoutManager(ChallengeStandingsIndividualActivity.this, RecyclerView.VERTICAL, false));
        participantsList.setAdapter(adapter);
        // Uses the participant count on the Challenge, not the loaded rows. The empty-state text
        // is shown here and never hidden again.
        if (challenge.getParticipants() == 0) {
            TextView textNoParticipants = findViewById(R.id.text_no_participant);
            textNoParticipants.setVisibility(View.VISIBLE);
        }
    }

    private void onJoinClick() {

        if (!isNetworkConnected()) {
            showDialog("dialog_delete_confirm", getString(R.string.common_failure_connection_unavailable), getString(R.string.common_ok), null, null, null);
            return;
        } else {
            // && binds before ||, so team challenges skip the privacy warning whatever the
            // profile. Individual challenges need a non-null profile whose privacy is PUBLIC.
            if (userProfile != null && UserProfile.Privacy.PUBLIC.equals(userProfile.getPrivacy()) || challenge.getParticipantsType().equals(ChallengeParticipantsTypes.Team)) {
                joinChallenge();
            } else {
                MwAlertDialog.newInstance(new MwAlertDialog.Params()
                        .setTitle(getString(R.string.challenge_privacy_title))
                        .setMessage(getString(R.string.challenge_privacy_text))
                        .setIconRes(2131231615)
                        .setMainActionText(getString(R.string.challenge_join))
                )
                        .setListener(privacyListener)
                        .show(getSupportFragmentManager(), "JoinChallengePrivacyWarning");
            }
        }
    }

    /**
     * Only the main action is overridden, so confirming the privacy warning joins, and every other
     * action does nothing.
     */
    MwAlertDialog.NoOpActionListener privacyListener = new MwAlertDialog.NoOpActionListener() {
        @Override
        public void onMainActionClicked(String tag) {
            super.onMainActionClicked(tag);
            joinChallenge();
        }
    };

    private void onJoinResult(TaskState state) {
        dismissLoadingDelayed();
        // Success needs NO_ERRORS and needsRefresh false. On success a toast shows with the
        // challenge name and the app goes home. Any other result shows the generic error toast.
        if (state.getStatus().getType() == StatusType.NO_ERRORS && !((ChallengeResult) state.getValue()).getNeedsRefresh()) {
            Toast.makeText(this, String.format(getString(R.string.challenge_confirmation_individual), challenge.getName()), Toast.LENGTH_SHORT).show();
            HomeActivity.openFendaVia(getApplicationContext());

        } else {
            Toast.makeText(getApplicationContext(), R.string.common_generic_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissLoadingDialog() {
        LoadingDialogFragment.dismissLoading(getSupportFragmentManager());
    }

    private void onParticipantsLoaded(TaskState state) {
        // Results with errors or needsRefresh add no rows, but showJoinButton still runs at the
        // end.
        if (state.getStatus().getType() == StatusType.NO_ERRORS && !((ChallengeStandingsFetchData.ChallengeStandingsResult) state.getValue()).getNeedsRefresh()) {

            Context appContext = getApplicationContext();
            UserRepository2 userRepo = new UserRepository2(appContext,
                    new UserStorage(appContext),
                    new UserService(appContext, AppVersionConfig.DEFAULT));
            // Runs on every successful page, so each page creates a new repository and adds
            // another observer on the zipped profile and recordUserAction results.
            LiveDataExtKt.zipResources2(userRepo.getUserProfile(false), userRepo.recordUserAction(FacilityConstants.facilityId, "join_challenge"))
                    .observe(this, new ResourceObserver<Pair<UserProfile, Boolean>>() {
                        @Override
                        public synchronized void onError(Pair<UserProfile, Boolean> data, String error) {
                            // Data that arrives with an error still updates the fields.
                            if (data != null)
                                onSuccess(data);
                        }

                        @Override
                        public void onSuccess(Pair<UserProfile, Boolean> profile) {
                            // The fields are set when LiveData delivers a value. showJoinButton
                            // reads isJoined at the end of the caller, so it sees only what has
                            // been delivered by then.
                            userProfile = profile.getFirst();
                            isJoined = profile.getSecond();
                        }
                    });

            ChallengeRanking standings = ((ChallengeStandingsFetchData.ChallengeStandingsResult) state.getValue()).getStandings();
            if (standings != null) {
                ChallengeIndividual loggedUser = ((ChallengeStandingsFetchData.ChallengeStandingsResult) state.getValue()).getParticipant();
                for (ChallengeIndividual individual : standings.getIndividuals()) {
                    boolean isLoggedUser = false;
                    if (loggedUser != null) {
                        // The logged user is matched by display name, so every participant with
                        // that same name is highlighted. A null participant means no row is
                        // highlighted.
                        isLoggedUser = individual.getUserDisplayName().equals(loggedUser.getUserDisplayName());
                    }
                    ChallengeParticipantItem item = new ChallengeParticipantItem(individual, isLoggedUser);
                    adapter.addItem(item);
                }
                // Removes the progress item that onLoadMore put in the footer.
                footerAdapter.clear();
                // A page with fewer than 10 entries is the last one, and removing the listener
                // stops further requests.
                if (standings.getIndividuals().size() < 10) {
                    participantsList.removeOnScrollListener(scrollListener);
                } else if (scrollListener == null) {
                    scrollListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
                        @Override
                        public void onLoadMore(int page) {
                            footerAdapter.clear();
                            footerAdapter.add(new ProgressItem().withEnabled(false));
                            // Example: the first page used skip 0. The first load-more sets
                            // loadedCount to 10 and requests with skip 10.
                            loadedCount += 10;
                            loadParticipants(loadedCount);
                        }
                    };
                    participantsList.addOnScrollListener(scrollListener);
                }
            }

        }
        showJoinButton();
    }

    private void onJoinButtonClick(View v) {
            onJoinClick();
    }

    private void loadParticipants(int skip) {
        // The bounds are skip + 1 and skip + 10. For example, skip 20 sends 21 and 30.
        requests.enqueue(new ChallengeStandingsFetchData(challenge.getId(), skip + 1, skip + 10), this::onParticipantsLoaded);
    }

    private void showJoinButton() {
        // Shown only when the intent did not mark the user as joined and isJoined is true.
        if (!userJoined && isJoined) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) participantsList.getLayoutParams();
            // Adds a bottom margin of 60dp, using the system display density, to the list when the
            // button is shown.
            params.setMargins(0, 0, 0, (int) (60 * Resources.getSystem().getDisplayMetrics().density));
            participantsList.setLayoutParams(params);
            final Button joinButton = (FloatingAppButton) findViewById(R.id.buttonJoin);
            joinButton.setVisibility(View.VISIBLE);
            // Runs after every loaded page, so the margin and listener are set again each time.
            joinButton.setOnClickListener(this::onJoinButtonClick);
        }
    }

    private void showLoadingDialog() {
        if (isActive())
            LoadingDialogFragment.showLoading(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userJoined = getIntent().getBooleanExtra(ARGUMENT_USER_JOINED, false);
        Gson gson = new Gson();
        // The challenge extra must be present, because the Challenge is used right away.
        challenge = gson.fromJson(getIntent().getStringExtra(ARGUMENT_CHALLENGE), Challenge.class);
        setContentView(R.layout.activity_challenge_standings_individual);
        setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true, true, true);
        if (challenge.getIsOnGoing()) {
            setTitle(getString(R.string.challenge_participants_started));
        } else {
            setTitle(getString(R.string.challenge_participants_notstarted));
        }
        requests = new WorkManager(this);
        footerAdapter = new ItemAdapter<>();
        adapter = new SelectableItemList<>();
        // The footer adapter holds only the load-more progress item.
        adapter.addAdapter(1, footerAdapter);
        setupList();
        // Skip 0 requests the first ten participants.
        loadParticipants(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending WorkManager requests follow the activity lifecycle: paused here and resumed in
        // onResume.
        requests.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requests.resume();
    }
}
