/*
 * Gson payload for feedback: the star rating and text plus country, IP, device, OS, language and
 * app details, all nullable. SerializedName maps the multi-word properties to snake_case JSON keys
 * such as "os_version".
 */
package tj.somon.somontj.ui.personal.detail

import com.google.gson.annotations.SerializedName

data class FeedbackModel(
    val stars: String?,
    val text: String?,
    val country: String?,
    val ip: String?,
    val device: String?,
    val os: String?,
    @SerializedName("os_version")
    val osVersion: String?,
    val language: String?,
    @SerializedName("app_version")
    val appVersion: String?,
    @SerializedName("app_name")
    val appName: String?,
    @SerializedName("app_version_code")
    val appVersionCode: String?,
)
