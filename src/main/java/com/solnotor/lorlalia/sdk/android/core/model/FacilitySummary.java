package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes;

/**
 * Summary of a Facility
 */
public class FacilitySummary {

  /**
   * Name of the FacilitySummary
   **/
  @com.google.gson.annotations.SerializedName("name")
  protected String name;

  /**
   * Type of the FacilitySummary
   **/
  @com.google.gson.annotations.SerializedName("type")
  protected FacilityTypes facilityType;
}
