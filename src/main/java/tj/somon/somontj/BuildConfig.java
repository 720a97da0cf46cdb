package tj.somon.somontj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.syverix.uneguimn";

  public static final Boolean VIEW_SECOND_GEO_LEVEL = true;

  public static final Boolean START_SECOND_GEO_LEVEL = true;

  public static final Boolean FILTER_SECOND_GEO_LEVEL = true;

  public static final Boolean CREATE_AD_SECOND_GEO_LEVEL = true;

  public static final Boolean CREATE_AD_ALLOW_ALL_DISTRICTS_SELECTION = true;

  public static final Boolean MULTI_SELECT_FILTER = true;

  public static final Boolean PAID_SERVICE_ENABLED = true;

  public static final Boolean EMONGOLIA_ENABLED = true;

  public static final String[] ALL_CATEGORIES_VIEW_TYPES = {"CARD", "LINE", "MAP"};

  public static final Boolean GDPR_GOOGLE = false;

  public static final Boolean GDPR = false;

  public static final Boolean GOOGLE_ADS = false;

  public static final Boolean YANDEX_ADS = false;

  public static final Boolean ADS_ENABLED = GOOGLE_ADS || YANDEX_ADS;

  public static final Boolean LEAK_CANARY_ENABLED = false;

  public static final Boolean SENTRY_ENABLED = true;

  public static final String[] FORBIDDEN_NAMES = {"Имя", "Name", "Нэр"};

  public static final Boolean USE_VIGO = false;

  public static final Integer UPDATE_MAIN_PERIOD = 10;

  public static final Integer ADVERT_PERIOD = -1;
}
