/*
 * The test logs in through the backend rule, reads the user with the stored token, swaps in a
 * token the server rejects, and watches the preferences' logout flow before and after.
 */
package com.privovio.warhammer.data.remote.api

import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.testing.TestBackend
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {
    @get:Rule
    val backend = TestBackend()
    /**
     * Lazy, so the service is built on first use inside the test, after the rule has set up
     * backend.retrofit.
     */
    private val users by lazy { ApiModule.provideUserApiService(backend.retrofit) }

    @Test
    fun `the stored token signs each request, and a 401 emits the logout to its collectors only`() = runBlocking {
        val userId = backend.login("9000000001")
        assertEquals(userId, users.getUserFromSqlById(userId).data!!.id)
        // While the token is valid nothing is emitted; 200 ms of silence counts as no logout.
        assertNull(withTimeoutOrNull(200) { backend.prefs.logoutUserOn401Flow.first() })

        // UNDISPATCHED starts collecting at once, so the collector is subscribed before the
        // refused request emits; a later start could miss the event.
        val logout = async(start = CoroutineStart.UNDISPATCHED) { backend.prefs.logoutUserOn401Flow.first() }
        backend.prefs.setAuthToken("a.forged.token")
        val refused = runCatching { users.getUserFromSqlById(userId) }.exceptionOrNull()
        assertTrue(refused is HttpException && refused.code() == 401)
        assertNotNull(withTimeoutOrNull(1000) { logout.await() })
        // Logged in again, a collector that starts later (a recreated screen) gets no stale logout.
        backend.login("9000000001")
        assertNull(withTimeoutOrNull(200) { backend.prefs.logoutUserOn401Flow.first() })
    }
}
