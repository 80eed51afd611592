/*
 * Describes one account transaction with a BigDecimal amount; referenceId and direction may be
 * null, direction by default.
 */
package com.privovio.warhammer.domain.model

import java.math.BigDecimal

data class AccountTransaction(
    val id: Long,
    val amount: BigDecimal,
    val type: TransactionType,
    val balanceType: String,
    val description: String,
    val referenceId: String?,
    val createdAt: String,
    val direction: String? = null
)
