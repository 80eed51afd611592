/*
 * Serializable bonus record holding an amount, days until expiry and a type.
 */
package com.privovio.warhammer.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class BonusInfo(
    val amount: Double,
    val expiryDays: Int,
    val type: String
)
