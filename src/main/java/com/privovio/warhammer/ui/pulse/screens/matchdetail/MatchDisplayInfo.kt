package com.privovio.warhammer.ui.pulse.screens.matchdetail

// Define a sealed class to hold display info for different formats
sealed class MatchDisplayInfo {

    /**
     * Not a MatchDisplayInfo subtype; every field is nullable, so readers must handle each missing
     * value.
     */
    data class TeamScoreDetails(
        val teamName: String?,
        val shortName: String?,
        val score: String?,
        val overs: Float?,
        val inningsLabel: String?,
        val runRate: Float?,
        val teamLogoUrl: String?
    )

    /**
     * Adding another subclass makes every exhaustive when over MatchDisplayInfo fail to compile
     * until it handles the new case.
     */
    data class TestMatch(
        val matchDescription: String,
        val currentDay: Int,
        val currentSession: String,
        val inningsDisplay: TeamScoreDetails,
        val matchDisplay: TeamScoreDetails?,
        val status: String,
        val overNumber: Float,
        val leadAmount: Int? = null,
        val startTimestamp: Long,
        val endTimestamp: Long
    ) : MatchDisplayInfo()

    /**
     * Unlike leadAmount in TestMatch, targetScore has no default and must always be passed, even as null.
     */
    data class LimitedOversMatch(
        val matchDescription: String,
        val format: String,
        val phase: String,
        val status: String,
        val inningsDisplay: TeamScoreDetails,
        val matchDisplay: TeamScoreDetails?,
        val overNumber: Float,
        val targetScore: Int?,
        val startTimestamp: Long,
        val endTimestamp: Long
    ) : MatchDisplayInfo()
}
