/*
 * Retrofit endpoint creating a payment order from an amount and receipt, returning its id and
 * amount.
 */
package com.privovio.warhammer.data.remote.api

import com.privovio.warhammer.domain.backend.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RazorpayPaymentsApiService {
    @POST("api/payments/razorpay/orders")
    suspend fun createOrder(
        @Body request: CreateOrderRequest
    ): ApiResponse<OrderData>
}
