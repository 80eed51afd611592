/*
 * Declares Retrofit calls that create a customer support request and list one user's tickets a
 * page at a time.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.model.ActiveTickersResponse
import com.privovio.warhammer.domain.model.CustomerSupportRequest
import com.privovio.warhammer.domain.model.CustomerSupportResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomerSupportApiService {

    /**
     * Paths without a leading slash resolve relative to the base URL's own path.
     */
    @POST("api/v1/customer-support/create")
    suspend fun createCustomerSupportRequest(
        @Body request: CustomerSupportRequest
    ): CustomerSupportResponse

    /**
     * The size of ten applies only when callers omit it.
     */
    @GET("api/v1/customer-support/user/{userId}")
    suspend fun getAllActiveTickets(
        @Path("userId") userId: String,
        @Query("page") page: Int,
        @Query("size") size: Int = 10
    ): ActiveTickersResponse
}
