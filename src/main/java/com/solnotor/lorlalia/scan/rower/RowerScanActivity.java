package com.solnotor.lorlalia.scan.rower;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGGenericEquipmentItem;
import com.solnotor.lorlalia.v2.features.scan.ScanViewModel;

import java.util.List;

import app.base.BaseActivity;
import app.equipment.Equipment;
import app.network.ResourceObserver;

/**
 * In-app rower flow, used when no installed app handles the rower link (written from its callers):
 * finds the club's rower (equipment model 1016) and hands it to RowerConnectActivity, which waits
 * for the member to log in on it. Its result (14 connected, 15 not connected) goes back to the
 * caller; with no rower in the club the caller gets 15 and falls back to the manual mark-done.
 */
public class RowerScanActivity extends BaseActivity {

    private static final int REQUEST_ROWER_SCAN = 0x54;
    private static final int REQUEST_ROWER_CONNECT = 163;
    private static final int ROWER_MODEL = 1016;
    private static final String STATE_CONNECT_STARTED = "connect_started";

    private boolean connectStarted;

    public static void startForResult(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), RowerScanActivity.class), REQUEST_ROWER_SCAN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_CONNECT_STARTED)) {
            // RowerConnectActivity is already open; its result comes back here.
            connectStarted = true;
            return;
        }
        ScanViewModel viewModel = new ViewModelProvider(this).get(ScanViewModel.class);
        viewModel.loadScanResults(this).observe(this, new ResourceObserver<List<Equipment>>() {
            private boolean done;

            @Override
            public void onSuccess(List<Equipment> value) {
                if (done) {
                    return;
                }
                done = true;
                for (Equipment equipment : value) {
                    if (equipment.getNAttr() == ROWER_MODEL) {
                        TGGenericEquipmentItem rower = new TGGenericEquipmentItem()
                                .withName(equipment.getId())
                                .withSortOrder(equipment.getNAttr())
                                .withAddress(equipment.getName())
                                .withLabel(equipment.getPictureThumbUrl())
                                .withCode(equipment.getPictureUrl());
                        connectStarted = true;
                        RowerConnectActivity.start(RowerScanActivity.this, rower, true);
                        return;
                    }
                }
                setResult(15);
                finish();
            }

            @Override
            public void onError(List<Equipment> value, String message) {
                if (value != null) {
                    onSuccess(value);
                } else if (!done) {
                    done = true;
                    setResult(15);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_CONNECT_STARTED, connectStarted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ROWER_CONNECT) {
            setResult(resultCode, data);
            finish();
        }
    }
}
