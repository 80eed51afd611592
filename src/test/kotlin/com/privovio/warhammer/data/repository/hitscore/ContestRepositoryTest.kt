package com.privovio.warhammer.data.repository.hitscore

import com.privovio.warhammer.auth.Hit11Auth
import com.privovio.warhammer.data.remote.api.UserRepository
import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.domain.model.hitscore.ContestPromoUsageType
import com.privovio.warhammer.domain.model.hitscore.ContestStatus
import com.privovio.warhammer.domain.model.hitscore.PredictionRequest
import com.privovio.warhammer.testing.TestBackend
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContestRepositoryTest {
    @get:Rule
    val backend = TestBackend()
    private val contests by lazy { ContestRepository(ApiModule.provideContestApiService(backend.retrofit)) }
    private val predictions = listOf(PredictionRequest(11, "8"), PredictionRequest(12, "DEL"), PredictionRequest(13, "KOL"))

    private fun promoBalance() = runBlocking {
        Hit11Auth.initialize(backend.prefs)
        UserRepository(ApiModule.provideUserApiService(backend.retrofit), Hit11Auth.getInstance()).getCurrentUser().getOrThrow().promotionalBalance
    }

    @Test
    fun `a contest is entered with predictions, then listed in the user's entries and leaderboard`() = runBlocking {
        val userId = backend.login("9000000001")
        val mega = contests.getAllActiveContests().getOrThrow().single { it.id == 2 }
        assertEquals(ContestStatus.UPCOMING, mega.status)
        assertEquals(BigDecimal("25000.00"), mega.prizePool)
        assertEquals(0, BigDecimal(5000).compareTo(mega.prizeStructure.fixed.getValue("1")))
        assertEquals(2, contests.getContestDetails(2).getOrThrow().questions.size)

        val entry = contests.enterContest(2, userId, listOf(PredictionRequest(21, "DEL"), PredictionRequest(22, "14"))).getOrThrow()
        assertEquals(2, entry.contestId)
        val mine = contests.getAllUserEntriesByStatus(userId).getOrThrow().single()
        assertEquals(entry.id, mine.entry.id)
        assertEquals("14", mine.predictions.single { it.questionId == 22 }.answer)
        val board = contests.getLeaderboard(2).getOrThrow()
        assertEquals(entry.id, board.yourEntries.single().entryId)
        assertNotNull(board.lastUpdateTime)
    }

    @Test
    fun `the fee follows the contest's promo rule and its entry limit`() = runBlocking {
        val userId = backend.login("9000000001")
        assertEquals(ContestPromoUsageType.CAPPED, contests.getContestDetails(1).getOrThrow().contest.promoUsageType)
        // A quarter of ₹49 may come from the ₹100 signup bonus; the rest would need deposit or winnings.
        assertTrue(contests.enterContest(1, userId, predictions).isFailure)
        assertEquals(100.0, promoBalance(), 0.0)
        // FULL: the whole ₹25 from the bonus, once, as the contest allows one entry.
        val entry = contests.enterContest(2, userId, listOf(PredictionRequest(21, "KOL"), PredictionRequest(22, "9"))).getOrThrow()
        assertEquals(75.0, promoBalance(), 0.0)
        assertTrue(contests.enterContest(2, userId, listOf(PredictionRequest(21, "KOL"), PredictionRequest(22, "9"))).isFailure)

        val edited = contests.editAndSavePredictions(entry.id, listOf(PredictionRequest(22, "12"))).getOrThrow()
        assertEquals("12", edited.single { it.questionId == 22 }.answer)
    }
}
