/*
 * Maps each push target kind to the URI string PushProcessorImpl matches targets against, by
 * equality or, for new buildings, by substring.
 */
package tj.somon.somontj.push

enum class PushTargetTypes(val value: String) {
    MAIN("lc://main/"), MY_ADS("lc://myAds/"), PAYMENTS("lc://payments/"), SETTINGS("lc://settings/"),
    MESSAGES("lc://messages"), POST_AD("lc://postAd/"), PROFILE("lc://profile/"), FAV_SEARCHES("lc://favsearches/"),
    RECOMMENDATION("lc://recommendation/"),
    NEW_BUILDING("lc://new_buildings/")
}
