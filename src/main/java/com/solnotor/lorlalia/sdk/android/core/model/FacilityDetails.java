package com.solnotor.lorlalia.sdk.android.core.model;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;

import java.util.List;
import java.util.Map;

/**
 * Details of a Facility
 */
public class FacilityDetails {

  /**
   * The Facility unique identifier
   **/
  @com.google.gson.annotations.SerializedName("id")
  protected String facilityId;

  /**
   * The Facility external identifier
   **/
  @com.google.gson.annotations.SerializedName("externalId")
  protected String externalId;

  /**
   * The Facility chain identifier
   **/
  @com.google.gson.annotations.SerializedName("wsChainId")
  protected Integer wsChainId;

  /**
   * The Facility club identifier
   **/
  @com.google.gson.annotations.SerializedName("wsClubId")
  protected Integer wsClubId;

  /**
   * The Facility Name
   **/
  @com.google.gson.annotations.SerializedName("name")
  protected String name;

  /**
   * The Facility company name
   **/
  @com.google.gson.annotations.SerializedName("companyName")
  protected String companyName;

  /**
   * The Facility description
   **/
  @com.google.gson.annotations.SerializedName("facilityDescription")
  protected String facilityDescription;

  /**
   * The Facility address
   **/
  @com.google.gson.annotations.SerializedName("address")
  protected String address;

  /**
   * The Facility city
   **/
  @com.google.gson.annotations.SerializedName("city")
  protected String city;

  /**
   * The Facility zip code
   **/
  @com.google.gson.annotations.SerializedName("zipCode")
  protected String zipCode;

  /**
   * The Facility State or Province (for nations that have it)
   **/
  @com.google.gson.annotations.SerializedName("stateProvince")
  protected String stateProvince;

  /**
   * The Facility website
   **/
  @com.google.gson.annotations.SerializedName("webSite")
  protected String webSite;

  /**
   * The LanguageId of the Facility
   **/
  @com.google.gson.annotations.SerializedName("languageId")
  protected Integer languageId;

  /**
   * The CountryId of the Facility
   **/
  @com.google.gson.annotations.SerializedName("countryId")
  protected Integer countryId;

  /**
   * The ISO country name of the Facility according the ISO3166
   **/
  @com.google.gson.annotations.SerializedName("isoCountryName")
  protected String isoCountryName;

  /**
   * The latitude of the Facility
   **/
  @com.google.gson.annotations.SerializedName("latitude")
  protected Double latitude;

  /**
   * The longitude of the Facility
   **/
  @com.google.gson.annotations.SerializedName("longitude")
  protected Double longitude;

  /**
   * The TimeZoneId of the Facility
   **/
  @com.google.gson.annotations.SerializedName("timeZoneId")
  protected Integer timeZoneId;

  /**
   * The TimeZoneWindowsId of the Facility
   **/
  @com.google.gson.annotations.SerializedName("timeZoneWindowsId")
  protected String timeZoneWindowsId;

  /**
   * The measurement system by default (Metric, Imperial, SI)
   **/
  @com.google.gson.annotations.SerializedName("measurementSystem")
  protected MeasurementSystemTypes measurementSystem;

  /**
   * The phone number of the Facility
   **/
  @com.google.gson.annotations.SerializedName("phoneNumber")
  protected String phoneNumber;

  /**
   * The url of the Facility
   **/
  @com.google.gson.annotations.SerializedName("url")
  protected String url;

  /**
   * The description of the Facility
   **/
  @com.google.gson.annotations.SerializedName("description")
  protected String description;

  /**
   * An image url that rappresents the Facility
   **/
  @com.google.gson.annotations.SerializedName("logoUrl")
  protected String logoUrl;

  /**
   * Extended data for the Facility
   **/
  @com.google.gson.annotations.SerializedName("extendedData")
  protected Map<String, String> extendedData;

  /**
   * The image url of the Facility
   **/
  @com.google.gson.annotations.SerializedName("imageUrl")
  protected String imageUrl;

  /**
   * The facility is aggregated into a Chain and this property is the Id
   **/
  @com.google.gson.annotations.SerializedName("chainFacilityId")
  protected String chainFacilityId;

  /**
   * The number of days to force the event in the future to download
   **/
  @com.google.gson.annotations.SerializedName("calendarEventViewFutureEventsInDays")
  protected Integer calendarEventViewFutureEventsInDays;

  /**
   * The number of days to force the event in the past to download
   **/
  @com.google.gson.annotations.SerializedName("calendarEventViewPastEventsInDays")
  protected Integer calendarEventViewPastEventsInDays;

  /**
   * A friendly domain associated with the Facility
   **/
  @com.google.gson.annotations.SerializedName("domain")
  protected String domain;

  /**
   * The url to call The Communicator
   **/
  @com.google.gson.annotations.SerializedName("communicatorResourcePath")
  protected String communicatorResourcePath;

  /**
   * If true it was the previous wellness facility type
   **/
  @com.google.gson.annotations.SerializedName("wasWSFacility")
  protected Boolean wasWSFacility;

  /**
   * If true, the Facility is a chain
   **/
  @com.google.gson.annotations.SerializedName("isChain")
  protected Boolean isChain;

  /**
   * If the Facility is a corporate manager
   **/
  @com.google.gson.annotations.SerializedName("isCorporateManager")
  protected Boolean isCorporateManager;

  /**
   * Boxed flag: null means the payload omitted it. Call equals(Boolean.TRUE) instead of unboxing.
   */
  @com.google.gson.annotations.SerializedName("hasShop")
  protected Boolean hasShop;

  /**
   * Boxed Boolean, so a missing value gives null from the getter and not false.
   */
  @com.google.gson.annotations.SerializedName("newCalendarEnabled")
  protected Boolean newCalendarEnabled;

  /**
   * Has no getter in this class, so it is filled only by deserialization.
   */
  @com.google.gson.annotations.SerializedName("hasProfile20")
  protected Boolean hasProfile20;

  /**
   * Boxed Boolean. A missing value reads as null, not false.
   */
  @com.google.gson.annotations.SerializedName("doNotJoinUsers")
  protected Boolean doNotJoinUsers;

  /**
   * The default cultureId of the Facility
   **/
  @com.google.gson.annotations.SerializedName("defaultCulture")
  protected String defaultCulture;

  /**
   * The Facility has the license module Shop
   **/
  @com.google.gson.annotations.SerializedName("hasShopLicenseModule")
  protected Boolean hasShopLicenseModule;

  /**
   * These has-flags are boxed, so each getter can return null when the payload omits the field.
   */
  @com.google.gson.annotations.SerializedName("hasChallenges")
  protected Boolean hasChallenges;

  @com.google.gson.annotations.SerializedName("hasCoach")
  protected Boolean hasCoach;

  @com.google.gson.annotations.SerializedName("hasSelf")
  protected Boolean hasSelf;

  /**
   * The Facility is associated with a private account (academy, professional...)
   **/
  @com.google.gson.annotations.SerializedName("hasPrivateAccount")
  protected Boolean hasPrivateAccount;

  /**
   * The valid licensed modules of the Facility
   **/
  @com.google.gson.annotations.SerializedName("validLicensedModules")
  protected List<String> validLicensedModules;

  /**
   * Flag that indicates if the facility has the Training Wizard enabled
   **/
  @com.google.gson.annotations.SerializedName("hasTrainingWizard")
  protected Boolean hasTrainingWizard;

  /**
   * Url image for facebook
   **/
  @com.google.gson.annotations.SerializedName("facebookLogoUrl")
  protected String facebookLogoUrl;

  /**
   * facebook description for training plan
   **/
  @com.google.gson.annotations.SerializedName("facebookBlogDescription")
  protected String facebookBlogDescription;

  /**
   * User Profile phone number mandatory
   **/
  @com.google.gson.annotations.SerializedName("profileUserPhoneMandatory")
  protected Boolean profileUserPhoneMandatory;

  /**
   * The logic of booking services is old
   **/
  @com.google.gson.annotations.SerializedName("hasOldServicesBooking")
  protected Boolean hasOldServicesBooking;

  /**
   * The website of the Facility has a custom banner or logo instead of the standard one
   **/
  @com.google.gson.annotations.SerializedName("brandedSiteInfo")
  protected EndWebSiteBanner brandedSiteInfo;

  /**
   * The Trainings made by a user is posted on facebook with this text and related data
   **/
  @com.google.gson.annotations.SerializedName("trainingPlace4FacebookMessage")
  protected String trainingPlace4FacebookMessage;

  /**
   * The Measurements Today of a user are posted on facebook with this text and related data
   **/
  @com.google.gson.annotations.SerializedName("caloriesResultsFacebookPostMessageToday")
  protected String caloriesResultsFacebookPostMessageToday;

  /**
   * The Measurements of a user are posted on facebook with this text and related data
   **/
  @com.google.gson.annotations.SerializedName("caloriesResultsFacebookPostMessage")
  protected String caloriesResultsFacebookPostMessage;

  /**
   * Boxed Boolean separate from hasShop and hasShopLicenseModule. The three are not kept
   * consistent by this class.
   */
  @com.google.gson.annotations.SerializedName("hasShopVNext")
  protected Boolean hasShopVNext;

  /**
   * The PrivacyPolicy of the Facility is marked as a custom privacy policy also if there is no custom wording instead the standard one
   **/
  @com.google.gson.annotations.SerializedName("privacyPolicy")
  protected TermsAndPrivacyConfig privacyPolicy;

  /**
   * The privacy policy statement of the Facility
   **/
  @com.google.gson.annotations.SerializedName("privacyPolicyStatement")
  protected String privacyPolicyStatement;

  /**
   * Element types are not fixed (List<Object>), and none of these three lists has a getter here.
   */
  @com.google.gson.annotations.SerializedName("multimediaGallery")
  protected List<Object> multimediaGallery;

  @com.google.gson.annotations.SerializedName("badges")
  protected List<Object> badges;

  @com.google.gson.annotations.SerializedName("boards")
  protected List<Object> boards;

  /**
   * @return Boolean isCorporateManager
   */
  public Boolean getIsCorporateManager() {
    return this.isCorporateManager;
  }

  /**
   * @return String isoCountryName
   */
  public String getIsoCountryName() {
    return this.isoCountryName;
  }

  /**
   * @return Integer languageId
   */
  public Integer getLanguageId() {
    return this.languageId;
  }

  /**
   * @return Double latitude
   */
  public Double getLatitude() {
    return this.latitude;
  }

  /**
   * @return String logoUrl
   */
  public String getLogoUrl() {
    return this.logoUrl;
  }

  /**
   * @return Double longitude
   */
  public Double getLongitude() {
    return this.longitude;
  }

  /**
   * @return MeasurementSystemTypes measurementSystem
   */
  public MeasurementSystemTypes getMeasurementSystem() {
    return this.measurementSystem;
  }

  /**
   * @return String name
   */
  public String getName() {
    return this.name;
  }

  /**
   * @return Boolean newCalendarEnabled
   */
  public Boolean getNewCalendarEnabled() {
    return this.newCalendarEnabled;
  }

  /**
   * @return String phoneNumber
   */
  public String getPhoneNumber() {
    return this.phoneNumber;
  }

  /**
   * @return String stateProvince
   */
  public String getStateProvince() {
    return this.stateProvince;
  }

  /**
   * @return Integer timeZoneId
   */
  public Integer getTimeZoneId() {
    return this.timeZoneId;
  }

  /**
   * @return String timeZoneWindowsId
   */
  public String getTimeZoneWindowsId() {
    return this.timeZoneWindowsId;
  }

  /**
   * @return String url
   */
  public String getUrl() {
    return this.url;
  }

  /**
   * @return String webSite
   */
  public String getWebSite() {
    return this.webSite;
  }

  /**
   * @return String zipCode
   */
  public String getZipCode() {
    return this.zipCode;
  }

  /**
   * Returns the raw field. Like every getter here, it is null when the payload lacks the key.
   */
  public String getAddress() {
    return address;
  }

  /**
   * Day counts come as a boxed Integer, so check for null before doing date arithmetic with them.
   */
  public Integer getCalendarEventViewFutureEventsInDays() {
    return calendarEventViewFutureEventsInDays;
  }

  public Integer getCalendarEventViewPastEventsInDays() {
    return calendarEventViewPastEventsInDays;
  }

  public String getChainFacilityId() {
    return chainFacilityId;
  }

  public String getCity() {
    return city;
  }

  public String getCompanyName() {
    return companyName;
  }

  /**
   * countryId is a numeric id, separate from the ISO text in isoCountryName.
   */
  public Integer getCountryId() {
    return countryId;
  }

  public String getDescription() {
    return description;
  }

  public Boolean getDoNotJoinUsers() {
    return doNotJoinUsers;
  }

  public String getDomain() {
    return domain;
  }

  /**
   * Reads the email field declared at the bottom of the class. Field order does not matter in
   * Java, so it still binds to the "email" key.
   */
  public String getEmail() {
    return email;
  }

  /**
   * Returns the map as held in the field, so changes made by the caller show up in this object. It
   * is null if the payload had no extended data.
   */
  public Map<String, String> getExtendedData() {
    return extendedData;
  }

  public String getExternalId() {
    return externalId;
  }

  public String getFacebookLogoUrl() {
    return facebookLogoUrl;
  }

  public String getFacilityDescription() {
    return facilityDescription;
  }

  public Boolean getHasChallenges() {
    return hasChallenges;
  }

  public Boolean getHasCoach() {
    return hasCoach;
  }

  public Boolean getHasOldServicesBooking() {
    return hasOldServicesBooking;
  }

  public Boolean getHasPrivateAccount() {
    return hasPrivateAccount;
  }

  public Boolean getHasSelf() {
    return hasSelf;
  }

  public Boolean getHasShopLicenseModule() {
    return hasShopLicenseModule;
  }

  public Boolean getHasShopVNext() {
    return hasShopVNext;
  }

  public Boolean getHasTrainingWizard() {
    return hasTrainingWizard;
  }

  public String getFacilityId() {
    return facilityId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public Boolean getIsChain() {
    return isChain;
  }

  /**
   * Declared after the getters but mapped like every other field. It has no javadoc, unlike most
   * of the fields above.
   */
  @com.google.gson.annotations.SerializedName("email")
  protected String email;

}
