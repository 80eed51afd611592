/*
 * Retrofit endpoints for listing offers and reading one user's claim on an offer. They return raw
 * Retrofit Responses so callers can check the HTTP status themselves.
 */
package com.privovio.warhammer.data.remote.api

import com.privovio.warhammer.domain.model.offer.OffersResponse
import com.privovio.warhammer.domain.model.offer.UserClaimStatusResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OfferApiService {

    /**
     * Get active deposit offers with pagination
     */
    @GET("api/admin/offers")
    suspend fun getActiveDepositOffers(
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 10,
        @Query("status") status: String = "ACTIVE",
        @Query("category") category: String = "DEPOSIT",
        @Query("triggerType") triggerType: String? = null,
        @Query("sortBy") sortBy: String = "priority,desc"
    ): Response<OffersResponse>

    /**
     * offerId comes before userId in both the path and the parameter list, so callers that hold
     * them in the other order must swap them.
     */
    @GET("api/admin/offers/{offerId}/user-claim/{userId}")
    suspend fun getUserClaimStatus(
        @Path("offerId") offerId: Int,
        @Path("userId") userId: Int
    ): Response<UserClaimStatusResponse>
}
