package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.FacilityTypes;

/**
 * Summary of a Facility
 */
public class FacilitySummary {

  /**
   * Name of the FacilitySummary
   **/
  @f9.c_2("name")
  protected String name;

  /**
   * Type of the FacilitySummary
   **/
  @f9.c_2("type")
  protected FacilityTypes facilityType;
}
