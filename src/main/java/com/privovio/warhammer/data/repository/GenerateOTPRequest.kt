/*
 * Request body carrying the phone number an OTP is requested for.
 */
package com.privovio.warhammer.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class GenerateOTPRequest(
    val phoneNumber: String
)
