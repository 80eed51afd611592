/*
 * Deserializes a booking reply: status, code, message, a Boolean data result and an error list.
 */
package com.privovio.warhammer.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BookOrderResponse(
    val status : Long,
    val internalCode: String,
    val message: String,
    val data: Boolean,
    val errors: List<String>,
    val timestamp: String,
)
