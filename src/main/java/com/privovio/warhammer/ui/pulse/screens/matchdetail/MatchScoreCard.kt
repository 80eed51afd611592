/*
 * Turns a backend scorecard into display models for a match header and renders them.
 * MatchScoreCard calls extractMatchDisplayInfo, and only when that returns non-null does it call
 * extractCurrentOverBalls, then passes both results to ScoreCardDisplay. extractMatchDisplayInfo
 * chooses a Test or a limited-overs model by format and reads innings 1 and 2 by id. It fills in
 * day, session, phase, lead and target through the small helpers below it. All of these helpers
 * are pure functions of their arguments and share no state.
 */
package com.privovio.warhammer.ui.pulse.screens.matchdetail

import androidx.compose.runtime.Composable
import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.domain.backend.Innings
import com.privovio.warhammer.domain.backend.MatchFormat

@Composable
fun MatchScoreCard(scorecard: Hit11Scorecard) {
    val matchDisplayInfo = extractMatchDisplayInfo(scorecard)

    // The ball list is built inside let, so it is not computed when there is no display info.
    matchDisplayInfo?.let { info ->
        val currentOverBalls = extractCurrentOverBalls(scorecard)
        ScoreCardDisplay(matchInfo = info, currentOverBalls = currentOverBalls)
    }
}

/**
 * No over boundary is applied here: every event of the first innings flagged isCurrentInnings is
 * mapped, in list order. The result is an empty list when no innings is current or when its
 * ballByBallEvents is null. isFour and isSix compare runsScored exactly, so an extra worth 4 runs
 * sets both isExtra and isFour.
 */
internal fun extractCurrentOverBalls(scorecard: Hit11Scorecard): List<BallInfo> {
    return scorecard.innings
        .find { it.isCurrentInnings }
        ?.ballByBallEvents
        ?.map { ballEvent ->
            BallInfo(
                runs = ballEvent.runsScored,
                isWicket = ballEvent.isWicket,
                isExtra = ballEvent.extraType != null,
                isFour = ballEvent.runsScored == 4,
                isSix = ballEvent.runsScored == 6,
            )
        }
        .orEmpty()
}

internal fun extractMatchDisplayInfo(scorecard: Hit11Scorecard): MatchDisplayInfo? {
    // Innings are matched by inningsId, not by list position. Ids other than 1 and 2 are ignored,
    // and a duplicate id resolves to the first matching entry.
    val firstInnings = scorecard.innings.find { it.inningsId == 1 }
    val secondInnings = scorecard.innings.find { it.inningsId == 2 }
    val hasSecondInnings = secondInnings != null

    // With no innings at all, both rows come straight from team1 and team2, with every score field
    // null and overNumber 0. Test matches still parse day and session from status, which fall back
    // to 1 and "3rd Session" when status lacks them.
    if (scorecard.innings.isEmpty()) {
        return when (scorecard.matchFormat) {
            MatchFormat.TEST -> MatchDisplayInfo.TestMatch(
                matchDescription = scorecard.matchDescription,
                currentDay = parseDayFromStatus(scorecard.status),
                currentSession = parseSessionFromStatus(scorecard.status),
                inningsDisplay = MatchDisplayInfo.TeamScoreDetails(
                    teamName = scorecard.team1.name,
                    shortName = scorecard.team1.shortName,
                    score = null,
                    overs = null,
                    inningsLabel = null,
                    runRate = null,
                    teamLogoUrl = scorecard.team1.teamImageUrl,
                ),
                matchDisplay = MatchDisplayInfo.TeamScoreDetails(
                    teamName = scorecard.team2.name,
                    shortName = scorecard.team2.shortName,
                    score = null,
                    overs = null,
                    inningsLabel = null,
                    runRate = null,
                    teamLogoUrl = scorecard.team2.teamImageUrl,
                ),
                status = scorecard.status,
                overNumber = 0f,
                leadAmount = null,
                startTimestamp = scorecard.startTimestamp,
                endTimestamp = scorecard.endTimestamp,
            )

            else -> MatchDisplayInfo.LimitedOversMatch(
                matchDescription = scorecard.matchDescription,
                format = scorecard.matchFormat.name,
                phase = "",
                status = scorecard.status,
                inningsDisplay = MatchDisplayInfo.TeamScoreDetails(
                    teamName = scorecard.team1.name,
                    shortName = scorecard.team1.shortName,
                    score = null,
                    overs = null,
                    inningsLabel = null,
                    runRate = null,
                    teamLogoUrl = scorecard.team1.teamImageUrl,
                ),
                matchDisplay = MatchDisplayInfo.TeamScoreDetails(
                    teamName = scorecard.team2.name,
                    shortName = scorecard.team2.shortName,
                    score = null,
                    overs = null,
                    inningsLabel = null,
                    runRate = null,
                    teamLogoUrl = scorecard.team2.teamImageUrl,
                ),
                overNumber = 0f,
                targetScore = null,
                startTimestamp = scorecard.startTimestamp,
                endTimestamp = scorecard.endTimestamp,
            )
        }
    }

    // Logos are looked up by team id because innings carry their own batting and bowling team
    // objects. An id that matches neither team yields a null logo unless a fallback follows.
    val teamLogoMap = mapOf(
        scorecard.team1.id to scorecard.team1.teamImageUrl,
        scorecard.team2.id to scorecard.team2.teamImageUrl,
    )

    return when (scorecard.matchFormat) {
        // The first row always shows innings 1. The second row shows innings 2 once it exists;
        // until then it shows the first innings' bowling side as yet to bat.
        MatchFormat.TEST -> MatchDisplayInfo.TestMatch(
            matchDescription = scorecard.matchDescription,
            currentDay = parseDayFromStatus(scorecard.status),
            currentSession = parseSessionFromStatus(scorecard.status),
            inningsDisplay = MatchDisplayInfo.TeamScoreDetails(
                teamName = firstInnings?.battingTeam?.name,
                shortName = firstInnings?.battingTeam?.shortName,
                score = "${firstInnings?.totalRuns}/${firstInnings?.wickets}",
                overs = firstInnings?.overs?.toFloat(),
                inningsLabel = "1st Innings",
                runRate = firstInnings?.runRate,
                teamLogoUrl = firstInnings?.battingTeam?.id?.let { teamLogoMap[it] },
            ),
            matchDisplay = if (!hasSecondInnings) {
                MatchDisplayInfo.TeamScoreDetails(
                    teamName = firstInnings?.bowlingTeam?.name,
                    shortName = firstInnings?.bowlingTeam?.shortName,
                    score = null,
                    overs = null,
                    inningsLabel = "Yet to bat",
                    runRate = null,
                    teamLogoUrl = firstInnings?.bowlingTeam?.id?.let { teamLogoMap[it] },
                )
            } else {
                // Only the logo falls back to team2 here. Name and short name stay null if the
                // second innings has no batting team, unlike the limited-overs row below.
                MatchDisplayInfo.TeamScoreDetails(
                    teamName = secondInnings?.battingTeam?.name,
                    shortName = secondInnings?.battingTeam?.shortName,
                    score = secondInnings?.let { "${it.totalRuns}/${it.wickets}" },
                    overs = secondInnings?.overs?.toFloat(),
                    inningsLabel = "2nd Innings",
                    runRate = secondInnings?.runRate,
                    teamLogoUrl = secondInnings?.battingTeam?.id?.let { teamLogoMap[it] }
                        ?: scorecard.team2.teamImageUrl,
                )
            },
            status = scorecard.status,
            overNumber = (secondInnings ?: firstInnings)?.overs?.toFloat() ?: 0f,
            leadAmount = calculateLead(firstInnings, secondInnings),
            startTimestamp = scorecard.startTimestamp,
            endTimestamp = scorecard.endTimestamp,
        )

        // T20 and ODI share one model, and format carries the enum name, for example "T20".
        MatchFormat.T20, MatchFormat.ODI -> {
            MatchDisplayInfo.LimitedOversMatch(
                matchDescription = scorecard.matchDescription,
                format = scorecard.matchFormat.name,
                phase = (if (!hasSecondInnings) {
                    // Phase follows the side batting now: the first innings until a second one
                    // exists, then the second. T20 and ODI each have their own over thresholds.
                    firstInnings?.let { parsePhaseFromOvers(it.overs.toFloat(), scorecard.matchFormat) }
                } else {
                    secondInnings?.let { parsePhaseFromOvers(it.overs.toFloat(), scorecard.matchFormat) }
                }) ?: "",
                status = scorecard.status,
                inningsDisplay = MatchDisplayInfo.TeamScoreDetails(
                    teamName = firstInnings?.battingTeam?.name,
                    shortName = firstInnings?.battingTeam?.shortName,
                    score = "${firstInnings?.totalRuns}/${firstInnings?.wickets}",
                    overs = firstInnings?.overs?.toFloat(),
                    inningsLabel = "1st Innings",
                    runRate = firstInnings?.runRate,
                    teamLogoUrl = firstInnings?.battingTeam?.id?.let { teamLogoMap[it] },
                ),
                matchDisplay = if (!hasSecondInnings) {
                    MatchDisplayInfo.TeamScoreDetails(
                        teamName = firstInnings?.bowlingTeam?.name,
                        shortName = firstInnings?.bowlingTeam?.shortName,
                        score = null,
                        overs = null,
                        inningsLabel = "Yet to bat",
                        runRate = null,
                        teamLogoUrl = firstInnings?.bowlingTeam?.id?.let { teamLogoMap[it] },
                    )
                } else {
                    // Name, short name and logo all fall back to team2 when the second innings
                    // lacks batting team data.
                    MatchDisplayInfo.TeamScoreDetails(
                        teamName = secondInnings?.battingTeam?.name ?: scorecard.team2.name,
                        shortName = secondInnings?.battingTeam?.shortName
                            ?: scorecard.team2.shortName,
                        score = secondInnings?.let { "${it.totalRuns}/${it.wickets}" },
                        overs = secondInnings?.overs?.toFloat(),
                        inningsLabel = "2nd Innings",
                        runRate = secondInnings?.runRate,
                        teamLogoUrl = secondInnings?.battingTeam?.id?.let { teamLogoMap[it] }
                            ?: scorecard.team2.teamImageUrl,
                    )
                },
                overNumber = (if (!hasSecondInnings) {
                    firstInnings
                } else {
                    secondInnings
                })?.overs?.toFloat() ?: 0f,
                targetScore = if (hasSecondInnings && firstInnings != null) {
                    // The target is one more than the first-innings total, so 180 runs gives 181.
                    // It stays null until a second innings exists.
                    firstInnings.totalRuns + 1
                } else {
                    null
                },
                startTimestamp = scorecard.startTimestamp,
                endTimestamp = scorecard.endTimestamp,
            )
        }
    }
}

/**
 * Returns first-innings runs minus second-innings runs, or null when either innings is missing. A
 * negative value means the second side is ahead, for example 350 and 400 give -50.
 */
internal fun calculateLead(
    firstInnings: Innings?,
    secondInnings: Innings?,
): Int? {
    return if (firstInnings != null) {
        if (secondInnings != null) {
            // Calculate lead only when both innings exist
            val lead = firstInnings.totalRuns - secondInnings.totalRuns
            lead
        } else {
            null
        }
    } else {
        null
    }
}

internal fun parseDayFromStatus(status: String): Int {
    // Takes the first "Day N" in status, so "Day 3: Lunch" gives 3. With no match, or with digits
    // too large for Int (toIntOrNull returns null), the result is 1.
    val dayPattern = """Day (\d+)""".toRegex()
    val match = dayPattern.find(status)
    return match?.groupValues?.get(1)?.toIntOrNull() ?: 1
}

internal fun parseSessionFromStatus(status: String): String {
    // The lazy group runs to the end of the string minus any trailing whitespace, because the
    // lookahead allows only whitespace before $. So "Day 2: Tea  " yields "Tea". A status without
    // "Day N: " gives the "3rd Session" default.
    val sessionPattern = """Day \d+: (.+?)(?=\s*$)""".toRegex()
    val match = sessionPattern.find(status)
    return match?.groupValues?.get(1) ?: "3rd Session"
}

/**
 * Bounds are inclusive: in an ODI 10f gives "Powerplay", 10.1f and 40f give "Middle Overs", 40.1f
 * gives "Death Overs"; in a T20 the bounds are 6 and 15 overs.
 */
internal fun parsePhaseFromOvers(overs: Float, format: MatchFormat): String {
    // Any format other than T20, TEST included, uses the ODI thresholds.
    val t20 = format == MatchFormat.T20
    return when {
        // Branches are tested in ascending order, so the first bound that the overs value does not
        // exceed decides the phase.
        overs <= if (t20) 6f else 10f -> "Powerplay"
        overs <= if (t20) 15f else 40f -> "Middle Overs"
        else -> "Death Overs"
    }
}
