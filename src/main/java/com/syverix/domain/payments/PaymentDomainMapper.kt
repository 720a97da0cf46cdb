/*
 * Converts remote payment responses into domain Payment objects; the list mapper runs each result
 * through the single-item mapper and keeps their order.
 */
package com.syverix.domain.payments

import com.syverix.data.payments.PaymentRemote
import com.syverix.data.payments.PaymentsRemote
import com.syverix.presentation.payments.state.PaymentStatus
import com.syverix.presentation.payments.state.TransferType
import java.time.format.DateTimeFormatter

fun PaymentsRemote.toDomain(): List<Payment> =
    results.map {
        it.toDomain()
    }

/**
 * Null remote fields get fixed defaults: id -1, empty strings, DEBIT transfer type and WAIT
 * status. A present date is formatted as two-digit day, two-digit month and four-digit year,
 * separated by dots.
 */
fun PaymentRemote.toDomain(): Payment =
    Payment(
        paymentId = paymentId ?: -1L,
        date = date?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) ?: "",
        title = name ?: "",
        transferType = transferType ?: TransferType.DEBIT,
        total = total ?: "",
        status = status ?: PaymentStatus.WAIT,
        advertId = advertId ?: "",
        paySystemName = paySystemName ?: "",
    )
