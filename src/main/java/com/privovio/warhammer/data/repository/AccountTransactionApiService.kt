/*
 * Declares Retrofit calls that fetch one page of account transactions or recharge transactions,
 * each wrapped in ApiResponse and TransactionData.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.domain.backend.ApiResponse
import com.privovio.warhammer.domain.model.AccountTransaction
import com.privovio.warhammer.domain.model.RechargeTransaction
import com.privovio.warhammer.domain.model.TransactionData

import retrofit2.http.GET
import retrofit2.http.Query

interface AccountTransactionApiService {
    /**
     * The leading slash makes Retrofit resolve the path from the host root, not from any path in
     * the base URL.
     */
    @GET("/api/users/transactions")
    suspend fun getTransactions(@Query("page") page: Int): ApiResponse<TransactionData<AccountTransaction>>

    @GET("/api/payments/transactions")
    suspend fun getRechargeTransactions(
        @Query("page") page: Int,
        @Query("size") pageSize: Int = 5
    ): ApiResponse<TransactionData<RechargeTransaction>>
}
