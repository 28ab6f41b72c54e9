package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Result of the call to Forgotten Password
 */
public class ForgottenPasswordResult {

  /**
   * The result of the forgotten password
   **/
  @com.google.gson.annotations.SerializedName("result")
  protected ForgottenPasswordResultTypes result;

  /**
   * The error returned if the reuslt is false
   **/
  @com.google.gson.annotations.SerializedName("errorMessage")
  protected String errorMessage;

  /**
   * The token generated for the user
   **/
  @com.google.gson.annotations.SerializedName("oneTimeToken")
  protected String oneTimeToken;

  /**
  * Gets the result
  *
  * @return ForgottenPasswordResultTypes The result of the forgotten password
  */
  public ForgottenPasswordResultTypes getResult() {
    // This is the only getter. The error message and the one-time token are not readable through
    // this class.
    return result;
  }

}
