package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.List;

/**
 * The Class AvailabilityList.
 */
public class AvailabilityList {

  /** The availabilities. */
  @com.google.gson.annotations.SerializedName("availabilities")
  protected List<AvailabilitySlot> availabilities;

  /**
   * Gets the availabilities.
   *
   * @return the availabilities
   */
  public List<AvailabilitySlot> getAvailabilities() {
    // Returns the list as held, which may be null when no availabilities were sent.
    return availabilities;
  }
}
