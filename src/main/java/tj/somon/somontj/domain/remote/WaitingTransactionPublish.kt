/*
 * Maps a pending transaction's JSON id and name keys to transactionId and textMessage, both
 * nullable and defaulting to null.
 */
package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName

data class WaitingTransactionPublish(
        @SerializedName("id") val transactionId: Long? = null,
        @SerializedName("name") val textMessage: String? = null
)
