/*
 * Declares the Retrofit calls for contests: lookups of contests by match or active status, a
 * user's entries, one contest's details and leaderboard, and one entry's details, plus two POSTs
 * that enter a contest and update an entry's predictions. Every method is a suspend call that
 * returns the raw Retrofit Response around an ApiResponse envelope, so a caller must check the
 * HTTP status before reading the body. ApiModule builds the implementation with retrofit.create.
 */
package com.privovio.warhammer.data.repository.hitscore

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.model.hitscore.ContestDetailsResponse
import com.privovio.warhammer.domain.model.hitscore.ContestDto
import com.privovio.warhammer.domain.model.hitscore.ContestEntry
import com.privovio.warhammer.domain.model.hitscore.EnterContestRequest
import com.privovio.warhammer.domain.model.hitscore.EntryWithContestAndPredictionsDto
import com.privovio.warhammer.domain.model.hitscore.LeaderboardResponse
import com.privovio.warhammer.domain.model.hitscore.Prediction
import com.privovio.warhammer.domain.model.hitscore.SubmitPredictionsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ContestApi {

    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root of the base URL and
     * ignores any path that the base URL carries.
     */
    @GET("/api/contests/match/{matchId}")
    suspend fun getContestsForMatch(
        @Path("matchId") matchId: Int
    ): Response<ApiResponse<List<ContestDto>>>

    @GET("/api/contests/active")
    suspend fun getAllActiveContests(): Response<ApiResponse<List<ContestDto>>>



    /**
     * A null status is left out of the query, which asks for entries of every status.
     */
    @GET("/api/contests/user/{userId}/entries")
    suspend fun getUserContestEntries(
        @Path("userId") userId: Int,
        @Query("status") status: String?
    ): Response<ApiResponse<List<EntryWithContestAndPredictionsDto>>>

    @GET("/api/contests/{contestId}")
    suspend fun getContestDetails(@Path("contestId") contestId: Int): Response<ApiResponse<ContestDetailsResponse>>

    /**
     * Fetches the leaderboard for a specific contest.
     */
    @GET("/api/contests/{contestId}/leaderboard")
    suspend fun getLeaderboard(@Path("contestId") contestId: Int): Response<ApiResponse<LeaderboardResponse>>

    /**
     * Submits or updates a user's predictions for an existing contest entry.
     */
    @POST("/api/contests/entries/{entryId}/update-predictions")
    suspend fun editAndSavePredictions(
        @Path("entryId") entryId: Int,
        @Body request: SubmitPredictionsRequest
    ): Response<ApiResponse<List<Prediction>>>


    /**
     * Returns the same DTO type as each element of getUserContestEntries, but for one entry looked
     * up by its id.
     */
    @GET("/api/contests/entries/{entryId}/details")
    suspend fun getEntryDetails(@Path("entryId") entryId: Int): Response<ApiResponse<EntryWithContestAndPredictionsDto>>


    @POST("/api/contests/{contestId}/enter")
    suspend fun enterContest(
        @Path("contestId") contestId: Int,
        @Body request: EnterContestRequest
    ): Response<ApiResponse<ContestEntry>>
}
