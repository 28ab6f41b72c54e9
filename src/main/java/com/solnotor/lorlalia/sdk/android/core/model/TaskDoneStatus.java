package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * The completion status of a task to know if it has finished or not.
 */
public class TaskDoneStatus {

  @com.google.gson.annotations.SerializedName("done")
  protected Boolean done;


  /**
   * Gets the done
   *
   * @return Boolean Flag to determine whether the task has finished
   */
  public Boolean getDone() {
    // Boxed Boolean, so null means the flag was missing, not false. Unboxing it straight away
    // would throw a NullPointerException.
    return done;
  }

}
