package tj.somon.somontj.model

import com.google.gson.annotations.SerializedName

/**
 * One top-up sum the server offers (fill-up-sum): the sum and, when it is shown converted, the
 * label of the other currency.
 */
class PaymentPrice(
    @SerializedName("sum") val sum: Double = 0.0,
    @SerializedName("exchange_label") val exchangeLabel: String? = null
)
