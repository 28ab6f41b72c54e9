package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * The facility part of a challenge entry. The app reads none of its fields; the class only lets
 * the challenge JSON carry it.
 */
public class FacilityData {
}
