/*
 * Status envelope around claim data; internalCode, data and errors may be null.
 */
package com.privovio.warhammer.domain.model.offer

data class UserClaimStatusResponse(
    val status: Int,
    val internalCode: String?,
    val message: String,
    val data: UserClaimData?,
    val errors: Any?,
    val timestamp: String
)
