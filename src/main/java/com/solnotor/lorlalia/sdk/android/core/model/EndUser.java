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
  @f9.c_2("id")
  protected String endUserId;

  /**
   * User details
   **/
  @f9.c_2("user")
  protected UserProfile2 user;

  /**
   * Facility unique identifier where this end user belongs
   **/
  @f9.c_2("facilityId")
  protected String facilityId;

  /**
   * Account of the end user. If null means that the user is anonimyzed
   **/
  @f9.c_2("account")
  protected UserAccount account;

  /**
   * List of permission roles of the end user
   **/
  @f9.c_2("roles")
  protected List<Role> roles;

  /**
   * Extended permissions
   **/
  @f9.c_2("extendedPermissions")
  protected List<Object> extendedPermissions;

  /**
   * End user external facility Url. Only a service account or the end user may request this property.
   **/
  @f9.c_2("facilityUrl")
  protected String facilityUrl;

  /**
   * The end user description
   **/
  @f9.c_2("description")
  protected String description;

  /**
   * The end user field: SFDCContactId of the users upgraded to 2.0
   **/
  @f9.c_2("sFDCContactId")
  protected String sFDCContactId;

  /**
   * Date time of last modification of user (create, change, row added/deleted for skill, etc)
   **/
  @f9.c_2("lastUpdateDate")
  protected Date lastUpdateDate;

  /**
   * If true identify a enabled user
   **/
  @f9.c_2("accountEnable")
  protected Boolean accountEnable;

  /**
   * The userId on creation (userId, school id)
   **/
  @f9.c_2("externalId")
  protected String externalId;

  /**
   * The end user creation date
   **/
  @f9.c_2("createdOn")
  protected Date createdOn;

  /**
   * These profile fields have no javadoc. Their getters return the lists as held, not copies.
   */
  @f9.c_2("hasPublicProfile")
  protected Boolean hasPublicProfile;

  @f9.c_2("skills")
  protected List<String> skills;

  @f9.c_2("expertises")
  protected List<String> expertises;

  @f9.c_2("payOff")
  protected String payOff;

  @f9.c_2("mainPicture")
  protected String mainPicture;

  @f9.c_2("imageGallery")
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
  @f9.c_2("userId")
  protected String userId;

}
