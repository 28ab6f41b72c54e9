/*
 * Wraps the JSON facilities array as Facility2 objects. The getter returns the field itself, which
 * is null when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.List;

/**
 * List of facilities
 */
public class FacilityList {

  /**
   * Facilities list
   **/
  @com.google.gson.annotations.SerializedName("facilities")
  protected List<Facility2> facilities;

  public List<Facility2> getFacilities() {
    return facilities;
  }
}
