package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName

/** Answer of a phone top-up request: the transaction to confirm by code. */
data class TopUpAmountResponse(val transaction: String?) : BaseServerModel()

data class TopUpVerifyCodeRequest(val transaction: String, val phone: String, val code: String)

data class VivaCreatePurchaseRequest(val amount: Double)

data class WebPurchaseRequest(val amount: Double)

data class VivaCheckPurchaseRequest(@SerializedName("transaction_id") val id: Int)

/** Answer of starting a card purchase: the page to pay on and the transaction to check. */
data class VivaPurchaseResponse(
    val success: Boolean = false,
    val redirectUrl: String = "",
    val transactionId: Int = 0
)
