/*
 * Serializable support query as returned, with Long ids and the query type held as a plain string
 * rather than QueryType.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerSupportResponse(
    val id: Long,
    val userId: Long,
    val queryType: String,
    val queryTitle: String,
    val queryDetails: String,
    val status: QueryStatus,
    val createdAt: String,
    val updatedAt: String
)
