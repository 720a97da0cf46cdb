/*
 * Holds one attribute entry from JSON, with icon id 0 and null strings when keys are missing.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

data class AttributeVisibleRemote(

    @SerializedName("icon_id") val iconId: Int = 0,

    @SerializedName("measure_unit") val measureUnit: String? = null,

    @SerializedName("verbose_name") val verboseName: String? = null,

    @SerializedName("value") val value: String? = null,

    @SerializedName("splitter") val splitter: String? = null,
)
