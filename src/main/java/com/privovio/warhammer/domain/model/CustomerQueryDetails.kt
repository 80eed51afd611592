/*
 * Serializable record of one stored support query, with its owner, status and timestamps.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

/**
 * Timestamps are kept as plain strings, and no date parsing happens here.
 */
@Serializable
data class CustomerQueryDetails(
    val id: Int,
    val userId: Int,
    val queryType: QueryType,
    val queryTitle: String,
    val queryDetails: String,
    val status: QueryStatus,
    val createdAt: String,
    val updatedAt: String
)
