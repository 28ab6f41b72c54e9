package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * The token to set the cookie
 */
public class ShortLivingToken {

  @com.google.gson.annotations.SerializedName("shortLivingToken")
  protected String shortLivingToken;


  /**
   * Returns the raw token string, or null if the response lacked it.
   */
  public String getShortLivingToken() {
    return shortLivingToken;
  }
}
