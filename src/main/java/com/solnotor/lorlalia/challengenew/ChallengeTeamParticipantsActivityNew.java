package com.solnotor.lorlalia.challengenew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranenex.backgroundfetch.StatusType;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeIndividual;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeTeamRanking;
import com.solnotor.lorlalia.sdk.android.challenges.model.IndividualList;

import java.util.Date;

import app.base.BaseActivity;
import app.ui.itemlist.SelectableItemList;
import app.work.TaskState;
import app.work.WorkManager;
import challengeitems.ChallengeParticipantItem;
import challenges2.ChallengeJoinFetchData;
import challenges2.ChallengeResult;

/**
 * shows the participants of one team of a challenge, ten at a time, the member's own row
 * highlighted; a member in no team may join this one while the challenge runs
 */
public class ChallengeTeamParticipantsActivityNew extends BaseActivity {

    private static final String ARGUMENT_CHALLENGE = "args_challenge";
    private static final String ARGUMENT_TEAM = "args_team";
    private static final String ARGUMENT_USER_JOINED = "args_user_joined";

    private WorkManager requests;
    private SelectableItemList<ChallengeParticipantItem> adapter;
    private ItemAdapter footerAdapter;
    private Challenge challenge;
    private ChallengeTeamRanking team;
    private boolean userJoined = false;
    private RecyclerView participantsList;
    private int loadedCount = 0;
    private RecyclerView.OnScrollListener scrollListener = null;

    public static Intent createIntent(Context context, Challenge challenge, ChallengeTeamRanking team, boolean userJoined) {
        Gson gson = new Gson();
        return new Intent(context, ChallengeTeamParticipantsActivityNew.class)
                .putExtra(ARGUMENT_CHALLENGE, gson.toJson(challenge))
                .putExtra(ARGUMENT_TEAM, gson.toJson(team))
                .putExtra(ARGUMENT_USER_JOINED, userJoined);
    }

    private void loadParticipants(int skip) {
        // ranks skip+1 to skip+10 of the team
        requests.enqueue(new ChallengeTeamFetchData(challenge.getId(), team.getId(), skip + 1, skip + 10), this::onParticipantsLoaded);
    }

    private void onParticipantsLoaded(TaskState state) {
        ChallengeTeamFetchData.ChallengeTeamResult result = (ChallengeTeamFetchData.ChallengeTeamResult) state.getValue();
        if (state.getStatus().getType() != StatusType.NO_ERRORS || result == null || result.getNeedsRefresh() || result.getTeam() == null) {
            Toast.makeText(getApplicationContext(), R.string.common_generic_error, Toast.LENGTH_SHORT).show();
            return;
        }
        IndividualList members = result.getTeam();
        ChallengeIndividual loggedUser = result.getParticipant();
        for (ChallengeIndividual individual : members.getIndividuals()) {
            adapter.addItem(new ChallengeParticipantItem(individual, loggedUser != null && individual.getUserId().equals(loggedUser.getUserId())));
        }
        footerAdapter.clear();
        if (loadedCount == 0 && members.getIndividuals().isEmpty()) {
            findViewById(R.id.text_no_participant).setVisibility(View.VISIBLE);
        }
        if (members.getIndividuals().size() < 10) {
            participantsList.removeOnScrollListener(scrollListener);
            scrollListener = null;
        } else if (scrollListener == null) {
            scrollListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
                @Override
                public void onLoadMore(int page) {
                    footerAdapter.clear();
                    footerAdapter.add(new ProgressItem().withEnabled(false));
                    loadedCount += 10;
                    loadParticipants(loadedCount);
                }
            };
            participantsList.addOnScrollListener(scrollListener);
        }
    }

    private void onJoinClick(View v) {
        v.setEnabled(false);
        requests.enqueue(new ChallengeJoinFetchData(challenge.getId(), team.getId()), this::onJoinResult);
    }

    private void onJoinResult(TaskState state) {
        if (state.getStatus().getType() == StatusType.NO_ERRORS && !((ChallengeResult) state.getValue()).getNeedsRefresh()) {
            Toast.makeText(this, String.format(getString(R.string.challenge_confirmation_individual), challenge.getName()), Toast.LENGTH_SHORT).show();
            userJoined = true;
            findViewById(R.id.buttonJoin).setVisibility(View.GONE);
            adapter.clear();
            loadedCount = 0;
            loadParticipants(0);
        } else {
            findViewById(R.id.buttonJoin).setEnabled(true);
            Toast.makeText(getApplicationContext(), R.string.common_generic_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        challenge = gson.fromJson(getIntent().getStringExtra(ARGUMENT_CHALLENGE), Challenge.class);
        team = gson.fromJson(getIntent().getStringExtra(ARGUMENT_TEAM), ChallengeTeamRanking.class);
        userJoined = getIntent().getBooleanExtra(ARGUMENT_USER_JOINED, false);
        setContentView(R.layout.activity_challenge_standings_individual);
        setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true, true, true);
        setTitle(team.getName());
        requests = new WorkManager(this);
        footerAdapter = new ItemAdapter<>();
        adapter = new SelectableItemList<>();
        adapter.addAdapter(1, footerAdapter);
        participantsList = (RecyclerView) findViewById(R.id.rcv_individuals);
        participantsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        participantsList.setAdapter(adapter);
        // a member in no team may join this one until the challenge ends
        if (!userJoined && !new Date().after(challenge.getEndDate())) {
            View join = findViewById(R.id.buttonJoin);
            join.setVisibility(View.VISIBLE);
            join.setOnClickListener(this::onJoinClick);
        }
        loadParticipants(loadedCount);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        requests.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requests.resume();
    }
}
