package com.privovio.warhammer.domain.backend

/**
 * A match as the backend returns it; MatchAdapter turns it into the domain Match. Names may be
 * missing, and the dates are ISO-8601 instants.
 */
data class GetMatchApiResponse(
    val id: Int,
    val tournamentName: String?,
    val team1: String?,
    val team2: String?,
    val team1ShortName: String?,
    val team2ShortName: String?,
    val city: String?,
    val country: String?,
    val matchStatus: String,
    val matchType: String?,
    val matchFormat: String?,
    val matchTitle: String?,
    val startDate: String?,
    val endDate: String?,
    val team1ImageUrl: String?,
    val team2ImageUrl: String?
)
