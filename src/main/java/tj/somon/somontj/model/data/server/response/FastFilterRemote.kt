/*
 * Describes one quick filter from the server. Name and slug are required, while the item type,
 * choices, values and display options may all be null.
 */
package tj.somon.somontj.model.data.server.response

import com.google.gson.annotations.SerializedName

/**
 * Five fields take explicit snake-case JSON keys. The remaining ones use their property names as
 * keys.
 */
data class FastFilterRemote(
    val name: String,
    val slug: String,
    @SerializedName("item_type") val itemType: String?,
    val choices: Map<String, String>?,
    val values: List<String>?,
    @SerializedName("verbose_values") val verboseValues: List<String>?,
    @SerializedName("is_display_name_for_value") val isDisplayNameForValue: Boolean?,
    @SerializedName("measure_unit") val measureUnit: String?,
    @SerializedName("currency_first") val currencyFirst: Boolean?
)
