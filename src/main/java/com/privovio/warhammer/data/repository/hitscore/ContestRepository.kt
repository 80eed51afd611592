package com.privovio.warhammer.data.repository.hitscore

import com.privovio.warhammer.domain.model.hitscore.Contest
import com.privovio.warhammer.domain.model.hitscore.ContestDetails
import com.privovio.warhammer.domain.model.hitscore.ContestEntry
import com.privovio.warhammer.domain.model.hitscore.EnterContestRequest
import com.privovio.warhammer.domain.model.hitscore.EntryStatus
import com.privovio.warhammer.domain.model.hitscore.EntryWithContest
import com.privovio.warhammer.domain.model.hitscore.LeaderboardResponse
import com.privovio.warhammer.domain.model.hitscore.Prediction
import com.privovio.warhammer.domain.model.hitscore.PredictionRequest
import com.privovio.warhammer.domain.model.hitscore.SubmitPredictionsRequest
import com.privovio.warhammer.domain.model.hitscore.toDomain

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no cache, so every method call makes a fresh request through contestApi.
 */
class ContestRepository @Inject constructor(
    private val contestApi: ContestApi) {


    suspend fun getEntryWithPredictions(entryId: Int): Result<EntryWithContest> =
        withContext(Dispatchers.IO) {
            try {
                val response = contestApi.getEntryDetails(entryId)
                if (response.isSuccessful) {
                    // A null body or a null data field both give null here. Either case is
                    // reported as a failure rather than a success with nothing in it.
                    val data = response.body()?.data
                    if (data != null) {
                        Result.success(data.toDomain())
                    } else {
                        // Only this method puts the entry id and the HTTP status code into its
                        // error messages. The other methods use only the response message.
                        Result.failure(Exception("Empty response body for entry details"))
                    }
                } else {
                    // e.g., if entry not found (404)
                    Result.failure(Exception(
                        "Failed to fetch entry details for $entryId: ${response.code()} ${response.message()}"
                    ))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun getAllActiveContests(): Result<List<Contest>> =
        withContext(Dispatchers.IO) {
            try {
                val response = contestApi.getAllActiveContests()
                if (response.isSuccessful) {
                    // A null at any link of the chain yields null contests. A present but empty
                    // list is non-null and returns success with an empty list.
                    val contests = response.body()?.data?.toDomain()
                    if (contests != null) {
                        Result.success(contests)
                    } else {
                        Result.failure(Exception("Empty response body"))
                    }
                } else {
                    Result.failure(Exception("Failed to fetch forecasts: ${response.message()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun getContestDetails(contestId: Int): Result<ContestDetails> =
        withContext(Dispatchers.IO) {
            try {
                val response = contestApi.getContestDetails(contestId)
                if (response.isSuccessful) {
                    // The elvis branch runs only when data is null. Result.success never returns
                    // null, so a successful mapping cannot fall through to the failure.
                    response.body()?.data?.let {
                        Result.success(it.toDomain())
                    } ?: Result.failure(Exception("Empty response body"))
                } else {
                    Result.failure(Exception("Failed to fetch contest details: ${response.message()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun enterContest(
        contestId: Int,
        userId: Int,
        predictions: List<PredictionRequest>
    ): Result<ContestEntry> =
        withContext(Dispatchers.IO) {
            try {
                // The user id and predictions go in the request body. The contest id is passed
                // separately as its own argument to the API call.
                val request = EnterContestRequest(userId = userId, predictions = predictions)
                val response = contestApi.enterContest(contestId, request)

                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        Result.success(it)
                    } ?: Result.failure(Exception("Empty response body"))
                } else {
                    Result.failure(Exception("Failed to enter contest: ${response.message()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun getContestsForMatch(matchId: Int): Result<List<Contest>> =
        withContext(Dispatchers.IO) {
            try {
                val response = contestApi.getContestsForMatch(matchId)
                if (response.isSuccessful) {
                    // Uses the same null and empty-list handling as getAllActiveContests, filtered
                    // by the given match id.
                    val contests = response.body()?.data?.toDomain()
                    if (contests != null) {
                        Result.success(contests)
                    } else {
                        Result.failure(Exception("Empty response body"))
                    }
                } else {
                    Result.failure(Exception("Failed to fetch contests: ${response.message()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun editAndSavePredictions(
        entryId: Int,
        predictions: List<PredictionRequest>
    ): Result<List<Prediction>> =
        withContext(Dispatchers.IO) {
            try {
                // The request carries only the predictions. The entry being edited is identified
                // by the entryId argument.
                val request = SubmitPredictionsRequest(predictions = predictions)
                val response = contestApi.editAndSavePredictions(entryId, request)

                if (response.isSuccessful) {
                    // Succeeds with the list of predictions that the API sends back after saving.
                    response.body()?.data?.let {
                        Result.success(it)
                    } ?: Result.failure(Exception("Empty response body"))
                } else {
                    Result.failure(Exception("Failed to edit predictions: ${response.message()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun getAllUserEntriesByStatus(
        userId: Int,
        status: EntryStatus? = null
    ): Result<List<EntryWithContest>> =
        withContext(Dispatchers.IO) {
            try {
                // Lowercased enum name, or null if no status is provided
                val apiStatus = status?.name?.lowercase()

                val response = contestApi.getUserContestEntries(userId, apiStatus)

                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        // The API returns a list of EntryWithContestAndPredictionsDto
                        Result.success(it.map { item -> item.toDomain() })
                    } ?: Result.failure(Exception("Empty response body"))
                } else {
                    Result.failure(Exception("Failed to fetch user entries: ${response.message()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun getLeaderboard(contestId: Int): Result<LeaderboardResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = contestApi.getLeaderboard(contestId)

                if (response.isSuccessful) {
                    response.body()?.data?.let {
                        // The timestamp is read from the response envelope, not from data. copy
                        // returns a new LeaderboardResponse whose lastUpdateTime is that
                        // timestamp. If the envelope has no timestamp, lastUpdateTime becomes
                        // null.
                        val timestamp = response.body()?.timestamp
                        Result.success(it.copy(lastUpdateTime = timestamp))
                    } ?: Result.failure(Exception("Empty response body"))
                } else {
                    // The failure message carries only response.message(), not the status code.
                    Result.failure(Exception("Failed to fetch leaderboard: ${response.message()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}
