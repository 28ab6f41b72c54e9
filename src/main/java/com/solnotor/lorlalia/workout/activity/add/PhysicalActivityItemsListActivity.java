package com.solnotor.lorlalia.workout.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

/**
 * Lists the activities done on one piece of equipment, found either by its id or by its
 * equipment attribute number (n_attr), page by page.
 */
public class PhysicalActivityItemsListActivity extends AddExerciseActivity {

    private static final String ARG_EQUIPMENT_ID = "equipment_id";
    private static final String ARG_EQUIPMENT_N_ATTR = "equipment_n_attr";

    public static void startForEquipmentId(Activity activity, ExerciseRequestParams requestParams, String equipmentId) {
        Intent intent = new Intent(activity, PhysicalActivityItemsListActivity.class);
        intent.putExtra(ARG_REQUEST_PARAMS, new Gson().toJson(requestParams));
        intent.putExtra(ARG_EQUIPMENT_ID, equipmentId);
        activity.startActivityForResult(intent, 13);
    }

    public static void startForEquipmentNAttr(Activity activity, ExerciseRequestParams requestParams, int equipmentNAttr) {
        Intent intent = new Intent(activity, PhysicalActivityItemsListActivity.class);
        intent.putExtra(ARG_REQUEST_PARAMS, new Gson().toJson(requestParams));
        intent.putExtra(ARG_EQUIPMENT_N_ATTR, equipmentNAttr);
        activity.startActivityForResult(intent, 13);
    }

    /** By id the facility's list is searched; by n_attr the user's placar exercises are. */
    @Override
    protected String operationName() {
        if (getIntent().hasExtra(ARG_EQUIPMENT_ID)) {
            return "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES_BY_EQUIPMENT";
        }
        return "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES_BY_EQUIPMENT_FOR_USER_REQUEST";
    }

    @Override
    protected void fillPageRequest(Bundle bundle) {
        if (getIntent().hasExtra(ARG_EQUIPMENT_ID)) {
            bundle.putString(ARG_EQUIPMENT_ID, getIntent().getStringExtra(ARG_EQUIPMENT_ID));
        } else {
            bundle.putInt(ARG_EQUIPMENT_N_ATTR, getIntent().getIntExtra(ARG_EQUIPMENT_N_ATTR, 0));
        }
    }
}
