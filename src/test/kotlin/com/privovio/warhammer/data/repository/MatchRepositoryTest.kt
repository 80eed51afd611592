/*
 * Reads matches and live scores through MatchRepository, moving the backend's matches along with
 * control calls between reads.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MatchRepositoryTest {
    @get:Rule
    val backend = TestBackend()
    private val repository by lazy { MatchRepository(ApiModule.provideMatchApiService(backend.retrofit)) }

    @Test
    fun `upcoming matches, the live one included, become domain matches`() = runBlocking {
        val matches = repository.getUpcomingMatches()
        // Ids come in order 1, 2, 3, and the first is the live match.
        assertEquals(listOf(1, 2, 3), matches.map { it.id })
        val live = matches.first()
        assertEquals("Premier T20 League", live.title)
        assertEquals("MUM vs CHE", live.matchTitle)
        assertEquals("Mumbai, India", live.location)
        assertEquals("LIVE", live.matchStatus)
        // The format comes back as a string, ODI for match 3.
        assertEquals("ODI", repository.getMatchById(3).matchFormat)
    }

    @Test
    fun `a match comes from the cache while the live score is fetched each time`() = runBlocking {
        assertEquals("UPCOMING", repository.getMatchById(2).matchStatus)
        backend.control("matches/2/start")
        // Still UPCOMING after the start, because the match is served from the repository's cache.
        assertEquals("UPCOMING", repository.getMatchById(2).matchStatus)
        backend.control("matches/2/ball", """{"runs":6}""")
        assertEquals(6, repository.getLiveScore(2)!!.innings.single().totalRuns)
        backend.control("matches/2/ball", """{"runs":4}""")
        // Two balls of 6 and 4 give 10, so each getLiveScore call reaches the backend.
        assertEquals(10, repository.getLiveScore(2)!!.innings.single().totalRuns)
    }
}
