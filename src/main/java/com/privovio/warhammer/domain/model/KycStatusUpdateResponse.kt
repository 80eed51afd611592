/*
 * Carries a status, message and Hit11User, without KycResponse's internalCode field.
 */
package com.privovio.warhammer.domain.model

data class KycStatusUpdateResponse(
    val status: Int,
    val message: String,
    val data: Hit11User
)
