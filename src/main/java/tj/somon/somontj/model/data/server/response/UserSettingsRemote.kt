package tj.somon.somontj.model.data.server.response

/** GET items/user_settings/: the user's contact data and notification choices. */
data class UserSettingsRemote(
    val notificationSettings: NotificationSettingsRemote = NotificationSettingsRemote(null, null, null),
    val defaultDistrict: DefaultDistrictRemote?,
    val name: String?,
    val email: String?,
    val cityId: Int?,
    val districtId: Int?,
    val disabledNotifications: List<Int>?,
    val advertImagesCount: Int?,
    val showPriceChanging: Boolean,
    val creditAllowed: Boolean,
    val logo: String?,
    val companyName: String?,
    val legalName: String?,
    val website: String?,
    val accountType: String?,
    val contactPhone: String?,
    val isEmongoliaAuthorized: Boolean,
    val isEmongoliaEnable: Boolean
)
