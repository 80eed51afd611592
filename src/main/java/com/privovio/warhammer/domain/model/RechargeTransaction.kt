/*
 * Recharge record whose amount is an exact BigDecimal, while status and createdAt stay unparsed
 * strings.
 */
package com.privovio.warhammer.domain.model

import java.math.BigDecimal

data class RechargeTransaction(
    val id: Long,
    val amount: BigDecimal,
    val razorpayOrderId: String,
    val status: String,
    val createdAt: String
)
