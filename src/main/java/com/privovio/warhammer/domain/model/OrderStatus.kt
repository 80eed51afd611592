/*
 * Parses status text and returns UNKNOWN for null, blank or unmatched names.
 */
package com.privovio.warhammer.domain.model

enum class OrderStatus {
    OPEN, PARTIALLY_FILLED, FILLED, CANCELLED, EXPIRED, UNKNOWN;
    companion object {
        fun fromString(value: String?): OrderStatus = try {
            // " FILLED " trims to FILLED, but "filled" throws and yields UNKNOWN.
            if (value.isNullOrBlank()) UNKNOWN else valueOf(value.trim())
        } catch (e: IllegalArgumentException) { UNKNOWN }
    }
}
