package tj.somon.somontj.domain.entity

import com.google.gson.annotations.SerializedName
import tj.somon.somontj.domain.remote.WaitingTransactionPublish

/** Tariffs offered right after posting an advert, and a payment that may still be waiting. */
data class TariffForSuccessResponse(
    @SerializedName("tariffs") val tariffs: List<TariffEntity> = emptyList(),
    @SerializedName("waiting_transactions") val waitingTransactions: List<WaitingTransactionPublish> = emptyList()
)
