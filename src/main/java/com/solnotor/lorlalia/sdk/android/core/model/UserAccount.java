package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.ClientApplicationTypes;

import java.util.Date;

/**
 * The account related to an user
 */
public class UserAccount {

  /**
   * The account password will be expired at this date
   **/
  @com.google.gson.annotations.SerializedName("expireOn")
  protected Date expireOn;

  /**
   * The account will be deleted at this date
   **/
  @com.google.gson.annotations.SerializedName("deleteOn")
  protected Date deleteOn;

  /**
   * The account password changed date
   **/
  @com.google.gson.annotations.SerializedName("passwordChangedOn")
  protected Date passwordChangedOn;

  /**
   * The account unique identifier
   **/
  @com.google.gson.annotations.SerializedName("id")
  protected String accountId;

  /**
   * The account username (it's similar to the email)
   **/
  @com.google.gson.annotations.SerializedName("username")
  protected String username;

  /**
   * The account email
   **/
  @com.google.gson.annotations.SerializedName("email")
  protected String email;

  /**
   * If the account is enabled
   **/
  @com.google.gson.annotations.SerializedName("enable")
  protected Boolean enable;

  /**
   * If the account is locked
   **/
  @com.google.gson.annotations.SerializedName("locked")
  protected Boolean locked;

  /**
   * If the password must be changed by the user
   **/
  @com.google.gson.annotations.SerializedName("mustChangePassword")
  protected Boolean mustChangePassword;

  /**
   * If the user need to validate his email to continue with the registration (using the confirmation link)
   **/
  @com.google.gson.annotations.SerializedName("confirmed")
  protected Boolean confirmed;

  /**
   * If the password never expire
   **/
  @com.google.gson.annotations.SerializedName("passwordNeverExpire")
  protected Boolean passwordNeverExpire;

  /**
   * If the password was created by the user
   **/
  @com.google.gson.annotations.SerializedName("passwordCreatedByUser")
  protected Boolean passwordCreatedByUser;

  /**
   * The parent or tutor email if the user is underage
   **/
  @com.google.gson.annotations.SerializedName("parentEmail")
  protected String parentEmail;

  /**
   * The application used to register the user
   **/
  @com.google.gson.annotations.SerializedName("createdFromApp")
  protected ClientApplicationTypes createdFromApp;

  /**
   * If the user accepted or not the end user terms &amp; conditions
   **/
  @com.google.gson.annotations.SerializedName("acceptedEndUserTermAndCondition")
  protected Boolean acceptedEndUserTermAndCondition;

  /**
   * If the user accepted or not the professional terms &amp; conditions
   **/
  @com.google.gson.annotations.SerializedName("acceptedProfessionalTermAndCondition")
  protected Boolean acceptedProfessionalTermAndCondition;

  /**
   * If the user accepted to receive marketing communications
   **/
  @com.google.gson.annotations.SerializedName("acceptedMarketingActivities")
  protected Boolean acceptedMarketingActivities;

  /**
   * If the user accepted to have his profile used to get marketing communications
   **/
  @com.google.gson.annotations.SerializedName("acceptMarketingProfilationCondition")
  protected Boolean acceptMarketingProfilationCondition;

  /**
   * If the username can be changed or not
   **/
  @com.google.gson.annotations.SerializedName("canChangeUsername")
  protected Boolean canChangeUsername;

  /**
   * The hash algorithm used for the password
   **/
  @com.google.gson.annotations.SerializedName("hashAlg")
  protected Integer hashAlg;
}
