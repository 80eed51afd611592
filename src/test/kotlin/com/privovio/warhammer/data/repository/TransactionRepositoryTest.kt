package com.privovio.warhammer.data.repository

import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.domain.model.OrderType
import com.privovio.warhammer.domain.model.TransactionType
import com.privovio.warhammer.domain.model.request.OrderRequest
import com.privovio.warhammer.testing.TestBackend
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionRepositoryTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun `the wallet's transactions come newest first`() = runBlocking {
        val userId = backend.login("9000000001")
        OrderRepository(ApiModule.provideOrderApiService(backend.retrofit))
            .submitOrder(OrderRequest(userId, 2, 1, "No", 4.0, "now", 2, OrderType.BUY), "").getOrThrow()
        val repository = TransactionRepository(ApiModule.provideAccountTransactionApiService(backend.retrofit))
        val page = repository.getTransactions(0).getOrThrow()
        assertEquals(listOf(TransactionType.TRADE_RESERVE, TransactionType.PROMOTIONAL_CREDIT), page.content.map { it.type })
        assertEquals(BigDecimal("8.00"), page.content.first().amount)
        assertTrue(page.last)
        assertTrue(repository.getTransactionRechargeData(0).getOrThrow().empty)
    }
}
