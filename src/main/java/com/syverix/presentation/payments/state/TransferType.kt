/*
 * Payment direction; Gson maps the JSON strings debit and credit here.
 */
package com.syverix.presentation.payments.state

import com.google.gson.annotations.SerializedName

enum class TransferType {
    @SerializedName(value = "debit")
    DEBIT,

    @SerializedName(value = "credit")
    CREDIT,
}
