/*
 * Wraps CustomerSupportApiService calls in Result, so callers receive failures as values instead
 * of thrown exceptions. Ticket listing also repackages the API page into a PaginatedResponse
 * tagged with the requested page number.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.model.CustomerQueryDetails
import com.privovio.warhammer.domain.model.CustomerSupportRequest
import com.privovio.warhammer.domain.model.CustomerSupportResponse
import com.privovio.warhammer.util.logThis

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class CustomerSupportRepository @Inject constructor(
    private val api: CustomerSupportApiService
) {
    // Raising Query
    suspend fun createCustomerSupportRequest(
        request: CustomerSupportRequest
    ): Result<CustomerSupportResponse> {
        // Any Exception thrown by the API call is returned as Result.failure rather than
        // propagated.
        return try {
            val response = api.createCustomerSupportRequest(request)
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getAllActiveTickets(
        userId: Int,
        page: Int,
        pageSize: Int = 10
    ): Result<PaginatedResponse<CustomerQueryDetails>> {
        return try {
            // The Int user id becomes a String for the userId path segment.
            val response = api.getAllActiveTickets(userId.toString(), page, pageSize)
            logThis(message = "getAllActiveTickets Response $response")
            // The page field echoes the caller's argument rather than a response value, so a
            // request for page 2 always yields page 2 here.
            Result.success(
                PaginatedResponse(
                    response.content,
                    page,
                    response.last,
                    response.totalElements
                )
            )
        } catch (e: CancellationException) {
            throw e // a load cancelled by a refresh is not a failed load
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
