/*
 * Serializable pair of a phone number and JWT, both nullable.
 */
package com.privovio.warhammer.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class UserAuthInfo(
    val phoneNumber: String?,
    val jwt: String?
)
