/*
 * Logs a user in through MainActivity's own loginViewModel, then spoils the stored token and
 * checks that the next request ends the session. Onboarding is marked done first, so launch lands
 * on login. Each await waits on a route or view-model condition under its label. The token keeps
 * everything up to its last dot and gets a new ending. Opening transaction_history then makes a
 * request with it, after which the app must be back at login, must have shown the expiry toast and
 * must have cleared the token.
 */
package com.privovio.warhammer.ui

import androidx.test.core.app.ActivityScenario
import com.privovio.warhammer.MainActivity
import com.privovio.warhammer.testing.TestBackend
import com.privovio.warhammer.testing.await
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Without a compose test rule: its effects resume on the thread that reports the 401, where the
 * app's toast and navigation can't run, while a device resumes them on the main thread, as here.
 */
@RunWith(RobolectricTestRunner::class)
class SessionExpiredTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun `a 401 after logging in ends the session at login`() {
        runBlocking { backend.prefs.setOnboardingStatus(true) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var activity: MainActivity
            // The activity is captured once, so the checks below can read its navController and
            // view model outside the scenario callback.
            scenario.onActivity { activity = it }
            // Reads the current route afresh on each call; it is null until a destination is set.
            val route = { activity.navController.currentDestination?.route }
            await(10_000, "login") { route() == "login" }
            activity.loginViewModel.sendOTP("9000000211")
            // verifyOTP needs the OTP the server sent, so the test waits until the view model
            // reports it sent.
            await(10_000, "the OTP") { activity.loginViewModel.state.value.isOTPSent }
            activity.loginViewModel.verifyOTP(activity, backend.lastOtp("9000000211"), "")
            await(10_000, "home") { route() == "home" }
            // The server stops accepting the session's token.
            runBlocking { backend.prefs.setAuthToken(backend.prefs.authTokenFlow.first()!!.substringBeforeLast('.') + ".revoked") }
            // Going to transaction_history makes the app send a request carrying the spoiled
            // token.
            activity.navController.navigate("transaction_history")
            await(10_000, "login again") { route() == "login" }
            assertTrue(ShadowToast.showedToast("Session expired. Please login again."))
            assertNull(runBlocking { backend.prefs.authTokenFlow.first() })
        }
    }
}
