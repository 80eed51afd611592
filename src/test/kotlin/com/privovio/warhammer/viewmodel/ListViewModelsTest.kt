/*
 * Runs three view models against TestBackend's server, through Retrofit services built by
 * ApiModule, on Robolectric's main looper. Each test seeds the backend directly, starts a load,
 * and polls with await until the state flow shows the result: ticket paging that a refresh resets,
 * an order-book poll that follows the last pulse asked for, and live trades kept after a failed
 * refresh.
 */
package com.privovio.warhammer.viewmodel

import android.os.Looper
import com.privovio.warhammer.data.repository.CustomerSupportRepository
import com.privovio.warhammer.data.repository.OrderRepository
import com.privovio.warhammer.data.repository.TradeRepository
import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.domain.model.Bid
import com.privovio.warhammer.testing.TestBackend
import com.privovio.warhammer.testing.await
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The view models that page or poll a list from the server, on the main looper as in the app. */
@RunWith(RobolectricTestRunner::class)
class ListViewModelsTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun `a refresh while the next page of tickets loads starts again from the first page`() {
        val userId = backend.login("9000000192")
        val user = backend.server.backend.user(userId)
        ('A'..'K').forEach { backend.server.backend.createTicket(user, "GENERAL", "Question $it", "Details of $it") }
        val support = CustomerSupportViewmodel(backend.prefs, CustomerSupportRepository(ApiModule.provideCustomerSupportApiService(backend.retrofit)))
        val tickets = { support.customerTicketsState.value }
        support.getAllActiveTickets(userId, true)
        await(what = "the first page") { tickets().data?.size == 10 }
        // A next-page request and a refresh are started back to back, before the page returns. The
        // refresh must win.
        support.getAllActiveTickets(userId)
        support.getAllActiveTickets(userId, true)
        await(what = "the reload") { !tickets().data.isNullOrEmpty() && !tickets().isLoading && !tickets().isLoadingMore }
        // The backend returns tickets newest first: K down to B is exactly the first page of ten,
        // with A left for page two and nothing from the stale next page mixed in.
        assertEquals(('K' downTo 'B').map { "Question $it" }, tickets().data!!.map { it.queryTitle })
        assertNull(tickets().error)
    }

    @Test
    fun `the order book polled is the last pulse's asked for`() {
        backend.login("9000000193")
        backend.book(pulseId = 1, matchId = 1, answer = "Yes", price = 6.0, quantity = 5)
        backend.book(pulseId = 2, matchId = 1, answer = "Yes", price = 3.0, quantity = 2)
        val orders = OrderViewModel(OrderRepository(ApiModule.provideOrderApiService(backend.retrofit)), backend.prefs)
        val yesBids = { orders.orderBookState.value.orderBooks?.yesBids }
        orders.fetchOrderBook(1)
        // The order book groups open orders by price, so pulse 1's single Yes order is one level
        // of 5 at 6.0.
        await(what = "pulse 1's book") { yesBids() == listOf(Bid(6.0, 5)) }
        orders.fetchOrderBook(2)
        await(what = "pulse 2's book") { yesBids() == listOf(Bid(3.0, 2)) }
        // The next poll, two seconds on, and its answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // Pulse 2's book still shows after that poll, so polling does not return to pulse 1.
        assertEquals(listOf(Bid(3.0, 2)), yesBids())
        orders.stopOrderBookPolling()
    }

    @Test
    fun `live trades that fail to refresh stay shown, with the reason`() {
        val userId = backend.login("9000000194")
        backend.book(pulseId = 1, matchId = 1, answer = "No", price = 4.5, quantity = 5, phone = "9000000195")
        // This Yes at 5.5 and the other trader's No at 4.5 add up to ₹10 and fill, giving this
        // user one trade.
        backend.book(pulseId = 1, matchId = 1, answer = "Yes", price = 5.5, quantity = 2)
        val trades = TradeViewModel(TradeRepository(ApiModule.provideTradeApiService(backend.retrofit)), WebSocketManager(AppCoroutineScope(), backend.prefs))
        trades.fetchLiveTrades(userId)
        await(what = "the trade") { trades.state.value.liveTrades.size == 1 }
        // The backend's userOfToken cannot verify this token, so the next fetch fails.
        runBlocking { backend.prefs.setAuthToken("a.forged.token") }
        trades.fetchLiveTrades(userId)
        await(what = "the failure") { trades.state.value.error != null }
        assertEquals(1, trades.state.value.liveTrades.size)
    }
}
