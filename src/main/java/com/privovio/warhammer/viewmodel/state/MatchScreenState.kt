package com.privovio.warhammer.viewmodel.state

import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.ui.pulse.SampleData

/**
 * Match UI State Model
 */
data class MatchScreenState(
    val match: Match?           = null,
    val selectedTab: Int        = 0,
    val isLoading: Boolean      = false,
    val error: String?          = null,
    val upcomingMatches: List<Match> = listOf(
        SampleData.sampleMatch,
        SampleData.sampleMatch2,
        SampleData.sampleMatch,
        SampleData.sampleMatch,
    ),
    val liveScoreData: Hit11Scorecard? = null
)
