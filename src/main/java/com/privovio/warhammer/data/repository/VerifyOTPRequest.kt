/*
 * Serializable OTP verification payload; only the referral code may be null.
 */
package com.privovio.warhammer.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOTPRequest(
    val phoneNumber: String,
    val otp: String,
    val referralCode: String?
)
