/*
 * Holds audit entries and their last update time in UTC, read from the JSON keys checks and
 * lastUpdateOnUtc. Only the list has a getter.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.Date;
import java.util.List;

public class ChecksSnapshot {

  @com.google.gson.annotations.SerializedName("checks")
  protected List<AuditEntry> checks;

  @com.google.gson.annotations.SerializedName("lastUpdateOnUtc")
  protected Date lastUpdateOnUtc;


  /**
   * Gets the checks
   *
   * @return List&lt;AuditEntry&gt; The checks
   */
  public List<AuditEntry> getChecks() {
    return checks;
  }

}
