/*
 * Lists recently used physical activities and switches to a paged search when a query is
 * submitted, so the user can pick an activity for the current request. Two loaders feed it. Loader
 * 15 loads the current session and its activity list, which are used to detect duplicates. Loader
 * 17 loads the cached recent list. Searches run through the presenter as an async operation, and
 * their results are appended page by page. Losing focus on the search view returns to the recent
 * list. Tapping an item shows an exists dialog when the session already holds that activity;
 * otherwise it starts NewExerciseActivity with the request.
 */
package app.physicalactivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityItem;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.v2.features.scan.ScanActivity;
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel;
import com.solnotor.lorlalia.v2.utils.extension.ViewExtensionsKtKt;
import com.solnotor.lorlalia.workout.activity.add.AddExerciseActivity;
import com.solnotor.lorlalia.workout.activity.add.NewExerciseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.loader3.ActivityListLoader;
import app.adapters.RecentItemAdapter;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import app.dialogs2.ExerciseExistsDialog;
import constants.FacilityConstants;
import workout.loader.RecentActivitiesLoader;
import app.training2.ActivityList;
import app.training3.WorkoutUtils;
import app.ui3.BaseMenuFragment;
import bridaren.DialogUtils;

public class RecentPhysicalActivitiesFragment extends BaseMenuFragment implements AsyncResultListener, androidx.appcompat.widget.SearchView.OnQueryTextListener, View.OnFocusChangeListener, RecentItemAdapter.OnItemClickListener {

    private ActivityPresenter presenter;
    /**
     * Start offset of the last search page requested. The scroll listener adds 10 to it to fetch
     * the next page.
     */
    private int searchFrom;
    private PhysicalActivityCategoriesFragment.SearchHost searchHost;
    private RecentItemAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * True while a search request is pending and false once its results arrive. The scroll
     * listener asks for the next page only while it is false, which prevents duplicate requests
     * for one page.
     */
    private boolean hasMore = true;
    private int totalItems;
    private int visibleCount;
    /**
     * Holds the first visible position, not the last. Added to the visible child count, it gives
     * the index just past the bottom of the screen.
     */
    private int lastVisible;
    private SearchView searchView;
    private AddExerciseActivity.ExerciseRequestParams request;
    /**
     * Set by the session loader only when a session exists. While it is null, openDetail skips the
     * duplicate check.
     */
    private WorkoutSession2 plan;
    private ActivityList summary;
    private MenuItem searchMenuItem;

    public static RecentPhysicalActivitiesFragment newInstance(AddExerciseActivity.ExerciseRequestParams request) {
        RecentPhysicalActivitiesFragment fragment = new RecentPhysicalActivitiesFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("args_request_params", gson.toJson(request));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records the chosen id on the request first, so the dialog path and the activity path both
     * see it. With a session loaded, findIndexByCode looks the id up in summary. An index of 0 or
     * more means the activity is already present, so ExerciseExistsDialog is added over the
     * content view and onto the back stack instead of NewExerciseActivity being started.
     */
    private void openDetail(PhysicalActivityItem item) {
        request.setSelectedPhysicalActivityId(item.getId());
        if (plan != null) {
            int index = WorkoutUtils.ExerciseLookup.findIndexByCode(summary, item.getId());
            if (index > -1) {
                getFragmentManager()
                        .beginTransaction()
                        .setTransition(4097)
                        .add(android.R.id.content, ExerciseExistsDialog.newInstance(item, index))
                        .addToBackStack(ExerciseExistsDialog.class.getSimpleName())
                        .commit();
                return;
            }
        }
        NewExerciseActivity.start(getActivity(), request);
    }

    @Override
    public void onItemClick(PhysicalActivityItem item) {
        openDetail(item);
    }

    /**
     * Requests a window of 10 results and remembers the offset for paging. For example, from 20
     * sends from=20 and to=30.
     */
    private void searchPhysicalActivities(final String text, final int from) {
        searchFrom = from;
        Bundle args = new Bundle();
        args.putInt("to", from + 10);
        args.putInt("from", from);
        args.putString("facility_id", FacilityConstants.facilityId);
        args.putString("search_text", text);
        presenter.startOperation("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES", args);
    }

    /**
     * Clears the list and removes the paging listener so that scrolling no longer fetches search
     * pages, then starts loader 17. If a loader with that id is still alive, initLoader reuses it
     * and redelivers its last data.
     */
    private void showRecent() {

        showProgress();
        adapter.replaceItems(new ArrayList<PhysicalActivityItem>());
        recyclerView.setOnScrollListener(null);
        getLoaderManager().initLoader(17, new Bundle(), listLoaderCallbacks);
    }

    private void startSearch(final String text, final int from) {

        // Destroying the recent-list loader first stops a late recent-list result from replacing
        // the search results.
        getLoaderManager().destroyLoader(17);

        showProgress();
        adapter.replaceItems(new ArrayList<PhysicalActivityItem>());

        // Each search installs a fresh paging listener, which replaces any earlier one.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) { //check for scroll down
                    totalItems = layoutManager.getItemCount();
                    visibleCount = layoutManager.getChildCount();
                    lastVisible = layoutManager.findFirstVisibleItemPosition();

                    // Only downward scrolls reach this check. For example, with 30 items, 8
                    // visible children and a first visible position of 22, 8 + 22 = 30 reaches the
                    // count, so the page at searchFrom + 10 is fetched if no request is pending.
                    if (!hasMore && (visibleCount + lastVisible) >= totalItems) {
                        // Set before the request is sent, so further scroll events do not ask for
                        // the same page again.
                        hasMore = true;
                        // Uses the text currently in the search view, not the text that was passed
                        // to startSearch.
                        searchPhysicalActivities(searchView.getQuery().toString(), searchFrom + 10);
                    }

                }

            }
        });

        searchPhysicalActivities(text, from);
    }

    private void startScan() {
        ScanActivity.intentBuilder.start(getActivity(), false, ScanViewModel.ScanMode.TRAINING);
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public void onOperationResult(int i, String s, Bundle bundle, Bundle bundle1) {

        if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES".equals(s)) {
            // Clearing the pending flag re-enables paging, even after an empty page. Results are
            // appended rather than replaced, so pages pile up on the list that startSearch
            // cleared.
            hasMore = false;
            ArrayList<PhysicalActivityItem> searchResults = new Gson()
                    .fromJson(bundle1.getString("items"), new TypeToken<List<PhysicalActivityItem>>() {
            }.getType());
            adapter.addItems(searchResults);
            hideProgress();

        }

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Every submit restarts at offset 0 with a cleared list.
        startSearch(s, 0);
        return false;
    }

    @Override
    public void onOperationError(int i, String s) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept only if it implements the interface. onCreateOptionsMenu reads the
        // initial query from it.
        if (activity instanceof PhysicalActivityCategoriesFragment.SearchHost) {
            searchHost = (PhysicalActivityCategoriesFragment.SearchHost) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_add_exercise, menu);

        if (request.isEditingPrescription()) {
            MenuItem item = menu.findItem(R.id.scan_qr);
            item.setVisible(false);
        }

        searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(searchMenuItem);
        ViewExtensionsKtKt.tintSearchViewIcons(searchView);
        searchView.setQueryHint(getString(R.string.common_search));

        searchView.setOnQueryTextListener(this);
        // Focus changes go to onFocusChange, where losing focus leaves search mode.
        searchView.setOnQueryTextFocusChangeListener(this);

        // An initial query from the host opens the search view already filled in and runs the
        // search at once. Clearing the query afterwards stops a later menu rebuild from repeating
        // the search. Without an initial query, the recent list is loaded.
        if (searchHost.getInitialQuery() != null) {
            searchMenuItem.expandActionView();
            searchView.requestFocus();
            // Passing false sets the text without firing onQueryTextSubmit, so only the explicit
            // startSearch below runs the search.
            searchView.setQuery(searchHost.getInitialQuery(), false);
            // This starts the search directly, which also sets the scroll listener for paging.
            startSearch(searchHost.getInitialQuery(), 0);
            searchHost.clearInitialQuery();
        } else {
            showRecent();
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_recent_physical_activities, container, false);

        Gson gson = new Gson();
        request = gson.fromJson(getArguments()
                .getString("args_request_params"), AddExerciseActivity.ExerciseRequestParams.class);

        adapter = new RecentItemAdapter(getContext(), this);

        layoutManager = new LinearLayoutManager(getContext());

        recyclerView = (RecyclerView) result.findViewById(R.id.list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        presenter = new ActivityPresenter(getContext(), savedInstanceState, this);

        // The progress indicator shown here is hidden by the recent-list or search results, not by
        // loader 15.
        showProgress();
        getLoaderManager().initLoader(15, new Bundle(), activityLoaderCallbacks);

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loader 15 is released only here. The recent-list loader is instead dropped in
        // startSearch.
        getLoaderManager().destroyLoader(15);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Losing focus collapses the search item and reloads the recent list, which discards any
        // search results.
        if (!b) {
            searchMenuItem.collapseActionView();
            showRecent();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.scan_qr == item.getItemId()) {
            startScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    /**
     * A result without a session leaves plan and summary unchanged, so their earlier values, or
     * null, stay in use.
     */
    private androidx.loader.app.LoaderManager.LoaderCallbacks<ActivityListLoader.LoadResult> activityLoaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<ActivityListLoader.LoadResult>() {
        @Override
        public androidx.loader.content.Loader<ActivityListLoader.LoadResult> onCreateLoader(int id, Bundle args) {
            return new ActivityListLoader(getActivity());
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<ActivityListLoader.LoadResult> loader, ActivityListLoader.LoadResult data) {
            if (data != null && data.session != null) {
                plan = data.session;
                summary = data.details;
            }
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<ActivityListLoader.LoadResult> loader) {
            //not used
        }
    };

    private androidx.loader.app.LoaderManager.LoaderCallbacks<RecentActivitiesLoader.RecentResult> listLoaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<RecentActivitiesLoader.RecentResult>() {
        @Override
        public androidx.loader.content.Loader<RecentActivitiesLoader.RecentResult> onCreateLoader(int id, Bundle args) {
            return new RecentActivitiesLoader(getActivity());
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<RecentActivitiesLoader.RecentResult> loader, RecentActivitiesLoader.RecentResult data) {
            // An empty list that has not loaded yet calls DialogUtils.refresh and returns early.
            // The adapter is left untouched and the progress stays visible.
            if (data.activities.size() == 0 && !data.loaded) {
                DialogUtils.refresh(getActivity().getApplicationContext());
                return;
            }

            // Age is measured in milliseconds against the result timestamp. For example, a list
            // stamped 25 hours ago exceeds INTERVAL_DAY and triggers a refresh, but its items are
            // still shown below.
            long now = Calendar.getInstance().getTimeInMillis();
            // the cached list is older than a day
            if ((now - data.timestamp) > AlarmManager.INTERVAL_DAY) {
                DialogUtils.refresh(getActivity().getApplicationContext());
            }

            adapter.replaceItems(data.activities);
            hideProgress();
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<RecentActivitiesLoader.RecentResult> loader) {

        }
    };

}
