/*
 * Serializable payload; neither field has a default, so decoding input that lacks either one
 * fails.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ReferralCodeRequest(
    val phoneNumber: String,
    val referralCode: String
)
