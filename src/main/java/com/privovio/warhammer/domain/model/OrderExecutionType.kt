/*
 * Maps text to an execution type, falling back to UNKNOWN.
 */
package com.privovio.warhammer.domain.model

enum class OrderExecutionType {
    MARKET, LIMIT, UNKNOWN;
    companion object {
        fun fromString(value: String?): OrderExecutionType = try {
            // Trimmed text must match a constant's name exactly; a mismatch throws and is caught
            // below.
            if (value.isNullOrBlank()) UNKNOWN else valueOf(value.trim())
        } catch (e: IllegalArgumentException) { UNKNOWN }
    }
}
