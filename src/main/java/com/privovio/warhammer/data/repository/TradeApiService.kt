/*
 * Retrofit endpoints for a user's trades: live and completed lists paged by page and size, plus a
 * bulk latest-price lookup. Every call suspends and wraps its result in ApiResponse.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.backend.GetTradeApiResponse
import com.privovio.warhammer.domain.model.LiveTradePrice
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A user's trades, open and settled, and the current prices of the pulses they were made on.
 */
interface TradeApiService {

    /**
     * userId fills the path segment, and page and size become query parameters. For example, user
     * 7, page 2 and size 20 give /api/trade/live/7?page=2&size=20.
     */
    @GET("/api/trade/live/{userId}")
    suspend fun getLiveTrades(
        @Path("userId") userId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<List<GetTradeApiResponse>>

    @GET("/api/trade/completed/{userId}")
    suspend fun getCompletedTrades(
        @Path("userId") userId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<List<GetTradeApiResponse>>

    /**
     * Sends the TradeRequest as a JSON body through the Gson converter and gets back a list of
     * LiveTradePrice.
     */
    @POST("/api/trade/latest-price")
    suspend fun getLatestTradePrice(@Body request: TradeRequest): ApiResponse<List<LiveTradePrice>>
}
