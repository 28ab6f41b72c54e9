package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * The token to set the cookie
 */
public class ShortLivingToken {

  @f9.c_2("shortLivingToken")
  protected String shortLivingToken;


  /**
   * Returns the raw token string, or null if the response lacked it.
   */
  public String getShortLivingToken() {
    return shortLivingToken;
  }
}
