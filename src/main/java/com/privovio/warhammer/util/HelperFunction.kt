/*
 * Holds standalone helpers that share no state: a debug log with a default tag, an answer-time
 * formatter, a UPI payment chooser intent, a short toast, a fixed sample scorecard with its ball
 * events, and a format check on a ten-character code. Each call stands alone, and the sample
 * builders and the UPI builder read the clock, so repeated calls give different values.
 */
package com.privovio.warhammer.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.privovio.warhammer.domain.backend.BallEvent
import com.privovio.warhammer.domain.backend.BattingPerformance
import com.privovio.warhammer.domain.backend.BowlingPerformance
import com.privovio.warhammer.domain.backend.CricbuzzMatchPlayingState
import com.privovio.warhammer.domain.backend.FallOfWicket
import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.domain.backend.Innings
import com.privovio.warhammer.domain.backend.MatchFormat
import com.privovio.warhammer.domain.backend.PlayerOfTheMatch
import com.privovio.warhammer.domain.backend.Team
import com.privovio.warhammer.domain.backend.TossResult
import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * tag comes before message, so a caller that keeps the default must name the message, as in
 * logThis(message = "…"). Output goes to logcat at debug level.
 */
fun logThis(tag: String = "Hit11", message: String) {
    Log.d(tag, message)
}

/**
 * No Locale is passed, so the month name and the AM/PM marker follow the device's default locale;
 * the pattern gives a two-digit day, short month, four-digit year and 12-hour time. A new
 * formatter is built on every call.
 */
fun formatAnswerTime(answerTime: Instant?): String {
    return answerTime?.let {
        // Uses the device's zone, unlike toFormattedDate, which keeps the input's offset. Null
        // gives "Unknown Time".
        DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a")
            .withZone(ZoneId.systemDefault())
            .format(it)
    } ?: "Unknown Time"
}

fun buildUPIIntent(amount: String): Intent {
    // Two calls in the same millisecond produce the same id. tr and refUrl share this value, while
    // tn reads the clock again and can differ by a millisecond.
    val transactionId = "HIT11" + System.currentTimeMillis()

    // appendQueryParameter percent-encodes each value. The empty mc is still sent as "mc=". The
    // amount is passed through as given, with no check or formatting.
    val upiUri = Uri.Builder()
        .scheme("upi")
        .authority("pay")
        .appendQueryParameter("pa", "payee@examplebank")
        .appendQueryParameter("pn", "Hit11")
        .appendQueryParameter("mc", "")
        .appendQueryParameter("tr", transactionId)
        .appendQueryParameter("tn", System.currentTimeMillis().toString())
        .appendQueryParameter("am", amount)
        .appendQueryParameter("cu", "INR")
        .appendQueryParameter("refUrl", transactionId)
        .build()

    // The payment intent is wrapped in a system chooser titled "Pay using", so the user picks the
    // handling app on each payment rather than a remembered default.
    return Intent(Intent.ACTION_VIEW, upiUri).let {
        Intent.createChooser(it, "Pay using")
    }
}

/**
 * Toast.makeText needs a thread with a Looper, in practice the main thread; calling this from a
 * background dispatcher throws.
 */
fun toastMessage(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * The timestamps use the current time, so every call differs. The end is always 7,200,000 ms (two
 * hours) after the start. Unnamed arguments bind by position, so reordering a constructor's
 * parameters silently changes them.
 */
fun getSampleMatchData(): Hit11Scorecard {
    // The figures agree with one another: 150 runs in 10.0 overs gives the 10.0 run rate, 60 off
    // 30 balls gives a strike rate of 60 / 30 × 100 = 200.0, and 25 conceded in 3.0 overs gives 25
    // / 3 ≈ 8.33 economy.
    return Hit11Scorecard(
        matchId = 159,
        matchTitle = "Team A vs Team B",
        "League",
        matchFormat = MatchFormat.T20,
        startTimestamp = System.currentTimeMillis(),
        endTimestamp = System.currentTimeMillis() + 7200000, // 2 hours later
        status = "Day 1, Session 2",
        state = CricbuzzMatchPlayingState.IN_PROGRESS,
        team1 = Team(id = 1, name = "Team A", shortName = "TA", teamImageUrl = "", rank = 101),
        team2 = Team(id = 2, name = "Team B", shortName = "TB", teamImageUrl = "", rank = 102),
        innings = listOf(
            Innings(
                inningsId = 1,
                true,
                battingTeam = Team(id = 1, name = "Team A", shortName = "TA"),
                bowlingTeam = Team(id = 2, name = "Team B", shortName = "TB"),
                totalRuns = 150,
                wickets = 4,
                overs = 10.0,
                runRate = 10.0f,
                battingPerformances = listOf(
                    BattingPerformance(
                        playerId = 101,
                        playerName = "Batsman 1",
                        runs = 60,
                        balls = 30,
                        fours = 4,
                        sixes = 3,
                        strikeRate = 200.0f
                    )
                ),
                bowlingPerformances = listOf(
                    BowlingPerformance(
                        playerId = 201,
                        playerName = "Bowler 1",
                        overs = 3.0f,
                        0,
                        wickets = 2,
                        runsConceded = 25,
                        economy = BigDecimal("8.33"),
                        0,
                        0,
                    )
                ),
                fallOfWickets = listOf(
                    FallOfWicket(
                        wicketNumber = 1,
                        playerId = 101,
                        playerName = "Batsman 1",
                        score = 50,
                        overs = 7.3F
                    )
                ),
                ballByBallEvents = sampleBallByBallEvents(),
            )
        ),
        playerOfTheMatch = PlayerOfTheMatch(
            playerId = 101,
            playerName = "Batsman 1",
            teamName = "Team A"
        ),
        toss = TossResult(
            tossWinnerTeamId = 1,
            tossWinnerName = "Team A",
            tossDecision = "Bat"
        ),
    )
}

/**
 * All values are positional, so any change to BallEvent's parameter order shifts their meaning.
 */
fun sampleBallByBallEvents(): List<BallEvent> {
    // The six events share their first two values and number the third from 1 to 6; only the
    // second carries "Wide" with a 1 and a true flag in twelfth place, and only the last has a
    // true ninth value followed by "Bowled" and 12.
    return listOf(
        BallEvent(
            1, 1, 1, 10, 5, 4, null, 0, false, null, null,
            false, false, false, false, false
        ),
        BallEvent(
            1, 1, 2, 10, 5, 0, "Wide", 1, false, null, null,
            true, false, false, false, false
        ),
        BallEvent(
            1, 1, 3, 11, 5, 6, null, 0, false, null, null,
            false, false, false, false, false
        ),
        BallEvent(
            1, 1, 4, 11, 5, 1, null, 0, false, null, null,
            false, false, false, false, false
        ),
        BallEvent(
            1, 1, 5, 12, 5, 2, null, 0, false, null, null,
            false, false, false, false, false
        ),
        BallEvent(
            1, 1, 6, 12, 5, 0, null, 0, true, "Bowled", 12,
            false, false, false, false, false
        )
    )
}

/**
 * Empty or whitespace-only input trims to an empty string and fails, as does any length other than
 * ten; lowercase letters pass because of the uppercase step. The Regex is compiled on every call.
 */
fun isValidPanCard(pan: String): Boolean {
    val panRegex = "^[A-Z]{5}[0-9]{4}[A-Z]$".toRegex()
    // Input is trimmed and uppercased first, so " abcde1234f " passes as "ABCDE1234F". The format
    // is five letters, four digits, then one letter.
    return panRegex.matches(pan.trim().uppercase())
}
