package tj.somon.somontj.cloudMessaging

/** The hosts of the "lc://" targets that push messages open. */
enum class UriHosts(val host: String) {
    PUBLISH("publish"),
    MESSAGES("messages"),
    MY_ADS("myAds"),
    HISTORY_AD("history"),
    FAVORITE_SEARCH_AD("favsearchad"),
    FAV_SEARCHES("favsearches")
}
