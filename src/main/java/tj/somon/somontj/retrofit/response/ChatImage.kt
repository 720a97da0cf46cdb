package tj.somon.somontj.retrofit.response

import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

/** A picture sent in a chat: the full picture and its preview. */
@IgnoreExtraProperties
data class ChatImage(val origin: String? = null, val preview: String? = null) : Serializable
