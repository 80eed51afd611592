/*
 * Retrofit interface that posts a create-order request with an Authorization header and returns
 * the raw Response, so callers check status and body.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import com.privovio.warhammer.data.remote.api.CreateOrderRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PaymentApi {
    @POST("api/payments/razorpay/orders")
    suspend fun createOrder(
        @Header("Authorization") token: String,
        @Body request: CreateOrderRequest
    ): Response<OrderResponse>
}
