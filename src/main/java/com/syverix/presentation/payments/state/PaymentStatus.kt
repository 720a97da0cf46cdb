/*
 * Lists the payment states; Gson maps the lowercase JSON strings in SerializedName to these
 * constants.
 */
package com.syverix.presentation.payments.state

import com.google.gson.annotations.SerializedName

enum class PaymentStatus {
    @SerializedName(value = "completed")
    COMPLETED,

    @SerializedName(value = "wait")
    WAIT,

    @SerializedName(value = "rejected")
    REJECTED,
}
