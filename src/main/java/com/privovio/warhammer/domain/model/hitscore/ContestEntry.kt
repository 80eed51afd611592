package com.privovio.warhammer.domain.model.hitscore

import java.math.BigDecimal

/**
 * One entry of a user in a contest. rank, score and winnings stay null until the contest ranks
 * its entries.
 */
data class ContestEntry(
    val id: Int,
    val contestId: Int,
    val userId: Int = 0,
    val matchId: Int = 0,
    val rank: Int? = null,
    val score: BigDecimal? = null,
    val winnings: BigDecimal? = null,
    val status: EntryStatus = EntryStatus.ACTIVE,
    val predictionsCount: Int = 0
)
