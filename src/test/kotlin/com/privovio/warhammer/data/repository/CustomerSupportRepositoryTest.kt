/*
 * Raises a support ticket through the real repository and API service against the backend rule,
 * then reads it back from the user's active tickets.
 */
package com.privovio.warhammer.data.repository

import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.domain.model.CustomerSupportRequest
import com.privovio.warhammer.domain.model.QueryStatus
import com.privovio.warhammer.domain.model.QueryType
import com.privovio.warhammer.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomerSupportRepositoryTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun `a ticket is raised for the signed-in user and listed among their tickets`() = runBlocking {
        val userId = backend.login("9000000001")
        val repository = CustomerSupportRepository(ApiModule.provideCustomerSupportApiService(backend.retrofit))
        val created = repository.createCustomerSupportRequest(
            CustomerSupportRequest(QueryType.PAYMENT_ISSUE, "Deposit missing", "I paid ₹200 but see nothing", QueryStatus.CREATED)
        ).getOrThrow()
        // The request carries no user id, so the id on the created ticket must come from the
        // signed-in session.
        assertEquals(userId.toLong(), created.userId)
        assertEquals(QueryStatus.CREATED, created.status)
        // Page 0 of the active tickets; the single title shows no other ticket is listed.
        val tickets = repository.getAllActiveTickets(userId, 0).getOrThrow()
        assertEquals(listOf("Deposit missing"), tickets.items.map { it.queryTitle })
    }
}
