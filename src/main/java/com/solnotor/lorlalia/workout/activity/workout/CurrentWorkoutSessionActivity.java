package com.solnotor.lorlalia.workout.activity.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;

import app.auth.AccountHelper;
import app.base.BaseActivity;
import app.loader3.ActivityListLoader;
import app.network.AppExecutors;
import app.training2.ActivityList;
import app.training2.Exercise;
import bridaren.CloudSyncAdapter;

/**
 * Shows the current workout session: its name, how many exercises are done and its exercises in
 * order. Pull to refresh syncs the session with the server; the loader reloads on the engine's
 * session broadcasts.
 */
public class CurrentWorkoutSessionActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<ActivityListLoader.LoadResult> {

    private static final String ARG_OPEN_SESSION = "args_open_session";

    private OpenSessionArgs args;
    private SessionItemAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private boolean scrolledToPosition;

    /** Where to open the session; a negative position opens it at the top. */
    public static class OpenSessionArgs {
        public int physicalActivityPosition = -1;
    }

    public static void startWithArgs(Activity activity, OpenSessionArgs args) {
        // A detached fragment passes no activity; then there is nothing to start from.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CurrentWorkoutSessionActivity.class);
        intent.putExtra(ARG_OPEN_SESSION, new Gson().toJson(args));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_workout_session);
        args = new Gson().fromJson(getIntent().getStringExtra(ARG_OPEN_SESSION), OpenSessionArgs.class);
        if (args == null) {
            args = new OpenSessionArgs();
        }
        setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true, true, true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.mymovement_currentworkout);
        }
        recyclerView = findViewById(R.id.recyclerViewSessionExe);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SessionItemAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this::syncSession);
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /** Syncs the current session off the main thread; the sync's broadcast reloads the list. */
    private void syncSession() {
        final Context context = getApplicationContext();
        AppExecutors.INSTANCE.getDiskIO().execute(() -> {
            CloudSyncAdapter.syncCurrentSessionNotify(context, AccountHelper.getSavedAccount(context), new SyncResult(), true);
            runOnUiThread(() -> swipeRefresh.setRefreshing(false));
        });
    }

    @Override
    public Loader<ActivityListLoader.LoadResult> onCreateLoader(int id, Bundle bundle) {
        return new ActivityListLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<ActivityListLoader.LoadResult> loader, ActivityListLoader.LoadResult result) {
        // Without a running session there is nothing to show.
        if (result == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.txtViewWorkoutTitle)).setText(result.session.getName());
        ((TextView) findViewById(R.id.txtViewWorkoutSubtitle)).setText(
                getString(R.string.current_session_exercises_done, result.details.countCompleted()));
        adapter.setItems(result.details);
        // The requested exercise is scrolled to once, not on every reload.
        if (!scrolledToPosition && args.physicalActivityPosition > -1
                && args.physicalActivityPosition < result.details.size()) {
            recyclerView.scrollToPosition(args.physicalActivityPosition);
            scrolledToPosition = true;
        }
    }

    @Override
    public void onLoaderReset(Loader<ActivityListLoader.LoadResult> loader) {
        adapter.setItems(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** One row per session item: a single exercise's name or a group's name. */
    static class SessionItemAdapter extends RecyclerView.Adapter<SessionItemAdapter.Holder> {
        private ActivityList items;

        static class Holder extends RecyclerView.ViewHolder {
            final TextView nameText;

            Holder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(android.R.id.text1);
            }
        }

        void setItems(ActivityList items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Exercise item = items.get(position);
            // A row opens the exercise pager of the running session at that exercise.
            holder.itemView.setOnClickListener(v -> WorkoutSessionPhysicalActivitiesActivity.startForExecution((Activity) v.getContext(), holder.getAdapterPosition(), false));
            if (item.getActivity() != null) {
                holder.nameText.setText(item.getActivity().getName());
            } else if (item.getGroup() != null) {
                holder.nameText.setText(item.getGroup().getName());
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}
