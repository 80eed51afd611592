/*
 * Two composable lambdas build fixed match data and render it through ScoreCardDisplay, one as a
 * limited-overs match and one as a test match. Each lambda reads the clock twice, builds a
 * MatchDisplayInfo subtype holding two TeamScoreDetails, builds a four-ball over, and passes both
 * to ScoreCardDisplay. Nothing is kept between calls, so every composition rebuilds the data from
 * scratch. Because endTimestamp is taken just before ScoreCardDisplay reads the clock itself, both
 * cards render as finished.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.runtime.Composable

// Sample score cards for a limited-overs match and a test match.
object ScoreCardDisplaySamples {
  internal val limitedOversScoreCard: @Composable () -> Unit =
      @Composable {
        // The two timestamps are read back to back, so start and end differ by a few milliseconds
        // at most.
        val startMillis = System.currentTimeMillis()
        // endMillis becomes endTimestamp, and ScoreCardDisplay reads the clock later, so its now
        // is at least endMillis. The strict less-than check then makes isLive false: no live
        // marker is drawn and the status text uses the tertiary colour.
        val endMillis = System.currentTimeMillis()

        // Team 2 has a null score but 9 overs played, so the card must show overs even when the
        // score is missing.
        val mockMatchDisplayInfo =
            MatchDisplayInfo.LimitedOversMatch(
                matchDescription = "2nd ODI",
                format = "ODI",
                phase = "Powerplay",
                status = "Ireland need 147 runs",
                inningsDisplay =
                    MatchDisplayInfo.TeamScoreDetails(
                        teamName = "India",
                        shortName = "IND",
                        score = "126/3",
                        overs = 10.0f,
                        inningsLabel = "SL vs IND",
                        runRate = 3.94f,
                        teamLogoUrl = null),
                matchDisplay =
                    MatchDisplayInfo.TeamScoreDetails(
                        teamName = "Pakistan",
                        shortName = "PAK",
                        score = null,
                        overs = 9.0f,
                        inningsLabel = "SL vs IND",
                        runRate = 3.94f,
                        teamLogoUrl = null),
                overNumber = 34.3f,
                targetScore = null,
                startTimestamp = startMillis,
                endTimestamp = endMillis)

        // This over has one ball of each kind: a dot, a four, a wicket and a six. It shows every
        // flag except isExtra, which is false on every ball.
        val mockCurrentOverBalls =
            listOf(
                BallInfo(runs = 0, isWicket = false, isExtra = false, isFour = false, isSix = false),
                BallInfo(runs = 4, isWicket = false, isExtra = false, isFour = true, isSix = false),
                BallInfo(runs = 0, isWicket = true, isExtra = false, isFour = false, isSix = false),
                BallInfo(runs = 6, isWicket = false, isExtra = false, isFour = false, isSix = true))

        // TeamData receives false here. Team 1 shows "126/3 (10.0)" and a CRR line from 3.94f.
        // Team 2's score is null, so LimitedOversScoreDisplay takes its yet-to-bat branch and
        // draws neither the overs nor the CRR.
        ScoreCardDisplay(matchInfo = mockMatchDisplayInfo, currentOverBalls = mockCurrentOverBalls)
      }
  /**
   * Follows the same steps as the limited-overs sample, but builds a TestMatch, which has no
   * status line in the card.
   */
  internal val testMatchScoreCard: @Composable () -> Unit =
      @Composable {
        val startMillis = System.currentTimeMillis()
        val endMillis = System.currentTimeMillis()

        // The arguments are positional, so their order must match the TestMatch constructor. Team
        // 2 sets every nullable field to null to show a team with no figures.
        val mockMatchDisplayInfo =
            MatchDisplayInfo.TestMatch(
                "Test match",
                3,
                "3rd Session",
                MatchDisplayInfo.TeamScoreDetails(
                    teamName = "India",
                    shortName = "IND",
                    score = "126/4",
                    overs = 10F,
                    inningsLabel = "SL vs IND",
                    runRate = 1.2f,
                    teamLogoUrl = null),
                MatchDisplayInfo.TeamScoreDetails(
                    teamName = "Pakistan",
                    shortName = "PAK",
                    score = null,
                    overs = null,
                    inningsLabel = null,
                    runRate = null,
                    teamLogoUrl = null),
                "Ireland need 147 runs",
                52.1f,
                122,
                startMillis,
                endMillis)

        // This over is the same as in the first sample, so the two cards differ only in match
        // type.
        val mockCurrentOverBalls =
            listOf(
                BallInfo(runs = 0, isWicket = false, isExtra = false, isFour = false, isSix = false),
                BallInfo(runs = 4, isWicket = false, isExtra = false, isFour = true, isSix = false),
                BallInfo(runs = 0, isWicket = true, isExtra = false, isFour = false, isSix = false),
                BallInfo(runs = 6, isWicket = false, isExtra = false, isFour = false, isSix = true))

        // TeamData receives true here. Team 1 shows "126/4 (10.0)" and a CRR line from 1.2f. Team
        // 2 has a null score and a null runRate, so it shows only the yet-to-bat text and no CRR
        // line.
        ScoreCardDisplay(matchInfo = mockMatchDisplayInfo, currentOverBalls = mockCurrentOverBalls)
      }
}
