package com.privovio.warhammer.domain.backend

/**
 * A side in a scorecard.
 */
data class Team(
    val id: Int,
    val name: String,
    val shortName: String,
    val teamImageUrl: String? = null,
    val rank: Int? = null
)
