/*
 * Declares the Retrofit endpoints for booking, cancelling and listing orders and for reading an
 * order book. Each call suspends and returns an ApiResponse whose data field carries the result.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.backend.GetOrderApiResponse
import com.privovio.warhammer.domain.model.OrderBook
import com.privovio.warhammer.domain.model.request.CancelOrderRequest
import com.privovio.warhammer.domain.model.request.OrderRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApiService {

    /**
     * This is the only call that sends an Authorization header, and the token is passed through as
     * given.
     */
    @POST("/api/order/bookOrder")
    suspend fun submitOrder(
        @Body request: OrderRequest,
        @Header("Authorization") token: String
    ): ApiResponse<Boolean>

    @POST("/api/order/cancelOrder")
    suspend fun cancelOrder(
        @Body request: CancelOrderRequest
    ): ApiResponse<Boolean>

    /**
     * Both ids go into the URL path, with the pulse id before the user id.
     */
    @GET("/api/order/open/{pulseId}/{userId}")
    suspend fun getPendingOrdersByUserIdAndPulse(
        @Path("pulseId") pulseId: Int,
        @Path("userId") userId: Int
    ): ApiResponse<List<GetOrderApiResponse>>

    @GET("/api/order/orderbook/{pulseId}")
    suspend fun orderBook(
        @Path("pulseId") pulseId: Int
    ): ApiResponse<OrderBook>

    /**
     * Retrofit sends the list as repeated matchIds query parameters, one for each id.
     */
    @GET("/api/order/pending")
    suspend fun getPendingOrdersForMatches(
        @Query("userId") userId: Int,
        @Query("matchIds") matchIds: List<Int>
    ): ApiResponse<List<GetOrderApiResponse>>
}
