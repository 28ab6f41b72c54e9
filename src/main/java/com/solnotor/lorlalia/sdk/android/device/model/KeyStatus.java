package com.solnotor.lorlalia.sdk.android.device.model;

/**
 * State of the equipment key when an exercise was performed. The app reads none of its fields;
 * the class only lets the performed-activity JSON carry it.
 */
public class KeyStatus {
}
