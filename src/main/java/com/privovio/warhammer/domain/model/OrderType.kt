/*
 * Turns trimmed BUY or SELL text into an order type; anything else becomes UNKNOWN.
 */
package com.privovio.warhammer.domain.model

enum class OrderType {
    BUY, SELL, UNKNOWN;
    companion object {
        fun fromString(value: String?): OrderType = try {
            if (value.isNullOrBlank()) UNKNOWN else valueOf(value.trim())
        } catch (e: IllegalArgumentException) { UNKNOWN }
    }
}
