package com.privovio.warhammer.domain.model.fantasy

/**
 * A fantasy contest of a match. entry_fee keeps the backend's name.
 */
data class FantasyContest(
    val id: Int,
    val name: String,
    val entry_fee: String,
    val prizeMoney: String,
    val originalAmount: String? = null,
    val discountedAmount: String? = null,
    val prize: String? = null
)
