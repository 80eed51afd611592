/*
 * Fetches upcoming matches, single matches and live scores through MatchApiService. Match lists
 * and single matches are kept in in-memory caches, so repeat calls within a few minutes skip the
 * network. Each fetch throws an Exception when the response status is anything other than 200, and
 * live scores are never cached.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.adapters.toDomainModel
import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.domain.model.Match
import com.privovio.warhammer.util.MemoryCache
import com.privovio.warhammer.util.logThis
import java.util.concurrent.TimeUnit

class MatchRepository(private val apiService: MatchApiService) {

    /**
     * Keyed by match id, with a size of 50 and a lifetime of five minutes given in milliseconds.
     */
    private val matchCache = MemoryCache<Int, Match>(50, TimeUnit.MINUTES.toMillis(5))
    /**
     * Only the single key "upcoming" is used, so a size of 1 is enough; entries get two minutes.
     */
    private val upcomingMatchesCache = MemoryCache<String, List<Match>>(1, TimeUnit.MINUTES.toMillis(2))

    suspend fun getUpcomingMatches(): List<Match> {
        upcomingMatchesCache.get("upcoming")?.let { return@getUpcomingMatches it }
        val response = apiService.getUpcomingMatches()
        if (response.status != 200) {
            throw Exception("Failed to fetch upcoming matches: ${response.message}")
        }
        // A 200 response with null data gives an empty list, which is cached like any other
        // result.
        val matches = response.data?.map{it.toDomainModel()}?: emptyList()
        upcomingMatchesCache.put("upcoming", matches)
        return matches
    }

    suspend fun getMatchById(matchId: Int): Match {
        matchCache.get(matchId)?.let { return@getMatchById it }

        val response = apiService.getMatchById(matchId)
        if (response.status != 200) {
            throw Exception("Failed to fetch match by ID: ${response.message}")
        }

        // Null data falls through to the "Match not found" exception and leaves the cache
        // untouched.
        response.data?.toDomainModel()?.let {
            matchCache.put(matchId, it)
            return@getMatchById it
        }
        throw Exception("Match not found")
    }

    suspend fun getLiveScore(matchId: Int) : Hit11Scorecard? {
            val response = apiService.getLiveScore(matchId)
            logThis(TAG, "Match id $matchId")
            if (response.status != 200) {
                throw Exception("Failed to fetch live score for match by ID: ${response.message}")
            }
            return response.data
    }
    companion object {
        private const val TAG = "MatchRepository"
    }


}
