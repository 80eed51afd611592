/*
 * Submits, cancels and matches orders through OrderRepository and TradeRepository against the
 * backend rule, checking pending orders, the book, the reserved balance and settled trades.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.auth.Hit11Auth
import com.privovio.warhammer.data.remote.api.UserRepository
import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.domain.model.Bid
import com.privovio.warhammer.domain.model.OrderSide
import com.privovio.warhammer.domain.model.OrderType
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
class OrderRepositoryTest {
    @get:Rule
    val backend = TestBackend()
    private val orders by lazy { OrderRepository(ApiModule.provideOrderApiService(backend.retrofit)) }
    private val trades by lazy { TradeRepository(ApiModule.provideTradeApiService(backend.retrofit)) }

    /**
     * Every order is a BUY on pulse 1 of match 1 with answerTime "now"; only user, answer, price
     * and quantity vary.
     */
    private fun order(userId: Int, answer: String, price: Double, quantity: Long) =
        OrderRequest(userId, pulseId = 1, matchId = 1, userAnswer = answer, price = price, answerTime = "now", quantity = quantity, orderType = OrderType.BUY)

    @Test
    fun `an order is booked, pending and in the book until cancelling it releases its reserve`() = runBlocking {
        val userId = backend.login("9000000001")
        assertTrue(orders.submitOrder(order(userId, "Yes", 6.0, 5), "").getOrThrow())
        val pending = orders.getPendingOrders(userId, listOf(1, 2)).getOrThrow().single()
        assertEquals(OrderSide.Yes, pending.orderSide)
        assertEquals(BigDecimal("6.0"), pending.price)
        assertEquals(5L, pending.remainingQuantity)
        assertEquals(Bid(6.0, 5), orders.orderBook(1).getOrThrow()!!.yesBids.single())

        // Initialized with the backend's preferences before getInstance, so UserRepository reads
        // the same logged-in session.
        Hit11Auth.initialize(backend.prefs)
        val users = UserRepository(ApiModule.provideUserApiService(backend.retrofit), Hit11Auth.getInstance())
        // The reserved balance is price × quantity: 6.0 × 5 = 30.0.
        assertEquals(30.0, users.getCurrentUser().getOrThrow().reservedBalance, 0.0)
        assertTrue(orders.cancelOrder(pending.id).getOrThrow())
        assertTrue(orders.getPendingOrders(userId, listOf(1)).getOrThrow().isEmpty())
        // Cancelling returns the reserve to 0.0.
        assertEquals(0.0, users.getCurrentUser().getOrThrow().reservedBalance, 0.0)
    }

    @Test
    fun `a Yes and a No order whose prices reach 10 fill into each user's trades`() = runBlocking {
        val yesUser = backend.login("9000000001")
        orders.submitOrder(order(yesUser, "Yes", 6.0, 5), "").getOrThrow()
        val noUser = backend.login("9000000002")
        // Yes at 6.0 and No at 4.5 add to 10.5, at least 10, so the orders match.
        orders.submitOrder(order(noUser, "No", 4.5, 3), "").getOrThrow()

        val trade = trades.getLiveTrades(noUser).getOrThrow().single()
        assertEquals(noUser, trade.userId)
        assertEquals(1, trade.matchId)
        assertEquals(1, trade.pulseId)
        assertEquals("No", trade.userAnswer)
        // The No side fills at 10 − 6.0 = 4.0, priced from the resting Yes order rather than its
        // own 4.5.
        assertEquals(4.0, trade.price, 0.0)
        assertEquals(3L, trade.userTradeQuantity)
        assertEquals(6.0, trades.getLatestTradePrice(listOf(1)).getOrThrow().single().optionAWager, 0.0)
        // The fill is min(5, 3) = 3, leaving a Yes bid of 5 − 3 = 2 in the book.
        assertEquals(Bid(6.0, 2), orders.orderBook(1).getOrThrow()!!.yesBids.single())

        // Closing the pulse with answer No settles the No trade as a win.
        backend.control("pulses/1/close", """{"answer":"No"}""")
        assertEquals("Win", trades.getCompletedTrades(noUser).getOrThrow().single().tradeResult)
    }

    @Test
    fun `an order the wallet cannot cover is refused`() = runBlocking {
        val userId = backend.login("9000000001")
        // The cost 9.0 × 100 = 900 is more than the new user's wallet covers, so submission fails.
        assertTrue(orders.submitOrder(order(userId, "Yes", 9.0, 100), "").isFailure)
        // A refused order leaves nothing pending.
        assertTrue(orders.getPendingOrders(userId, listOf(1)).getOrThrow().isEmpty())
    }
}
