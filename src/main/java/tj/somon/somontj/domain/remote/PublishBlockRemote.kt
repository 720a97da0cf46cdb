/*
 * Maps a block's type, display_type and remain JSON keys to a string, an integer and a string.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

data class PublishBlockRemote(
    @SerializedName("type")
    var type: String,
    @SerializedName("display_type")
    var displayType: Int,
    @SerializedName("remain")
    var remain: String
)
