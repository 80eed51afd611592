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

class SampleData {
    companion object {

        val sampleUser = Hit11User(
            id = 999999,
            email = "testuser@example.com",
            userName = "Test User",
            displayName = "Test Handle",
            mobile = "+1234567890",
            fcmToken = null,
            balance = 100.0,
            realBalance = 40.0,
            wonBalance = 75.0,
            bonusBalance = 20.0,
            referralCode = "Test User Code",
            joinedWith = "Test Referral Code Used",
            timestamp = "2025-04-12T14:40:01.000+00:00",
        )

        val samplePulse = Pulse(
            id = 0,
            matchId = 12,
            question = "Will India be able to score 200 runs in this match",
            optionA = "Yes",
            priceA = 4.0,
            optionB = "No",
            priceB = 6.0,
            yesCount = 12,
            noCount = 12,
            pulseComments = listOf(),
            image = "https://upload.wikimedia.org/wikipedia/en/a/a9/Example.jpg",
            type = QuestionType.RUNS_IN_MATCH,
            liveAtToss = true
        )

        /**
         * Every Instant.now() and Clock.System.now() in this object is read once, when the
         * companion is first initialised, so all sample times are fixed at that moment rather than
         * taken fresh on each access.
         */
        val sampleUserTrade = Trade(
            QuantityYes = 123,
            selectedOption = "No",
            price = 8.7,
            quantity = 14,
            timestamp = Instant.now(),
            winStatus = "Lose",
            quiz = "India to win match?",
            image = "test",
            liveAtToss = Instant.now()
        )

        val sampleMatch = Match(
            id = 0,
            leagueName = "IPL 2024",
            teamA = "Mumbai Indians",
            teamB = "Royal Challengers Bangalore",
            teamACode = "IND",
            teamBCode = "PAK",
            venue = "Kolkata",
            status = "Live",
            type = "International",
            leagueId = "Test",
            matchName = "IND vs PAK",
            startTime = Instant.now(),
            endTime = Instant.now(),
            result = "1st Prize",
        )

        /**
         * Identical to sampleMatch except for status, which is "Scheduled" here instead of "Live".
         */
        val sampleMatch2 = Match(
            id = 0,
            leagueName = "IPL 2024",
            teamA = "Mumbai Indians",
            teamB = "Royal Challengers Bangalore",
            teamACode = "IND",
            teamBCode = "PAK",
            venue = "Kolkata",
            status = "Scheduled",
            type = "International",
            leagueId = "Test",
            matchName = "IND vs PAK",
            startTime = Instant.now(),
            endTime = Instant.now(),
            result = "1st Prize"
        )

        /**
         * liveAtToss is 7200 seconds, two hours, after initialisation. The three Trade samples
         * differ only in winStatus, so each settlement state can be shown with otherwise identical
         * data.
         */
        val sampleTrade = Trade(
            QuantityYes = 123,
            selectedOption = "Yes",
            price = 1.5,
            quantity = 10,
            timestamp = Instant.now(),
            winStatus = "Active",
            quiz = "India to win match?",
            image = "https://example.com/opinion.jpg",
            liveAtToss = Instant.now().plusSeconds(7200)
        )

        val sampleTradeLost = Trade(
            QuantityYes = 123,
            selectedOption = "Yes",
            price = 1.5,
            quantity = 10,
            timestamp = Instant.now(),
            winStatus = "Lose",
            quiz = "India to win match?",
            image = "https://example.com/opinion.jpg",
            liveAtToss = Instant.now().plusSeconds(7200)
        )

        val sampleTradeWin = Trade(
            QuantityYes = 123,
            selectedOption = "Yes",
            price = 1.5,
            quantity = 10,
            timestamp = Instant.now(),
            winStatus = "Win",
            quiz = "India to win match?",
            image = "https://example.com/opinion.jpg",
            liveAtToss = Instant.now().plusSeconds(7200)
        )

        /**
         * Remaining 40 of 100 means 60 units are filled, which agrees with PARTIALLY_FILLED. The
         * timestamp sits 600 seconds, ten minutes, before initialisation.
         */
        val samplePartiallyFilledOrder = Order(
            id = 124,
            side = OrderSide.No,
            price = BigDecimal("6.5"),
            quantity = 100,
            remainingQuantity = 40,
            status = OrderStatus.PARTIALLY_FILLED,
            timestamp = Instant.now().minusSeconds(600),
            quiz = "Will India win over Pakistan",
            matchName = "TEST",
            source = "Ind vs Pak"
        )

        val sampleOpenOrder = Order(
            id = 124,
            side = OrderSide.No,
            price = BigDecimal("6.5"),
            quantity = 100,
            remainingQuantity = 40,
            status = OrderStatus.OPEN,
            timestamp = Instant.now().minusSeconds(600),
            quiz = "Will India win over Pakistan",
            matchName = "ODI",
            source = "Ind vs Aus"
        )

        /**
         * The second pulse is a copy with id 2, and selectedPulse is the first one, with id 0.
         */
        val samplePulseState = PulseState(
            pulses = listOf(samplePulse, samplePulse.copy(id = 2)),
            selectedPulse = samplePulse,
            loading = false
        )

        val sampleMatchState = MatchScreenState(
            matches = sampleMatch,
            loading = false,
        )

        val sampleUserState = UserState(
            user = sampleUser,
            loading = false,
        )

        val matchStateSuccess = MatchScreenState(
            matches = sampleMatch,
            upcomingMatches = listOf(
                sampleMatch,
                sampleMatch.copy(id = 2, status = "Upcoming"),
                sampleMatch.copy(id = 3, teamBCode = "PA",status = "Tea"),
                sampleMatch.copy(id = 3, teamACode = "MGLY", teamBCode = "SER",status = "Scheduled")
            )
        )

        /**
         * Both sides are sorted highest price first, so the first element is the top level: bids
         * read 6.0, 5.0, 1.0 and offers read 6.0, 3.0, 2.0.
         */
        val sampleOrderBookState = OrderBookState(
            book = OrderBook(
                bids = listOf(
                    Bid(price = 5.0, quantity = 30),
                    Bid(price = 6.0, quantity = 120),
                    Bid(price = 1.0, quantity = 551),
                ).sortedByDescending { it.price },
                offers = listOf(
                    Bid(price = 6.0, quantity = 20),
                    Bid(price = 3.0, quantity = 120),
                    Bid(price = 2.0, quantity = 209),
                ).sortedByDescending { it.price }
            ),
        )

        /**
         * The three groups share their first two numeric arguments and differ in the trade and the
         * last value: 1.0 while active, -20.0 when lost and 20.0 when won.
         */
        val sampleTradeGroupActive = TradeGroup(1, sampleTrade, 10.0, 1.0)
        val sampleTradeGroupSettleLoss = TradeGroup(1, sampleTradeLost, 10.0, -20.0)
        val sampleTradeGroupSettleWon = TradeGroup(1, sampleTradeWin, 10.0, 20.0)


        /**
         * The contest opens one hour after initialisation and closes an hour after that. Prize
         * maps are keyed by rank as strings "1" to "4"; the payout fractions add up to 0.3 + 0.2 +
         * 0.1 + 0.05 = 0.65.
         */
        val sampleContest = Contest(
            id = 1,
            name = "Super Sunday Prediction Challenge",
            matchDetails = "India vs Australia",
            entryFee =  BigDecimal("49.00"),
            teamSize = 100,
            prizePool = BigDecimal(10000.0),
            status = ContestStatus.ACTIVE,
            autoPredictionEnabled = true,
            entriesCount = 1000,
            matchId = 123,
            startTime = Clock.System.now().plus(1.hours),
            endTime = Clock.System.now().plus(2.hours),
            maxEntries = 50,
            winnerPercentage = BigDecimal("10.00"),
            prizeStructure = PrizeStructure(
                percentageDistribution = mapOf(
                    "1" to BigDecimal("10000.00"),
                    "2" to BigDecimal("5000.00"),
                    "3" to BigDecimal("2500.00"),
                    "4" to BigDecimal("1000.00"),
                ),
                percentagePayout = mapOf(
                    "1" to BigDecimal("0.3"),
                    "2" to BigDecimal("0.2"),
                    "3" to BigDecimal("0.1"),
                    "4" to BigDecimal("0.05"),
                )
            )
        )

        /**
         * copy changes only the id, so all three contests share every other field, including the
         * same start and end times.
         */
        val contests = listOf(sampleContest, sampleContest.copy(id = 2), sampleContest.copy(id = 3))

        /**
         * Both entries have the same userId and score and differ in contest, match, rank and
         * prize.
         */
        val contestEntries = listOf(
            ContestEntry(101, userId = 3, contestId = 1, matchId = 1, predictionsCount = 120, rank = 1, prize =  BigDecimal(1000), score =  BigDecimal(75), status = EntryStatus.COMPLETED),
            ContestEntry(102, userId = 3, contestId = 2, matchId = 2, predictionsCount = 110, rank = 2, prize =  BigDecimal(500), score =  BigDecimal(75), status = EntryStatus.COMPLETED)
        )

        // Declared before completedEntries so that its predictions are already set
        val samplePrediction1 = Prediction(
            id = 32,
            matchId = 1,
            pulseId = 1,
            selectedOption = "140",
            userId = 100,
            timestamp = Instant.now()
        )

        val samplePrediction2 = Prediction(
            id = 33,
            matchId = 1,
            pulseId = 2,
            selectedOption = "No",
            userId = 100,
            timestamp = Instant.now()
        )

        /**
         * Contests and both predictions must already be initialised here, because companion values
         * are built in declaration order. first throws NoSuchElementException if an entry's
         * contestId has no matching contest; entries 1 and 2 match contests 1 and 2.
         */
        val completedEntries = contestEntries.map { entry ->
            EntryWithContest(
                entry = entry,
                contest = contests.first { it.id == entry.contestId },
                predictions = listOf(samplePrediction1, samplePrediction2)
            )
        }

        val contestState = ContestState(
            joinedContests = contests,
            availableContests = contests
        )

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
         * entries holds only the first leaderboard row while top10 carries all five, so both lists
         * can be shown with different contents.
         */
        val sampleLeaderboardResponse = LeaderboardResponse(
            entries = listOf(sampleLeaderboardEntries.first()),
            top10 = sampleLeaderboardEntries,
            totalParticipants = 100,
            lastUpdated = "2025-04-30T23:16:18.515654593"
        )

        val contestStateWithLeaderboard = ContestState(
            joinedContests = contests,
            availableContests = contests,
        )

    }
}
