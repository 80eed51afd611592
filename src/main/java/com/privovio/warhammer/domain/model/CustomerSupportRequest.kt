/*
 * Serializable payload for submitting a support query, where the title may be null but the details
 * may not.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerSupportRequest(
    val queryType: QueryType,
    val queryTitle: String?,
    val queryDetails: String,
    val status: QueryStatus
)
