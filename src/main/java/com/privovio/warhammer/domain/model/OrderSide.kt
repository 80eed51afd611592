/*
 * Parses side text case-sensitively, so "yes" becomes UNKNOWN while "Yes" matches.
 */
package com.privovio.warhammer.domain.model

enum class OrderSide {
    UNKNOWN, Yes, No;
    companion object {
        fun fromString(value: String?): OrderSide = try {
            if (value.isNullOrBlank()) UNKNOWN else valueOf(value.trim())
        } catch (e: IllegalArgumentException) { UNKNOWN }
    }
}
