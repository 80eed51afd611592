package com.privovio.warhammer.viewmodel

import com.privovio.warhammer.domain.model.Match

// Cache data with timestamp
class CachedMatch(
    val match: Match,
    val timestamp: Long = System.currentTimeMillis()
) {
    // Entries expire after five minutes
    fun isExpired(): Boolean =
        System.currentTimeMillis() - timestamp > 300_000L
}
