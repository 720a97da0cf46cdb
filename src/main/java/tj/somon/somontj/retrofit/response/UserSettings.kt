package tj.somon.somontj.retrofit.response

import java.io.Serializable

/** The user's settings: contact data, default place and notification choices. */
data class UserSettings(
    val notificationSettings: NotificationSettings,
    val city: DefaultDistrict?,
    val name: String,
    val email: String,
    val cityId: Int,
    val districtId: Int,
    val disabledNotifications: List<Int>,
    val advertImagesCount: Int,
    val showPriceChanging: Boolean,
    val creditAllowed: Boolean,
    val logo: String,
    val companyName: String,
    val legalName: String,
    val website: String,
    val accountType: String,
    val contactPhone: String,
    val isEmongoliaAuthorized: Boolean,
    val isEmongoliaEnable: Boolean
) : Serializable
