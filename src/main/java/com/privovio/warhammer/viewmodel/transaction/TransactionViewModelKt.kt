package com.privovio.warhammer.viewmodel.transaction

import com.privovio.warhammer.domain.model.AccountTransaction

/**
 * Direction decides, ignoring case; null or unrecognised values fall back to type.
 */
fun AccountTransaction.isCredit(): Boolean =
    when (direction?.uppercase()) {
        "CREDIT" -> true
        "DEBIT" -> false
        else -> type.isPositiveBalance()
    }
