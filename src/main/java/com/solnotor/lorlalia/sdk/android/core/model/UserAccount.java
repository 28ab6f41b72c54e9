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
  @f9.c_2("expireOn")
  protected Date expireOn;

  /**
   * The account will be deleted at this date
   **/
  @f9.c_2("deleteOn")
  protected Date deleteOn;

  /**
   * The account password changed date
   **/
  @f9.c_2("passwordChangedOn")
  protected Date passwordChangedOn;

  /**
   * The account unique identifier
   **/
  @f9.c_2("id")
  protected String accountId;

  /**
   * The account username (it's similar to the email)
   **/
  @f9.c_2("username")
  protected String username;

  /**
   * The account email
   **/
  @f9.c_2("email")
  protected String email;

  /**
   * If the account is enabled
   **/
  @f9.c_2("enable")
  protected Boolean enable;

  /**
   * If the account is locked
   **/
  @f9.c_2("locked")
  protected Boolean locked;

  /**
   * If the password must be changed by the user
   **/
  @f9.c_2("mustChangePassword")
  protected Boolean mustChangePassword;

  /**
   * If the user need to validate his email to continue with the registration (using the confirmation link)
   **/
  @f9.c_2("confirmed")
  protected Boolean confirmed;

  /**
   * If the password never expire
   **/
  @f9.c_2("passwordNeverExpire")
  protected Boolean passwordNeverExpire;

  /**
   * If the password was created by the user
   **/
  @f9.c_2("passwordCreatedByUser")
  protected Boolean passwordCreatedByUser;

  /**
   * The parent or tutor email if the user is underage
   **/
  @f9.c_2("parentEmail")
  protected String parentEmail;

  /**
   * The application used to register the user
   **/
  @f9.c_2("createdFromApp")
  protected ClientApplicationTypes createdFromApp;

  /**
   * If the user accepted or not the end user terms &amp; conditions
   **/
  @f9.c_2("acceptedEndUserTermAndCondition")
  protected Boolean acceptedEndUserTermAndCondition;

  /**
   * If the user accepted or not the professional terms &amp; conditions
   **/
  @f9.c_2("acceptedProfessionalTermAndCondition")
  protected Boolean acceptedProfessionalTermAndCondition;

  /**
   * If the user accepted to receive marketing communications
   **/
  @f9.c_2("acceptedMarketingActivities")
  protected Boolean acceptedMarketingActivities;

  /**
   * If the user accepted to have his profile used to get marketing communications
   **/
  @f9.c_2("acceptMarketingProfilationCondition")
  protected Boolean acceptMarketingProfilationCondition;

  /**
   * If the username can be changed or not
   **/
  @f9.c_2("canChangeUsername")
  protected Boolean canChangeUsername;

  /**
   * The hash algorithm used for the password
   **/
  @f9.c_2("hashAlg")
  protected Integer hashAlg;
}
