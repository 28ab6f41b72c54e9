package com.solnotor.lorlalia.workout.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfile;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityMacroGroupTypes;

import java.util.ArrayList;
import java.util.List;

import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import constants.FacilityConstants;

/**
 * Lists the activities done on one piece of equipment, found either by its id or by its
 * equipment attribute number (n_attr), on one type of equipment, or of one macro group for one
 * body part, page by page.
 */
public class PhysicalActivityItemsListActivity extends AddExerciseActivity implements AsyncResultListener {

    private static final String ARG_EQUIPMENT_ID = "equipment_id";
    private static final String ARG_EQUIPMENT_N_ATTR = "equipment_n_attr";
    private static final String ARG_EQUIPMENT_TYPE = "equipment_type";
    private static final String ARG_MACRO_GROUP = "macro_group";
    private static final String ARG_BODY_PART = "body_part";

    private ActivityPresenter presenter;
    private ActivityProfileAdapter adapter;
    private boolean loading;
    private int totalCount = Integer.MAX_VALUE;

    public static void startForEquipmentId(Activity activity, ExerciseRequestParams requestParams, String equipmentId) {
        open(activity, new Intent(activity, PhysicalActivityItemsListActivity.class)
                .putExtra(ARG_EQUIPMENT_ID, equipmentId), requestParams);
    }

    public static void startForEquipmentNAttr(Activity activity, ExerciseRequestParams requestParams, int equipmentNAttr) {
        open(activity, new Intent(activity, PhysicalActivityItemsListActivity.class)
                .putExtra(ARG_EQUIPMENT_N_ATTR, equipmentNAttr), requestParams);
    }

    public static void startForEquipmentType(Activity activity, ExerciseRequestParams requestParams, EquipmentTypes equipmentType) {
        open(activity, new Intent(activity, PhysicalActivityItemsListActivity.class)
                .putExtra(ARG_EQUIPMENT_TYPE, equipmentType.toString()), requestParams);
    }

    public static void startForBodyPart(Activity activity, ExerciseRequestParams requestParams,
                                        PhysicalActivityMacroGroupTypes macroGroup, BodyPartTypes bodyPart) {
        open(activity, new Intent(activity, PhysicalActivityItemsListActivity.class)
                .putExtra(ARG_MACRO_GROUP, macroGroup.toString())
                .putExtra(ARG_BODY_PART, bodyPart.toString()), requestParams);
    }

    /** By id, type or macro group the facility's list is searched; by n_attr the user's placar exercises are. */
    private String operationName() {
        if (getIntent().hasExtra(ARG_EQUIPMENT_ID)) {
            return "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES_BY_EQUIPMENT";
        }
        if (getIntent().hasExtra(ARG_EQUIPMENT_TYPE)) {
            return "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES_BY_EQUIPMENT_TYPE";
        }
        if (getIntent().hasExtra(ARG_MACRO_GROUP)) {
            return "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES_BY_GROUP";
        }
        return "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES_BY_EQUIPMENT_FOR_USER_REQUEST";
    }

    /** Adds what narrows the list to the page request. */
    private void fillPageRequest(Bundle bundle) {
        if (getIntent().hasExtra(ARG_EQUIPMENT_ID)) {
            bundle.putString(ARG_EQUIPMENT_ID, getIntent().getStringExtra(ARG_EQUIPMENT_ID));
        } else if (getIntent().hasExtra(ARG_EQUIPMENT_TYPE)) {
            bundle.putString(ARG_EQUIPMENT_TYPE, getIntent().getStringExtra(ARG_EQUIPMENT_TYPE));
        } else if (getIntent().hasExtra(ARG_MACRO_GROUP)) {
            bundle.putString(ARG_MACRO_GROUP, getIntent().getStringExtra(ARG_MACRO_GROUP));
            bundle.putString(ARG_BODY_PART, getIntent().getStringExtra(ARG_BODY_PART));
        } else {
            bundle.putInt(ARG_EQUIPMENT_N_ATTR, getIntent().getIntExtra(ARG_EQUIPMENT_N_ATTR, 0));
        }
    }

    private void requestNextPage() {
        if (loading || adapter.getItemCount() >= totalCount) {
            return;
        }
        loading = true;
        Bundle bundle = new Bundle();
        // 1-based inclusive range of ten items after the ones already shown.
        bundle.putInt("from", adapter.getItemCount() + 1);
        bundle.putInt("to", adapter.getItemCount() + 10);
        bundle.putString("facility_id", FacilityConstants.facilityId);
        fillPageRequest(bundle);
        presenter.startOperation(operationName(), bundle);
    }

    @Override
    public void onOperationResult(int requestCode, String operation, Bundle args, Bundle result) {
        if (!operationName().equals(operation)) {
            return;
        }
        loading = false;
        View pageLoading = findViewById(R.id.pageLoading);
        if (pageLoading != null) {
            pageLoading.setVisibility(View.GONE);
        }
        if (result != null && result.containsKey("items")) {
            List<ActivityProfile> items = new Gson().fromJson(result.getString("items"),
                    new TypeToken<ArrayList<ActivityProfile>>() { }.getType());
            adapter.appendItems(items);
            totalCount = result.getInt("total_count", 0);
        } else {
            // Stop paging after a failure; the list keeps what it has.
            totalCount = adapter.getItemCount();
            Toast.makeText(this, getString(R.string.common_failure_connection_unavailable), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void showContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_equipment_types_by_group);
        RecyclerView recyclerView = findViewById(R.id.list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActivityProfileAdapter();
        // A tap opens the chosen activity's detail, where it is added.
        adapter.onPick = new ActivityProfileAdapter.OnPick() {
            @Override
            public void onPick(ActivityProfile profile) {
                NewExerciseActivity.start(PhysicalActivityItemsListActivity.this, requestParams.setSelectedPhysicalActivityId(profile.getId()));
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Loads the next page once the last loaded row is visible.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    requestNextPage();
                }
            }
        });
        presenter = new ActivityPresenter(this, savedInstanceState, this);
        requestNextPage();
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

    /** One row per activity, showing its name. */
    static class ActivityProfileAdapter extends RecyclerView.Adapter<ActivityProfileAdapter.Holder> {
        private final List<ActivityProfile> items = new ArrayList<>();
        OnPick onPick;

        interface OnPick {
            void onPick(ActivityProfile profile);
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView nameText;

            Holder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(android.R.id.text1);
            }
        }

        void appendItems(List<ActivityProfile> newItems) {
            if (newItems == null) {
                return;
            }
            int start = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(start, newItems.size());
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.nameText.setText(items.get(position).getName());
            final ActivityProfile profile = items.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPick != null) {
                        onPick.onPick(profile);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
