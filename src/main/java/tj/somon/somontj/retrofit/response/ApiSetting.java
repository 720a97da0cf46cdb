/*
 * Holds app settings that Gson reads from a server response: annotated fields take the JSON key
 * given in SerializedName, and the rest are matched by their own field names, snake_case or
 * camelCase. The class has only the implicit no-arg constructor, so field initializers survive
 * when a key is missing. That gives defaults such as a title limit of 80, a search survey
 * frequency of -1 and the rating dialog shown. Most getters return the stored value as is;
 * getPinCodeLength and getFeatureIcons replace an empty value with a fallback.
 */
package tj.somon.somontj.retrofit.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tj.somon.somontj.model.Location;
import tj.somon.somontj.model.data.server.response.CountryPrefixRemote;

@SuppressWarnings("WeakerAccess")
public class ApiSetting {

  public static final int MEGAFON_ID = -345;

  /**
   * Zero when the JSON lacks premium_adverts_in_rotation, as for every int field without an
   * initializer.
   */
  @SerializedName("premium_adverts_in_rotation")
  private int premiumRotation;

  @SerializedName("top_adverts_in_rotation")
  private int topRotation;

  private Megafon megafon;

  private int free_up_period;

  private String timezone;

  private boolean hide_phone;

  /**
   * Boxed, so a missing key gives null rather than false, and callers that unbox the getter result
   * must handle null.
   */
  private Boolean paid_service_enabled;

  /**
   * Also boxed: null when the server sends no value.
   */
  private Integer days_to_delete;

  private List<Integer> exclude_city_from_posting;

  private String[] phone_prefixes;

  @SerializedName("advert_title_max_length")
  private int advertTitleMaxLength = 80;

  @SerializedName("sms_support_phone")
  private String authSupportPhone;

  @SerializedName("auth_type")
  private List<String> authType;

  @SerializedName("phone_format")
  private Map<String, String> phoneFormats;

  @SerializedName("allow_pin_code")
  private boolean allowPinCode;

  /**
   * The JSON key is spelled pin_code_lenght and must match the server exactly.
   */
  @SerializedName("pin_code_lenght")
  private int pinCodeLength;

  @SerializedName("carcheck_request_price")
  private String carcheckRequestPrice;

  public Megafon getMegafon() {
    return megafon;
  }

  public void setMegafon(Megafon megafon) {
    this.megafon = megafon;
  }

  public int getTopRotation() {
    return topRotation;
  }

  public int getPremiumRotation() {
    return premiumRotation;
  }

  public int getFree_up_period() {
    return free_up_period;
  }

  public void setFree_up_period(int free_up_period) {
    this.free_up_period = free_up_period;
  }

  public String[] getPhone_prefixes() {
    return phone_prefixes;
  }

  public void setPhone_prefixes(String[] phone_prefixes) {
    this.phone_prefixes = phone_prefixes;
  }

  public String getTimezone() {
    return timezone;
  }

  public void setTimezone(String timezone) {
    this.timezone = timezone;
  }

  /**
   * Reads the same field as isHide_phone, so both getters return the same value.
   */
  public boolean getHide_phone() {
    return hide_phone;
  }

  public Boolean getPaid_service_enabled() {
    return paid_service_enabled;
  }

  public void setPaid_service_enabled(Boolean paid_service_enabled) {
    this.paid_service_enabled = paid_service_enabled;
  }


  public boolean isHide_phone() {
    return hide_phone;
  }

  public void setHide_phone(boolean hide_phone) {
    this.hide_phone = hide_phone;
  }

  public Integer getDays_to_delete() {
    return days_to_delete;
  }

  public void setDays_to_delete(Integer days_to_delete) {
    this.days_to_delete = days_to_delete;
  }

  public List<Integer> getExclude_city_from_posting() {
    return exclude_city_from_posting;
  }

  public void setExclude_city_from_posting(List<Integer> exclude_city_from_posting) {
    this.exclude_city_from_posting = exclude_city_from_posting;
  }

  public int getAdvertTitleMaxLength() {
    return advertTitleMaxLength;
  }

  public String getAuthSupportPhone() {
    return authSupportPhone;
  }

  public void setAuthSupportPhone(String authSupportPhone) {
    this.authSupportPhone = authSupportPhone;
  }

  public List<String> getAuthType() {
    return authType;
  }

  public void setAuthType(List<String> authType) {
    this.authType = authType;
  }

  public Map<String, String> getPhoneFormats() {
    return phoneFormats;
  }

  public void setPhoneFormats(Map<String, String> phoneFormats) {
    this.phoneFormats = phoneFormats;
  }

  public boolean isAllowPinCode() {
    return allowPinCode;
  }

  public void setAllowPinCode(boolean allowPinCode) {
    this.allowPinCode = allowPinCode;
  }

  public int getPinCodeLength() {
    // A zero here means the key was missing or sent as 0, and both give 6; any other value,
    // negative included, passes through unchanged.
    return pinCodeLength == 0 ? 6 : pinCodeLength;
  }

  public void setPinCodeLength(int pinCodeLength) {
    this.pinCodeLength = pinCodeLength;
  }

  /**
   * Fields declared below the first getters are still read by Gson under their own names, for
   * example emongolia or featureIcons.
   */
  private Emongolia emongolia;

  private List<FeatureIcon> featureIcons;

  /**
   * Boxed, so null when absent, unlike searchSurveyFrequencyDays, which falls back to -1.
   */
  private Integer askWireSurveyFrequencyDays;

  private int searchSurveyFrequencyDays = -1;

  private boolean isShowRatingDialog = true;

  /**
   * Boxed and without an initializer, so the getter can return null; unlike isShowRatingDialog it
   * has no default of true.
   */
  private Boolean isSendRecommendationEvent;

  private boolean isNewBuildingsEnable;

  private boolean isMultiCurrencyEnable;

  private boolean panoramaEnabled;

  private String cloudinaryApiKey;

  private List<Translate> translates;

  private List<Lang> languages;

  private String adminChatName;

  private Location locationSettings;

  private List<CountryPrefixRemote> countries;

  public Emongolia getEmongolia() {
    return emongolia;
  }

  public void setEmongolia(Emongolia emongolia) {
    this.emongolia = emongolia;
  }

  public List<FeatureIcon> getFeatureIcons() {
    // Never null: a missing list yields a new empty ArrayList on each call, so anything added to
    // that result is not kept in this object.
    return featureIcons == null ? new ArrayList<>() : featureIcons;
  }

  public Integer getAskWireSurveyFrequencyDays() {
    return askWireSurveyFrequencyDays;
  }

  public int getSearchSurveyFrequencyDays() {
    return searchSurveyFrequencyDays;
  }

  public boolean isShowRatingDialog() {
    return isShowRatingDialog;
  }

  public boolean isNewBuildingsEnable() {
    return isNewBuildingsEnable;
  }

  public boolean isMultiCurrencyEnable() {
    return isMultiCurrencyEnable;
  }

  public boolean getPanoramaEnabled() {
    return panoramaEnabled;
  }

  public String getCloudinaryApiKey() {
    return cloudinaryApiKey;
  }

  /**
   * Returns the boxed value, which is null when absent; auto-unboxing it would throw
   * NullPointerException.
   */
  public Boolean getIsSendRecommendationEvent() {
    return isSendRecommendationEvent;
  }

  public List<Translate> getTranslates() {
    return translates;
  }

  public List<Lang> getLanguages() {
    return languages;
  }

  public String getAdminChatName() {
    return adminChatName;
  }

  public Location getLocationSettings() {
    return locationSettings;
  }

  public List<CountryPrefixRemote> getCountries() {
    return countries;
  }

  public String getCarcheckRequestPrice() {
    return carcheckRequestPrice;
  }

  /** The e-Mongolia sign-in: whether it is on and how many days pass before asking again. */
  public static class Emongolia {
    /**
     * Both fields are only read by Gson; there are no setters, so they stay as parsed.
     */
    private boolean isEnabled;

    private int repeatAuthInterval;

    public boolean isEnabled() {
      return isEnabled;
    }

    public int getRepeatAuthInterval() {
      return repeatAuthInterval;
    }
  }

  /**
   * Inner class with plain getters and setters for a title, image, URL and active flag; active is
   * false unless set.
   */
  public class Megafon {
    String title;

    String img;

    String url;

    boolean active;

    public String getImg() {
      return img;
    }

    public void setImg(String img) {
      this.img = img;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public boolean isActive() {
      return active;
    }

    public void setActive(boolean active) {
      this.active = active;
    }
  }
}
