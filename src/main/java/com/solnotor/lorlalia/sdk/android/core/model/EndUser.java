package com.solnotor.lorlalia.sdk.android.core.model;

import java.util.Date;
import java.util.List;

/**
 * Class user that identify a real subject that interact with the PE
 */
public class EndUser {

  /**
   * The unique identify of the user
   **/
  @com.google.gson.annotations.SerializedName("id")
  protected String endUserId;

  /**
   * User details
   **/
  @com.google.gson.annotations.SerializedName("user")
  protected UserProfile2 user;

  /**
   * Facility unique identifier where this end user belongs
   **/
  @com.google.gson.annotations.SerializedName("facilityId")
  protected String facilityId;

  /**
   * Account of the end user. If null means that the user is anonimyzed
   **/
  @com.google.gson.annotations.SerializedName("account")
  protected UserAccount account;

  /**
   * List of permission roles of the end user
   **/
  @com.google.gson.annotations.SerializedName("roles")
  protected List<Role> roles;

  /**
   * Extended permissions
   **/
  @com.google.gson.annotations.SerializedName("extendedPermissions")
  protected List<Object> extendedPermissions;

  /**
   * End user external facility Url. Only a service account or the end user may request this property.
   **/
  @com.google.gson.annotations.SerializedName("facilityUrl")
  protected String facilityUrl;

  /**
   * The end user description
   **/
  @com.google.gson.annotations.SerializedName("description")
  protected String description;

  /**
   * The end user field: SFDCContactId of the users upgraded to 2.0
   **/
  @com.google.gson.annotations.SerializedName("sFDCContactId")
  protected String sFDCContactId;

  /**
   * Date time of last modification of user (create, change, row added/deleted for skill, etc)
   **/
  @com.google.gson.annotations.SerializedName("lastUpdateDate")
  protected Date lastUpdateDate;

  /**
   * If true identify a enabled user
   **/
  @com.google.gson.annotations.SerializedName("accountEnable")
  protected Boolean accountEnable;

  /**
   * The userId on creation (userId, school id)
   **/
  @com.google.gson.annotations.SerializedName("externalId")
  protected String externalId;

  /**
   * The end user creation date
   **/
  @com.google.gson.annotations.SerializedName("createdOn")
  protected Date createdOn;

  /**
   * These profile fields have no javadoc. Their getters return the lists as held, not copies.
   */
  @com.google.gson.annotations.SerializedName("hasPublicProfile")
  protected Boolean hasPublicProfile;

  @com.google.gson.annotations.SerializedName("skills")
  protected List<String> skills;

  @com.google.gson.annotations.SerializedName("expertises")
  protected List<String> expertises;

  @com.google.gson.annotations.SerializedName("payOff")
  protected String payOff;

  @com.google.gson.annotations.SerializedName("mainPicture")
  protected String mainPicture;

  @com.google.gson.annotations.SerializedName("imageGallery")
  protected List<String> imageGallery;

  /**
   * @return String description
   */
  public String getDescription() {
    return this.description;
  }

  /**
   * @return List expertises
   */
  public List<String> getExpertises() {
    return this.expertises;
  }

  /**
   * @return String facilityId
   */
  public String getFacilityId() {
    return this.facilityId;
  }

  /**
   * The JSON key is "id", not "endUserId".
   */
  public String getEndUserId() {
    return endUserId;
  }

  public List<String> getImageGallery() {
    return imageGallery;
  }

  public String getMainPicture() {
    return mainPicture;
  }

  public String getPayOff() {
    return payOff;
  }

  public List<String> getSkills() {
    return skills;
  }

  public UserProfile2 getUser() {
    return user;
  }

  /**
   * userId is separate from endUserId (JSON "id"). The field is declared below this getter, which
   * Java allows.
   */
  public String getUserId() {
    return userId;
  }

  /**
   * Mapped from the "userId" key. Its position after the getters has no effect on binding.
   */
  @com.google.gson.annotations.SerializedName("userId")
  protected String userId;

}
