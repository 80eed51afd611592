/*
 * Generic envelope around a backend reply: status, codes, message and a typed payload.
 */
package com.privovio.warhammer.domain.backend

import com.google.gson.annotations.SerializedName

/**
 * Every field except status is nullable, so callers must null-check data before using it.
 */
data class ApiResponse<T>(
    val status: Int,
    @SerializedName("internalCode") val internalCode: String?,
    val message: String?,
    val data: T?,
    val errors: List<String>? = null,
    val timestamp: String? = null
)
