/*
 * Fetches paged account and recharge transactions from the API and returns each as a Result
 * instead of throwing. Both methods request the given page and unwrap its data, and on any
 * exception log it and return a failure; they share no state.
 */
package com.privovio.warhammer.data.repository

import android.util.Log
import com.privovio.warhammer.domain.model.AccountTransaction
import com.privovio.warhammer.domain.model.RechargeTransaction
import com.privovio.warhammer.domain.model.TransactionData
import javax.inject.Inject

class TransactionRepository @Inject constructor(
    private val api: AccountTransactionApiService
) {
    suspend fun getTransactions(page: Int): Result<TransactionData<AccountTransaction>> = try {
        val response = api.getTransactions(page)
        // A null data field is thrown here so the catch below reports it as a failure, like any
        // failed call.
        Result.success(response.data ?: throw IllegalStateException("Null response data"))
    } catch (e: Exception) {
        Log.e("TransactionRepository", "Error fetching transactions: ${e.message}", e)
        Result.failure(e)
    }

    suspend fun getTransactionRechargeData(page: Int): Result<TransactionData<RechargeTransaction>> = try {
        val response = api.getRechargeTransactions(page)
        Result.success(response.data ?: throw IllegalStateException("Null response data"))
    } catch (e: Exception) {
        Log.e("TransactionRepository", "Error fetching transactions: ${e.message}", e)
        Result.failure(e)
    }
}
