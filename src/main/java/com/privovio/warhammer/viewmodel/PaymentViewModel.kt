/*
 * Creates a payment order through the Razorpay payments API, but only after decodeJwtAndGetUser
 * reports success. Every outcome comes back as a Kotlin Result rather than a thrown exception.
 * Auth errors pass on their own exception, and a response counts as success only with status 200
 * and non-null data. Any exception thrown by these calls is caught and wrapped.
 */
package com.privovio.warhammer.viewmodel

import androidx.lifecycle.ViewModel

import com.privovio.warhammer.auth.AuthResult
import com.privovio.warhammer.auth.Hit11Auth
import com.privovio.warhammer.data.remote.api.CreateOrderRequest
import com.privovio.warhammer.data.remote.api.OrderData
import com.privovio.warhammer.data.remote.api.RazorpayPaymentsApiService

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val razorpayPaymentsApiService: RazorpayPaymentsApiService,
    private val hit11Auth: Hit11Auth
) : ViewModel() {

    suspend fun createOrder(amount: Int, receipt: String): Result<OrderData> {
        return try {
            val authResult = hit11Auth.decodeJwtAndGetUser()
            when (authResult) {
                is AuthResult.Success -> {
                    val request = CreateOrderRequest(amount = amount, receipt = receipt)
                    val response = razorpayPaymentsApiService.createOrder(request)
                    if (response.status == 200 && response.data != null) {
                        Result.success(response.data)
                    } else {
                        // A status 200 with null data also lands here, and the message falls back
                        // to a fixed text when the server sends none.
                        Result.failure(Exception(response.message ?: "Failed to create order"))
                    }
                }
                is AuthResult.Error -> Result.failure(authResult.exception)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
