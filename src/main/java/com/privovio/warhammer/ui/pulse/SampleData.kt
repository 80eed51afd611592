/*
 * Hard-coded sample users, pulses, trades, orders, matches, contests and UI state objects, all
 * held as properties of one companion object. The properties are initialized top to bottom when
 * the companion is first touched, so every Instant.now() and Clock.System.now() value is captured
 * once at that moment and then stays fixed. Later properties are built from earlier ones
 * (samplePulse into samplePulseState, sampleContest into contests and completedEntries), so each
 * one must stay declared after whatever it reads. Several variants come from copy() on a base
 * object and change only one or two fields.
 */
package com.privovio.warhammer.ui.pulse

import com.privovio.warhammer.domain.backend.QuestionType
import com.privovio.warhammer.domain.model.Bid
import com.privovio.warhammer.domain.model.Hit11User
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.domain.model.Order
import com.privovio.warhammer.domain.model.OrderBook
import com.privovio.warhammer.domain.model.OrderSide
import com.privovio.warhammer.domain.model.OrderStatus
import com.privovio.warhammer.domain.model.Pulse
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.domain.model.TradeGroup
import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestEntry
import com.privovio.warhammer.domain.model.hitscore.ContestStatus
import com.privovio.warhammer.domain.model.hitscore.EntryStatus
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest
import com.privovio.warhammer.domain.model.hitscore.LeaderboardEntry
import com.privovio.warhammer.domain.model.hitscore.LeaderboardResponse
import com.privovio.warhammer.domain.model.hitscore.Prediction
import com.privovio.warhammer.domain.model.hitscore.PrizeStructure
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.state.MatchScreenState
import com.privovio.warhammer.viewmodel.state.OrderBookState
import com.privovio.warhammer.viewmodel.state.PulseState
import com.privovio.warhammer.viewmodel.state.UserState

import java.math.BigDecimal
import java.time.Instant

import kotlin.time.Duration.Companion.hours

import kotlinx.datetime.Clock

/**
 * The class itself has no instance members, so callers reach everything as SampleData.name through
 * the companion.
 */
class SampleData {
    /**
     * Companion properties initialize in source order, so moving a property above one it
     * references would let it read a not-yet-initialized value.
     */
    companion object {

        /**
         * The balances are split across deposited 40.0, winnings 75.0 and promotional 20.0, with
         * nothing reserved.
         */
        val sampleUser = Hit11User(
            id = 999999,
            email = "testuser@example.com",
            name = "Test User",
            userHandle = "Test Handle",
            phone = "+1234567890",
            profileImageUrl = null,
            depositedBalance = 40.0,
            winningsBalance = 75.0,
            promotionalBalance = 20.0,
            reservedBalance = 0.0,
            userCode = "Test User Code",
            referralCode = "Test Referral Code Used",
            lastLoginDate = "2025-04-12T14:40:01.000+00:00",
        )

        /**
         * The two wagers differ (4.0 against 6.0) while both user counts are 12. pulseId 0 is the
         * base that samplePulseState copies with pulseId 2.
         */
        val samplePulse = Pulse(
            pulseId = 0,
            matchId = 12,
            questionDetails = "Will India be able to score 200 runs in this match",
            optionA = "Yes",
            optionAWager = 4.0,
            optionB = "No",
            optionBWager = 6.0,
            userACount = 12,
            userBCount = 12,
            pulseImageUrl = "https://upload.wikimedia.org/wikipedia/en/a/a9/Example.jpg",
            questionType = QuestionType.RUNS_IN_MATCH,
            enabled = true
        )

        /**
         * createdAt and opinionEndDate are both read from Instant.now() during initialization, so
         * the end time is at most a few moments after creation.
         */
        val sampleUserTrade = Trade(
            totalTraders = 123,
            userAnswer = "No",
            price = 8.7,
            userTradeQuantity = 14,
            createdAt = Instant.now(),
            tradeResult = "Lose",
            questionText = "India to win match?",
            opinionImageUrl = "test",
            opinionEndDate = Instant.now()
        )

        /**
         * Identical to sampleMatch2 except for matchStatus "Live", and both startTime and endTime
         * are the same initialization instant.
         */
        val sampleMatch = Match(
            id = 0,
            title = "IPL 2024",
            team1 = "Mumbai Indians",
            team2 = "Royal Challengers Bangalore",
            team1ShortName = "IND",
            team2ShortName = "PAK",
            location = "Kolkata",
            matchStatus = "Live",
            matchType = "International",
            matchTitle = "IND vs PAK",
            startTime = Instant.now(),
            endTime = Instant.now(),
            prize = "1st Prize",
        )

        /**
         * This is the "Scheduled" variant of sampleMatch, with every other field equal.
         */
        val sampleMatch2 = Match(
            id = 0,
            title = "IPL 2024",
            team1 = "Mumbai Indians",
            team2 = "Royal Challengers Bangalore",
            team1ShortName = "IND",
            team2ShortName = "PAK",
            location = "Kolkata",
            matchStatus = "Scheduled",
            matchType = "International",
            matchTitle = "IND vs PAK",
            startTime = Instant.now(),
            endTime = Instant.now(),
            prize = "1st Prize"
        )

        /**
         * The three trades below differ only in tradeResult ("Active", "Lose", "Win"). Each
         * opinionEndDate is 7200 seconds, which is two hours, after initialization.
         */
        val sampleTrade = Trade(
            totalTraders = 123,
            userAnswer = "Yes",
            price = 1.5,
            userTradeQuantity = 10,
            createdAt = Instant.now(),
            tradeResult = "Active",
            questionText = "India to win match?",
            opinionImageUrl = "https://example.com/opinion.jpg",
            opinionEndDate = Instant.now().plusSeconds(7200)
        )

        val sampleTradeLost = Trade(
            totalTraders = 123,
            userAnswer = "Yes",
            price = 1.5,
            userTradeQuantity = 10,
            createdAt = Instant.now(),
            tradeResult = "Lose",
            questionText = "India to win match?",
            opinionImageUrl = "https://example.com/opinion.jpg",
            opinionEndDate = Instant.now().plusSeconds(7200)
        )

        val sampleTradeWin = Trade(
            totalTraders = 123,
            userAnswer = "Yes",
            price = 1.5,
            userTradeQuantity = 10,
            createdAt = Instant.now(),
            tradeResult = "Win",
            questionText = "India to win match?",
            opinionImageUrl = "https://example.com/opinion.jpg",
            opinionEndDate = Instant.now().plusSeconds(7200)
        )

        /**
         * 40 of the 100 units remain, so 60 are filled. createdAt is 600 seconds, which is ten
         * minutes, before initialization.
         */
        val samplePartiallyFilledOrder = Order(
            id = 124,
            orderSide = OrderSide.No,
            price = BigDecimal("6.5"),
            quantity = 100,
            remainingQuantity = 40,
            status = OrderStatus.PARTIALLY_FILLED,
            createdAt = Instant.now().minusSeconds(600),
            questionText = "Will India win over Pakistan",
            matchFormat = "TEST",
            matchTitle = "Ind vs Pak"
        )

        /**
         * It shares id, side, price and quantities with the partially filled order and differs
         * only in status, matchFormat and matchTitle.
         */
        val sampleOpenOrder = Order(
            id = 124,
            orderSide = OrderSide.No,
            price = BigDecimal("6.5"),
            quantity = 100,
            remainingQuantity = 40,
            status = OrderStatus.OPEN,
            createdAt = Instant.now().minusSeconds(600),
            questionText = "Will India win over Pakistan",
            matchFormat = "ODI",
            matchTitle = "Ind vs Aus"
        )

        /**
         * The list holds samplePulse and a copy with pulseId 2, and the selected pulse is the
         * first of the two.
         */
        val samplePulseState = PulseState(
            allOpinionsForMatch = listOf(samplePulse, samplePulse.copy(pulseId = 2)),
            selectedPulse = samplePulse,
            isLoading = false
        )

        val sampleMatchState = MatchScreenState(
            match = sampleMatch,
            isLoading = false,
        )

        val sampleUserState = UserState(
            user = sampleUser,
            isLoading = false,
        )

        /**
         * upcomingMatches starts with sampleMatch itself ("Live"), and each copy overrides only
         * the named fields. For example, the third keeps team1ShortName "IND" but shows "PA" as
         * team2.
         */
        val matchStateSuccess = MatchScreenState(
            match = sampleMatch,
            upcomingMatches = listOf(
                sampleMatch,
                sampleMatch.copy(id = 2, matchStatus = "Upcoming"),
                sampleMatch.copy(id = 3, team2ShortName = "PA",matchStatus = "Tea"),
                sampleMatch.copy(id = 3, team1ShortName = "MGLY", team2ShortName = "SER",matchStatus = "Scheduled")
            )
        )

        /**
         * Each side is sorted after the list literal, so the highest price comes first whatever
         * the literal order. yesBids becomes 6.0/120, 5.0/30, 1.0/551, and noBids stays 6.0/20,
         * 3.0/120, 2.0/209.
         */
        val sampleOrderBookState = OrderBookState(
            orderBooks = OrderBook(
                yesBids = listOf(
                    Bid(price = 5.0, quantity = 30),
                    Bid(price = 6.0, quantity = 120),
                    Bid(price = 1.0, quantity = 551),
                ).sortedByDescending { it.price },
                noBids = listOf(
                    Bid(price = 6.0, quantity = 20),
                    Bid(price = 3.0, quantity = 120),
                    Bid(price = 2.0, quantity = 209),
                ).sortedByDescending { it.price }
            ),
        )

        /**
         * These three groups wrap the active, lost and won trades and differ in their fourth
         * argument (1.0, -20.0, 20.0).
         */
        val sampleTradeGroupActive = TradeGroup(1, sampleTrade, 10.0, 1.0)
        val sampleTradeGroupSettleLoss = TradeGroup(1, sampleTradeLost, 10.0, -20.0)
        val sampleTradeGroupSettleWon = TradeGroup(1, sampleTradeWin, 10.0, 20.0)


        /**
         * The times use kotlinx.datetime Clock, unlike the java.time Instant used elsewhere, and
         * start one hour and end two hours after initialization. BigDecimal(10000.0) has scale 0,
         * while the string-built amounts such as "10000.00" have scale 2, so BigDecimal.equals
         * treats 10000 and 10000.00 as different. The prize maps are keyed by rank strings "1" to
         * "4". The flexible fractions add up to 0.3 + 0.2 + 0.1 + 0.05 = 0.65.
         */
        val sampleContest = Contest(
            id = 1,
            name = "Super Sunday Prediction Challenge",
            matchTitle = "India vs Australia",
            entryFee =  BigDecimal("49.00"),
            totalSlots = 100,
            prizePool = BigDecimal(10000.0),
            status = ContestStatus.ACTIVE,
            participants = 1000,
            matchId = 123,
            startTime = Clock.System.now().plus(1.hours),
            endTime = Clock.System.now().plus(2.hours),
            maxEntries = 50,
            prizeStructure = PrizeStructure(
                fixed = mapOf(
                    "1" to BigDecimal("10000.00"),
                    "2" to BigDecimal("5000.00"),
                    "3" to BigDecimal("2500.00"),
                    "4" to BigDecimal("1000.00"),
                ),
                flexible = mapOf(
                    "1" to BigDecimal("0.3"),
                    "2" to BigDecimal("0.2"),
                    "3" to BigDecimal("0.1"),
                    "4" to BigDecimal("0.05"),
                )
            )
        )

        /**
         * The three contests share every field except id (1, 2, 3).
         */
        val contests = listOf(sampleContest, sampleContest.copy(id = 2), sampleContest.copy(id = 3))

        /**
         * Each contestId here must match an id in contests, because completedEntries looks the
         * contest up with first{}, which throws NoSuchElementException when no element matches.
         */
        val contestEntries = listOf(
            ContestEntry(101, userId = 3, contestId = 1, matchId = 1, predictionsCount = 120, rank = 1, winnings =  BigDecimal(1000), score =  BigDecimal(75), status = EntryStatus.COMPLETED),
            ContestEntry(102, userId = 3, contestId = 2, matchId = 2, predictionsCount = 110, rank = 2, winnings =  BigDecimal(500), score =  BigDecimal(75), status = EntryStatus.COMPLETED)
        )

        // Declared before completedEntries so that its predictions are already set
        val samplePrediction1 = Prediction(
            id = 32,
            entryId = 101,
            questionId = 1,
            answer = "140",
            createdAt = Instant.now()
        )

        /**
         * Like samplePrediction1 it carries entryId 101.
         */
        val samplePrediction2 = Prediction(
            id = 33,
            entryId = 101,
            questionId = 2,
            answer = "No",
            createdAt = Instant.now()
        )

        /**
         * Each entry is paired with the contest whose id equals its contestId (entry 101 gets
         * contest 1 and entry 102 gets contest 2). Both entries receive the same two predictions,
         * whatever their entryId.
         */
        val completedEntries = contestEntries.map { entry ->
            EntryWithContest(
                entry = entry,
                contest = contests.first { it.id == entry.contestId },
                predictions = listOf(samplePrediction1, samplePrediction2)
            )
        }

        /**
         * The full contest list is passed as both allContests and topContests.
         */
        val contestState = ContestState(
            allContests = contests,
            topContests = contests
        )

        /**
         * Only the first entry has the boolean argument set to true, and sampleLeaderboardResponse
         * reuses it as yourEntries. BigDecimal(100000.12) is built from a double, so its value is
         * the exact binary expansion rather than exactly 100000.12.
         */
        val sampleLeaderboardEntries = listOf(
            LeaderboardEntry(1, 999, "TestUser1", 1, 150,
                BigDecimal(100000.12), true, 0
            ),
            LeaderboardEntry(2, 998, "Champion42", 2, 140,
                BigDecimal(500), false, 1
            ),
            LeaderboardEntry(3, 997, "RunnerUp", 3, 130,
                BigDecimal(300), false, -1
            ),
            LeaderboardEntry(4, 996, "PlayerX", 4, 120,
                BigDecimal(100), false, -1
            ),
            LeaderboardEntry(5, 995, "Newbie101", 5, 110,
                BigDecimal.ZERO, false, -1)
        )

        /**
         * totalParticipants is given as 100 while topEntries holds five rows. lastUpdateTime is a
         * fixed string with no zone offset.
         */
        val sampleLeaderboardResponse = LeaderboardResponse(
            yourEntries = listOf(sampleLeaderboardEntries.first()),
            topEntries = sampleLeaderboardEntries,
            totalParticipants = 100,
            lastUpdateTime = "2025-04-30T23:16:18.515654593"
        )

        /**
         * It is built with the same arguments as contestState, so the two states hold equal
         * contest lists.
         */
        val contestStateWithLeaderboard = ContestState(
            allContests = contests,
            topContests = contests,
        )

    }
}
