package com.solnotor.lorlalia.workout.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityMacroGroupTypes;

/**
 * Lists the activities done on one piece of equipment, found either by its id or by its
 * equipment attribute number (n_attr), on one type of equipment, or of one macro group for one
 * body part, page by page.
 */
public class PhysicalActivityItemsListActivity extends AddExerciseActivity {

    private static final String ARG_EQUIPMENT_ID = "equipment_id";
    private static final String ARG_EQUIPMENT_N_ATTR = "equipment_n_attr";
    private static final String ARG_EQUIPMENT_TYPE = "equipment_type";
    private static final String ARG_MACRO_GROUP = "macro_group";
    private static final String ARG_BODY_PART = "body_part";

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

    public static void startForEquipmentType(Activity activity, ExerciseRequestParams requestParams, EquipmentTypes equipmentType) {
        Intent intent = new Intent(activity, PhysicalActivityItemsListActivity.class);
        intent.putExtra(ARG_REQUEST_PARAMS, new Gson().toJson(requestParams));
        intent.putExtra(ARG_EQUIPMENT_TYPE, equipmentType.toString());
        activity.startActivityForResult(intent, 13);
    }

    public static void startForBodyPart(Activity activity, ExerciseRequestParams requestParams,
                                        PhysicalActivityMacroGroupTypes macroGroup, BodyPartTypes bodyPart) {
        Intent intent = new Intent(activity, PhysicalActivityItemsListActivity.class);
        intent.putExtra(ARG_REQUEST_PARAMS, new Gson().toJson(requestParams));
        intent.putExtra(ARG_MACRO_GROUP, macroGroup.toString());
        intent.putExtra(ARG_BODY_PART, bodyPart.toString());
        activity.startActivityForResult(intent, 13);
    }

    /** By id, type or macro group the facility's list is searched; by n_attr the user's placar exercises are. */
    @Override
    protected String operationName() {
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

    @Override
    protected void fillPageRequest(Bundle bundle) {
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
}
