/*
 * Carries the new KYC status as free text in a status update request.
 */
package com.privovio.warhammer.domain.model

data class UpdateKycStatusRequest(
    val newStatus: String
)
