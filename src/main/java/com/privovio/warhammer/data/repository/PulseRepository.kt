/*
 * Wraps PulseApiService calls in Kotlin Result values, mapping API payloads to Pulse domain models
 * and turning thrown exceptions into failures.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.model.Pulse
import kotlin.coroutines.cancellation.CancellationException

class PulseRepository(private val apiService: PulseApiService) {

    /**
     * The default size is 100, larger than the service's 20, and a null data field gives an empty
     * list rather than a failure.
     */
    suspend fun getAllActiveOpinions(page: Int = 0, size: Int = 100): Result<List<Pulse>> {
        // The CancellationException catch must stay ahead of the Exception catch, or cancellation
        // would be reported as a failed Result.
        return try {
            val response = apiService.getAllActiveOpinions(page, size)
            val items = response.data?.map { it.toPulseDomainModel() } ?: emptyList()
            Result.success(items)
        } catch (e: CancellationException) {
            throw e // a stopped poll is not a failed fetch
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * A null data field and a null mapped pulse both become the same "Pulse not found" failure, so
     * callers cannot tell them apart.
     */
    suspend fun getPulseById(pulseId: Int): Result<Pulse> {
        return try {
            val response = apiService.getPulseById(pulseId)
            val data = response.data
            if (data != null) {
                val pulse = data.toPulseDomainModel()
                if (pulse != null) {
                    Result.success(pulse)
                } else {
                    Result.failure(Exception("Pulse not found"))
                }
            } else {
                Result.failure(Exception("Pulse not found"))
            }
        } catch (e: Exception) {
            // Here no catch comes before this one, so a CancellationException also ends up as a
            // failure.
            Result.failure(e)
        }
    }
}
