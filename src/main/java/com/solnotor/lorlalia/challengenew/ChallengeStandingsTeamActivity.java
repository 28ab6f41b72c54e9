/*
 * Shows a paged list of a challenge's team standings and opens the participants screen of a team
 * when it is tapped. onCreate rebuilds the Challenge from the intent's Gson JSON, reads the user's
 * team id, and requests the first ten teams through WorkManager. onTeamsLoaded adds a
 * ChallengeTeamItem per team, clears the footer, and on a full page installs an endless-scroll
 * listener that asks for the next ten. The screen reuses the individual standings layout and its
 * list id.
 */
package com.solnotor.lorlalia.challengenew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dranenex.backgroundfetch.StatusType;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeRanking;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeTeamRanking;

import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import app.base.BaseActivity;
import app.ui.itemlist.SelectableItemList;
import app.work.TaskState;
import app.work.WorkManager;

import com.mikepenz.fastadapter.IAdapter;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

import challengeitems.ChallengeTeamItem;

import com.mikepenz.fastadapter_extensions.items.ProgressItem;

import java.util.Date;

/**
 * shows the teams participants of a challenge
 */

public class ChallengeStandingsTeamActivity extends BaseActivity {

    private static final String ARGUMENT_CHALLENGE = "args_challenge";
    /**
     * Holds a team id string, which is null when the user has joined no team.
     */
    private static final String ARGUMENT_USER_JOINED = "args_user_joined_team_id";

    private WorkManager requests;
    private SelectableItemList<ChallengeTeamItem> adapter;
    private ItemAdapter footerAdapter;
    private Challenge challenge;
    private String joinedTeamId;
    private RecyclerView teamsList;
    private int loadedCount = 0;
    private RecyclerView.OnScrollListener scrollListener = null;

    public static Intent createIntent(Context context, Challenge challenge, String joinedTeamId) {
        Intent intent = new Intent(context, ChallengeStandingsTeamActivity.class);
        Gson gson = new Gson();
        intent.putExtra(ARGUMENT_CHALLENGE, gson.toJson(challenge));
        intent.putExtra(ARGUMENT_USER_JOINED, joinedTeamId);
        return intent;
    }

    private void setupList() {
        teamsList = (RecyclerView) findViewById(R.id.rcv_individuals);
        teamsList.setLayoutManager(new LinearLayoutManager(ChallengeStandingsTeamActivity.this, RecyclerView.VERTICAL, false));
        teamsList.setAdapter(adapter);
    }

    private void onTeamsLoaded(TaskState state) {
        // Failed results and results needing a refresh are ignored, so no rows are added and the
        // footer is left as it is.
        if (state.getStatus().getType() == StatusType.NO_ERRORS && !((ChallengeStandingsFetchData.ChallengeStandingsResult) state.getValue()).getNeedsRefresh()) {
            ChallengeRanking standings = ((ChallengeStandingsFetchData.ChallengeStandingsResult) state.getValue()).getStandings();
            if (standings != null) {
                for (ChallengeTeamRanking individual : standings.getTeams()) {
                    // Highlights the row whose id equals the user's team id.
                    boolean isLoggedUser = joinedTeamId != null && individual.getId().equals(joinedTeamId);
                    Date actual = new Date();
                    Date challengeEnd = challenge.getEndDate();
                    // Passes whether this is the user's team, whether the user joined any team,
                    // whether the challenge is ongoing, and whether the current time is after the
                    // end date.
                    ChallengeTeamItem item = new ChallengeTeamItem(individual, isLoggedUser, joinedTeamId != null, challenge.getIsOnGoing(), actual.after(challengeEnd), false);
                    adapter.addItem(item);
                }
                footerAdapter.clear();
                // Fewer than 10 teams marks the last page, and removing the listener stops paging.
                if (standings.getTeams().size() < 10) {
                    teamsList.removeOnScrollListener(scrollListener);
                } else if (scrollListener == null) {
                    scrollListener = new EndlessRecyclerOnScrollListener(footerAdapter){
                        @Override
                        public void onLoadMore(int page) {
                            footerAdapter.clear();
                            footerAdapter.add(new ProgressItem().withEnabled(false));
                            // Example: after the first page at skip 0, the first load-more sets
                            // loadedCount to 10 and requests skip 10.
                            loadedCount+=10;
                            loadTeams(loadedCount);
                        }
                    };
                    teamsList.addOnScrollListener(scrollListener);
                }
            }
        }
    }

    private boolean onTeamClick(View view, IAdapter<ChallengeTeamItem> adapter, ChallengeTeamItem item, int position) {
        // Tells the participants screen whether the user belongs to any team, and returns true to
        // consume the click.
        startActivity(ChallengeTeamParticipantsActivityNew.createIntent(this, challenge, item.getTeam(), (joinedTeamId != null)));
        return true;
    }

    private void loadTeams(int skip) {
        // Sends skip + 1 and skip + 10, for example 11 and 20 for skip 10.
        requests.enqueue(new ChallengeStandingsFetchData(challenge.getId(), skip + 1, skip + 10), this::onTeamsLoaded);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        challenge = gson.fromJson(getIntent().getStringExtra(ARGUMENT_CHALLENGE), Challenge.class);
        joinedTeamId = getIntent().getStringExtra(ARGUMENT_USER_JOINED);
        setContentView(R.layout.activity_challenge_standings_individual);
        setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true, true, true);
        setTitle(getString(R.string.challenge_teams_title));
        requests = new WorkManager(this);
        footerAdapter = new ItemAdapter<>();
        adapter = new SelectableItemList<>();
        adapter.addAdapter(1, footerAdapter);
        setupList();
        // loadedCount is still 0 here, so this requests the first page.
        loadTeams(loadedCount);
        adapter.withOnClickListener(this::onTeamClick);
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
        // Pending requests are paused while the activity is in the background and resumed in
        // onResume.
        requests.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requests.resume();
    }
}
