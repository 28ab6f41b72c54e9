package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.List;

/**
 * The Class AvailabilitySlot.
 */
public class AvailabilitySlot {

  /** The staffs. */
  @com.google.gson.annotations.SerializedName("staffs")
  protected List<String> staffs;

  /** The start hour. */
  @com.google.gson.annotations.SerializedName("startHour")
  protected Integer startHour;

  /** The start minutes. */
  @com.google.gson.annotations.SerializedName("startMinutes")
  protected Integer startMinutes;

  /**
   * Gets the staffs
   *
   * @return the staffs
   */
  public List<String> getStaffs() {
    // Staff entries are plain strings, and the list may be null.
    return staffs;
  }

  /**
   * Gets the start hour
   *
   * @return the start hour
   */
  public Integer getStartHour() {
    // Hour and minutes are separate boxed Integers. Each can be null, so check both before
    // building a time such as 9 and 30 into 09:30.
    return startHour;
  }

  /**
   * Gets the start minutes
   *
   * @return the start minutes
   */
  public Integer getStartMinutes() {
    return startMinutes;
  }
}
