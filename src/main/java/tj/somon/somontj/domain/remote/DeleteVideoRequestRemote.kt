package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

/**
 * A single-key JSON object: public_id under its snake_case name.
 */
data class DeleteVideoRequestRemote(@SerializedName("public_id") val publicId: String)
