/*
 * Links each listing category to a tag and an id. NORMAL and EMPTY both have an empty tag.
 */
package tj.somon.somontj.ui.listing.model

enum class CategoryType(val tag: String, val id: Int) {
    PREMIUM("premium", 1),
    TOP("top", 2),
    NORMAL("", 3),
    PREMIUM_ADS("premium_ads", -666),
    TOP_ADS("top_ads", -667),
    NORMAL_ADS("normal_ads", -668),
    GALLERY("gallery", -768),
    TITLE_FROM_OTHER_LOCATION("title_from_other_location", -1001),
    EMPTY("", -1002)
}
