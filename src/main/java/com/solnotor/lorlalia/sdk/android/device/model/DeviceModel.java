package com.solnotor.lorlalia.sdk.android.device.model;

/**
 * A device model as the device service answers with it (the data of DeviceModelResponse). No
 * caller in the app reads its fields: a returned model only tells that the call succeeded.
 */
public class DeviceModel {
}
