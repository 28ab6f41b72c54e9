package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Result and  id of Calendar Event Id
 */
public class BookEventResult {

  /**
   * The result of the book remote event operation
   **/
  @com.google.gson.annotations.SerializedName("result")
  protected BookEventResultTypes bookingResult;

  /**
   * The id of the CalendarEventId. It is a series id if the EventId is returned.
   **/
  @com.google.gson.annotations.SerializedName("calendarEventId")
  protected String calendarEventId;

  /**
   * Per the field's own comment, this can be a series id. The booking result has no getter here.
   */
  public String getCalendarEventId() {
    return calendarEventId;
  }

}
