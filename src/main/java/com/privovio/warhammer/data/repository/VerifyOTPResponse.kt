/*
 * Serializable OTP result holding user info; bonus and referred fall back to defaults when absent.
 */
package com.privovio.warhammer.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOTPResponse(
    val user: UserAuthInfo,
    val bonus: BonusInfo? = null,
    val referred: Boolean = false
)
