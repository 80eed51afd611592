/*
 * Tests how extractMatchDisplayInfo names the phase of a limited-overs scorecard that has a single
 * innings, where only the format and the overs bowled change. T20 boundaries are sampled at 5, 10
 * and 17 overs, and one ODI case at 20 overs checks that the format, not just the overs, decides
 * the phase.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.domain.backend.Innings
import com.privovio.warhammer.domain.backend.MatchFormat
import com.privovio.warhammer.domain.backend.Team
import org.junit.Assert.assertEquals
import org.junit.Test

/** The live score card's reading of a scorecard. */
class MatchScoreCardTest {
    private val mum = Team(1, "Mumbai Mavericks", "MUM")
    private val che = Team(2, "Chennai Chargers", "CHE")

    private fun scorecard(format: MatchFormat, overs: Double) = Hit11Scorecard(
        1, "MUM vs CHE", "League match", format, 0, 0, "Live", null, mum, che, listOf(Innings(1, true, mum, che, overs = overs)),
    )

    @Test
    fun `a T20's phase follows a T20's overs, an ODI's an ODI's`() {
        // The cast throws if the info is not a LimitedOversMatch, which fails the test.
        val phase = { overs: Double -> (extractMatchDisplayInfo(scorecard(MatchFormat.T20, overs)) as MatchDisplayInfo.LimitedOversMatch).phase }
        assertEquals("Powerplay", phase(5.0))
        assertEquals("Middle Overs", phase(10.0))
        assertEquals("Death Overs", phase(17.0))
        assertEquals("Middle Overs", (extractMatchDisplayInfo(scorecard(MatchFormat.ODI, 20.0)) as MatchDisplayInfo.LimitedOversMatch).phase)
    }
}
