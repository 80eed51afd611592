/*
 * OTP generation reply; Gson reads the JSON key newUser into isNewUser.
 */
package com.privovio.warhammer.data.repository

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class GenerateOTPResponse(
    @SerializedName("newUser")
    val isNewUser: Boolean
)
