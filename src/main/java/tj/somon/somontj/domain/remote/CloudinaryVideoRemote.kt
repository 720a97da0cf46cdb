/*
 * Holds a video record read from JSON by Gson: a string id and format, a duration as a double, and
 * an optional progress count.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

data class CloudinaryVideoRemote(
    @SerializedName("id")
    var id: String,
    @SerializedName("format")
    var format: String,
    @SerializedName("duration")
    var duration: Double,
    @SerializedName("progress")
    var progress: Int? = null
)
