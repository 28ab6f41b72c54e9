package com.solnotor.lorlalia.workout.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;

import java.util.ArrayList;

import app.adapters.ListEntryAdapter;
import app.base.BaseActivity;

/**
 * The strength category: lists the body parts; a tap opens the equipment that trains the chosen
 * one.
 */
public class BodyPartCategoriesActivity extends BaseActivity implements ListEntryAdapter.OnEntryClickListener {

    protected AddExerciseActivity.ExerciseRequestParams requestParams;

    public static void launch(Activity activity, AddExerciseActivity.ExerciseRequestParams requestParams) {
        AddExerciseActivity.open(activity, new Intent(activity, BodyPartCategoriesActivity.class), requestParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_types_by_group);
        requestParams = new Gson().fromJson(getIntent().getStringExtra(AddExerciseActivity.ARG_REQUEST_PARAMS), AddExerciseActivity.ExerciseRequestParams.class);

        // Each row's label is the body part's name, read back with valueOf on a tap.
        ArrayList<ListEntryAdapter.ListEntry> items = new ArrayList<>(6);
        items.add(new ListEntryAdapter.ListEntry(0, R.string.addexe_body_part_chest, BodyPartTypes.Chest.toString()));
        items.add(new ListEntryAdapter.ListEntry(0, R.string.addexe_body_part_back, BodyPartTypes.Back.toString()));
        items.add(new ListEntryAdapter.ListEntry(0, R.string.addexe_body_part_shoulders, BodyPartTypes.Shoulders.toString()));
        items.add(new ListEntryAdapter.ListEntry(0, R.string.addexe_body_part_arms, BodyPartTypes.Arms.toString()));
        items.add(new ListEntryAdapter.ListEntry(0, R.string.addexe_body_part_abs, BodyPartTypes.Abs.toString()));
        items.add(new ListEntryAdapter.ListEntry(0, R.string.addexe_body_part_legs, BodyPartTypes.Legs.toString()));

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ListEntryAdapter(items, this));
        setupToolbarWithAppColor((Toolbar) findViewById(R.id.toolbar), true, true, true);
        getSupportActionBar().setTitle(R.string.addexe_category_strength);
    }

    @Override
    public void onEntryClick(ListEntryAdapter.ListEntry entry) {
        EquipmentsByTypeActivity.start(this, requestParams, null, BodyPartTypes.valueOf(entry.getLabel()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!AddExerciseActivity.closeWithChain(this, requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
