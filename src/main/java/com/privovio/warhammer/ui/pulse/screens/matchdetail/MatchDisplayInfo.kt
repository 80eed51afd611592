package com.privovio.warhammer.ui.pulse.screens.matchdetail

// Define a sealed class to hold display info for different formats
sealed class MatchDisplayInfo {

    /**
     * Not a MatchDisplayInfo subtype; every field is nullable, so readers must handle each missing
     * value.
     */
    data class TeamScoreDetails(
        val teamName: String?,
        val teamShortName: String?,
        val score: String?,
        val overs: Float?,
        val innings: String?,
        val crr: Double?,
        val teamImageUrl: String?
    )

    /**
     * Adding another subclass makes every exhaustive when over MatchDisplayInfo fail to compile
     * until it handles the new case.
     */
    data class TestMatch(
        val description: String,
        val day: Int,
        val session: String,
        val firstInnings: TeamScoreDetails,
        val secondInnings: TeamScoreDetails?,
        val status: String,
        val currentOver: Float,
        val lead: Int? = null,
        val startTimestamp: Long,
        val endTimestamp: Long
    ) : MatchDisplayInfo()

    /**
     * Unlike lead in TestMatch, target has no default and must always be passed, even as null.
     */
    data class LimitedOversMatch(
        val description: String,
        val format: String,
        val phase: String,
        val status: String,
        val firstInnings: TeamScoreDetails,
        val secondInnings: TeamScoreDetails?,
        val currentOver: Float,
        val target: Int?,
        val startTimestamp: Long,
        val endTimestamp: Long
    ) : MatchDisplayInfo()
}
