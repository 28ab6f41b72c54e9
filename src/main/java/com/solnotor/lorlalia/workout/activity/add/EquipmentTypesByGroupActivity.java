package com.solnotor.lorlalia.workout.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentGroupTypes;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentTypeInfo;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CatalogAdapter;
import app.base.BaseActivity;
import asyncop.ActivityPresenter;
import asyncop.AsyncResultListener;
import constants.FacilityConstants;

/**
 * Lists the facility's equipment types of one equipment group (the cardio category); a tap lists
 * the activities done on that type of equipment.
 */
public class EquipmentTypesByGroupActivity extends BaseActivity implements AsyncResultListener, CatalogAdapter.OnItemClickListener {

    private ActivityPresenter presenter;
    private CatalogAdapter adapter;
    private AddExerciseActivity.ExerciseRequestParams requestParams;

    public static void launch(Activity activity, AddExerciseActivity.ExerciseRequestParams requestParams,
                              EquipmentGroupTypes equipmentGroup) {
        // The group travels as its name, as ListEquipmentGroupOp reads it back with valueOf.
        AddExerciseActivity.open(activity, new Intent(activity, EquipmentTypesByGroupActivity.class)
                .putExtra("equipment_group", equipmentGroup.toString()), requestParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_types_by_group);
        setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true, true, true);
        getSupportActionBar().setTitle(R.string.addexe_category_cardio);
        requestParams = new Gson().fromJson(getIntent().getStringExtra(AddExerciseActivity.ARG_REQUEST_PARAMS), AddExerciseActivity.ExerciseRequestParams.class);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CatalogAdapter(new ArrayList<>(), this);
        list.setAdapter(adapter);
        presenter = new ActivityPresenter(this, savedInstanceState, this);

        Bundle bundle = new Bundle();
        bundle.putString("equipment_group", getIntent().getStringExtra("equipment_group"));
        bundle.putString("facility_id", FacilityConstants.facilityId);
        presenter.startOperation("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.GET_EQUIPMENT_TYPES", bundle);
    }

    @Override
    public void onOperationResult(int requestCode, String operation, Bundle args, Bundle result) {
        if ("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.GET_EQUIPMENT_TYPES".equals(operation)) {
            if (result.containsKey("items")) {
                ArrayList<EquipmentTypeInfo> items = new Gson().fromJson(result.getString("items"),
                        new TypeToken<ArrayList<EquipmentTypeInfo>>() { }.getType());
                adapter.replaceItems(items);
            } else if (result.containsKey("errors")) {
                List<ApiError> errors = new Gson().fromJson(result.getString("errors"), new TypeToken<List<ApiError>>() { }.getType());
                showErrors(errors);
            } else {
                Toast.makeText(this, getString(R.string.common_failure_connection_unavailable), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(EquipmentTypeInfo item) {
        PhysicalActivityItemsListActivity.startForEquipmentType(this, requestParams, item.getEquipmentType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!AddExerciseActivity.closeWithChain(this, requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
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
}
