/*
 * Holds a KYC reply's numeric status, internal code, message and Hit11User payload.
 */
package com.privovio.warhammer.domain.model

data class KycResponse(
    val status: Int,
    val internalCode: String,
    val message: String,
    val data: Hit11User
)
