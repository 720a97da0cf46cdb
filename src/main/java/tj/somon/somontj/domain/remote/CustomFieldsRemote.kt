/*
 * Holds one name and value string pair read from JSON by Gson.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

data class CustomFieldsRemote(
    @SerializedName("name")
    var name: String,
    @SerializedName("value")
    var value: String
)
