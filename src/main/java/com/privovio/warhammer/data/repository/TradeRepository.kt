/*
 * Calls TradeApiService for a user's live and completed trades and for the latest prices of given
 * pulse ids, returning Kotlin Result values. Each method succeeds only when the status is 200 and
 * data is non-null. Otherwise it fails with the server message, or "Unknown error" when that is
 * null. Any Throwable thrown by the call also becomes a failure.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.model.LiveTradePrice
import com.privovio.warhammer.domain.model.Trade
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TradeRepository @Inject constructor(
    private val apiService: TradeApiService
) {
    suspend fun getLiveTrades(userId: Int, page: Int = 0, size: Int = 20): Result<List<Trade>> {
        return try {
            val response = apiService.getLiveTrades(userId, page, size)
            if (response.status == 200 && response.data != null) {
                // Each trade is converted with toTradeUiModel before it is returned.
                Result.success(response.data.map { it.toTradeUiModel() })
            } else {
                Result.failure(Exception(response.message ?: "Unknown error"))
            }
        } catch (e: Throwable) {
            // Catching Throwable turns cancellation and Errors into failed Results as well.
            Result.failure(e)
        }
    }

    suspend fun getCompletedTrades(userId: Int, page: Int = 0, size: Int = 20): Result<List<Trade>> {
        return try {
            val response = apiService.getCompletedTrades(userId, page, size)
            if (response.status == 200 && response.data != null) {
                Result.success(response.data.map { it.toTradeUiModel() })
            } else {
                Result.failure(Exception(response.message ?: "Unknown error"))
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
    /**
     * The ids are wrapped in TradeRequest, and the price data is returned as it comes, with no
     * mapping step.
     */
    suspend fun getLatestTradePrice(pulseList: List<Int>): Result<List<LiveTradePrice>> {
        return try {
            val response = apiService.getLatestTradePrice(TradeRequest(pulseList))
            if( response.status == 200 && response.data != null){
                Result.success(response.data)
            }else{
                Result.failure(Exception(response.message ?: "Unknown error"))
            }
        }catch (e: Throwable){
            Result.failure(e)
        }
    }
}
