/*
 * Wraps OrderApiService calls in Result, so callers receive failures as values instead of thrown
 * exceptions. Each method catches any Exception from the call and returns it as a failure. Null
 * response data becomes an empty list, false or null, depending on the call.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.model.Order
import com.privovio.warhammer.domain.model.OrderBook
import com.privovio.warhammer.domain.model.request.CancelOrderRequest
import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.util.logThis
import javax.inject.Inject

class OrderRepository @Inject constructor(
    private val apiService: OrderApiService
) {
    companion object {
        private const val TAG = "OrderRepository"
    }

    suspend fun getPendingOrders(userId : Int, matchIds: List<Int>): Result<List<Order>> {
        // If we have no matches, we can't have active orders to show
        if (matchIds.isEmpty()) return Result.success(emptyList())

        // Network errors are returned as failures before any mapping is attempted.
        val apiOrderApiResponse = try {
            apiService.getPendingOrdersForMatches(userId, matchIds)
        } catch (e: Exception) {
            return Result.failure(e)
        }

        return try {
            // Mapping with toOrderUiModel has its own try block, so a conversion error also
            // becomes a failure instead of escaping.
            val pendingOrder = apiOrderApiResponse.data?.map { it.toOrderUiModel() } ?: emptyList()
            Result.success(pendingOrder)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun submitOrder(request: OrderRequest, token: String): Result<Boolean>{
        return try {
            val response =  apiService.submitOrder(request, token)
            logThis(TAG, "Submit order response $response")
            // Missing data is reported as success with false, so callers must check the value and
            // not only isSuccess.
            Result.success(response.data ?: false)
        } catch (e: Exception) {
            // The request is logged together with the exception.
            logThis(TAG, "Submit order exception $request $e")
            Result.failure(e)
        }
    }

    suspend fun cancelOrder(orderId: Long): Result<Boolean>{
        return try {
            val response = apiService.cancelOrder(CancelOrderRequest(orderId))
            Result.success(response.data ?: false)
        } catch (e: Exception) {
            Result.failure(e)
        }

    }

    suspend fun orderBook(pulseId: Int): Result<OrderBook?> {
        return try {
            val response = apiService.orderBook(pulseId)
            logThis(TAG, "Api raw response $response")
            // Success can carry null when the response has no order book.
            Result.success(response.data)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
