package com.solnotor.lorlalia.workout.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityMacroGroupTypes;

import app.adapters.ListEntryAdapter;

/**
 * The stretching category: the same body-part rows; a tap lists the facility's stretching
 * activities for the chosen body part.
 */
public class StretchingCategoriesActivity extends BodyPartCategoriesActivity {

    public static void start(Activity activity, AddExerciseActivity.ExerciseRequestParams requestParams) {
        AddExerciseActivity.open(activity, new Intent(activity, StretchingCategoriesActivity.class), requestParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.addexe_category_stretching);
    }

    @Override
    public void onEntryClick(ListEntryAdapter.ListEntry entry) {
        PhysicalActivityItemsListActivity.startForBodyPart(this, requestParams,
                PhysicalActivityMacroGroupTypes.Stretching, BodyPartTypes.valueOf(entry.getLabel()));
    }
}
