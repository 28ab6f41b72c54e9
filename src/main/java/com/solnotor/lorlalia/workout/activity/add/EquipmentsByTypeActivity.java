/*
 * Shows a paged, endlessly scrolling list of equipment usages, optionally filtered by a body part
 * and an equipment macro group passed as enum names in the launching intent. onCreate decodes the
 * intent, sets up the list and its scroll listener, creates the presenter and asks for the first
 * page. requestNextPage sends a GET_EQUIPMENTS_BY_TYPE operation through the presenter, and
 * onOperationResult appends the items, shows the first API error or a connection toast. The
 * loading flag, shared by the scroll listener, requestNextPage and the result handler, keeps at
 * most one page request open. Tapping an item opens the activity list for that equipment.
 */
package com.solnotor.lorlalia.workout.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentMacroGroupTypes;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentUsage;

import app.adapters.ItemAdapter;
import app.base.BaseActivity;
import constants.FacilityConstants;
import com.google.gson.reflect.TypeToken;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;

import java.util.ArrayList;
import java.util.List;

public class EquipmentsByTypeActivity extends BaseActivity implements AsyncResultListener, ItemAdapter.OnItemClickListener {

    private ActivityPresenter presenter;
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Scroll metrics written and read only inside the scroll listener.
     */
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisibleItems = 0;
    /**
     * Starts true so scroll events before the first result cannot request a page.
     */
    private boolean loading = true;

    private EquipmentMacroGroupTypes selectedEquipmentGroup;
    private BodyPartTypes selectedBodyPart;
    private AddExerciseActivity.ExerciseRequestParams requestParams;

    @Override
    public void onError(int operationId, String operationName) {

    }

    private void requestNextPage() {
        // Set before the request goes out so further scroll events cannot queue a second request
        // for the same range; onOperationResult clears it.
        loading = true;
        hidePageLoading();

        final Bundle bundle = new Bundle();
        // The range follows the current item count: with 20 items shown it asks for 21 through 30,
        // and on the empty list for 1 through 10.
        bundle.putInt("to", adapter.getItemCount() + 10);
        bundle.putInt("from", adapter.getItemCount() + 1);
        bundle.putString("facility_id", FacilityConstants.facilityId);
        // A missing filter is sent as null rather than omitted.
        bundle.putString("body_part", selectedBodyPart != null ? selectedBodyPart.toString() : null);
        bundle.putString("macro_group", selectedEquipmentGroup != null ? selectedEquipmentGroup.toString() : null);
        presenter.startOperation("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.GET_EQUIPMENTS_BY_TYPE", bundle);
    }

    /**
     * Enum filters travel as their string form and are rebuilt with valueOf in onCreate, so both
     * sides must agree on the constant names; request code 13 is the one onActivityResult checks.
     */
    public static void start(final Activity activity,
                             AddExerciseActivity.ExerciseRequestParams requestParams,
                             EquipmentMacroGroupTypes equipmentGroup,
                             BodyPartTypes bodyPart) {
        final Intent intent = new Intent(activity, EquipmentsByTypeActivity.class);
        intent.putExtra("equipment_group", equipmentGroup != null ? equipmentGroup.toString() : null);
        // The request params are carried as JSON and parsed back with Gson in onCreate.
        intent.putExtra("args_request_params", new Gson().toJson(requestParams));
        intent.putExtra("body_part", bodyPart != null ? bodyPart.toString() : null);
        activity.startActivityForResult(intent, 13);
    }

    @Override
    public void onOperationResult(final int i, final String operationName, final Bundle request, final Bundle result) {
        // Results of any other operation are ignored.
        if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.GET_EQUIPMENTS_BY_TYPE".equals(operationName)) {
            showPageLoading();
            // Cleared on every outcome, including errors, so a later scroll can retry the same
            // range.
            loading = false;
            if (result.containsKey("items")) {
                final ArrayList<EquipmentUsage> items = new Gson().fromJson(result.getString("items"), new TypeToken<ArrayList<EquipmentUsage>>() {
                }.getType());
                adapter.appendItems(items);
                // With no total_count the default 0 removes the listener after the first page;
                // with 25 in total, the pages bring 10, 20 and then 25 items, and the third page
                // stops paging.
                final int totalCount = result.getInt("total_count", 0);
                if (adapter.getItemCount() >= totalCount) {
                    recyclerView.setOnScrollListener(null);
                }
            } else if (result.containsKey("errors")) {
                final java.util.List<ApiError> errors = new Gson().fromJson(result.getString("errors"), new TypeToken<List<ApiError>>() {
                }.getType());
                // Only the first error is shown.
                if (errors.size() > 0) {
                    showDialog("dialog_search_facilities_error", getString(R.string.dialog_information_title),
                            errors.get(0).getErrorMessage(), getString(R.string.common_ok), null, null);
                }
            } else {
                // Neither items nor errors came back.
                Toast.makeText(this, getString(R.string.common_failure_connection_unavailable), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 13) {
            // Result code 12 is passed on to this screen's caller and this screen closes, so the
            // code propagates back through the chain; other result codes for request 13 are
            // dropped.
            if (resultCode == 12) {
                setResult(12);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_types_by_group);
        requestParams = new Gson().fromJson(getIntent().getStringExtra("args_request_params"), AddExerciseActivity.ExerciseRequestParams.class);
        final String bodyPartName = getIntent().getStringExtra("body_part");
        if (bodyPartName != null) {
            // valueOf throws IllegalArgumentException if the name matches no constant.
            selectedBodyPart = BodyPartTypes.valueOf(bodyPartName);
        }
        final String groupName = getIntent().getStringExtra("equipment_group");
        if (groupName != null) {
            selectedEquipmentGroup = EquipmentMacroGroupTypes.valueOf(groupName);
        }
        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page when scrolling down reaches the end of the list
                if (dy > 0) {
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if (!loading) {
                        // Fires when the last item is on screen: with 10 items, 5 child views and
                        // the first visible at position 5, 5 + 5 ≥ 10 requests the next page.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            requestNextPage();
                        }
                    }
                }
            }
        });
        setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true, true, true);
        getSupportActionBar().setTitle(R.string.addexe_title);
        // Must exist before requestNextPage, which starts the operation through it.
        presenter = new ActivityPresenter(this, savedInstanceState, this);
        requestNextPage();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle calls are forwarded so the presenter can follow the activity state.
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the presenter save its state, which it receives again through its constructor on
        // recreation.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(EquipmentUsage equipmentUsage) {
        // The same request params are passed on with the tapped equipment's id.
        PhysicalActivityItemsListActivity.startForEquipmentId(this, requestParams, equipmentUsage.getId());
    }
}
