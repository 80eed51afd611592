/*
 * Tests LoginViewModel's OTP flow against TestBackend, reading each OTP the backend sent through
 * lastOtp. It checks that a send and a failed verify each start a 60-second cool-off, that a new
 * view model sharing the same prefs restores a running cool-off, and that a rejected referral code
 * shows the server's message and stores no token.
 */
package com.privovio.warhammer.viewmodel

import com.privovio.warhammer.data.repository.LoginRepository
import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.testing.TestBackend
import com.privovio.warhammer.testing.await
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    @get:Rule
    val backend = TestBackend()
    private val context get() = RuntimeEnvironment.getApplication()

    private fun viewModel() = LoginViewModel(LoginRepository(ApiModule.provideLoginApiService(backend.retrofit)), backend.prefs)

    @Test
    fun `a send and a failed verify each start the 60-second cool-off, which a new screen restores`() {
        val login = viewModel()
        login.sendOTP("+919000000031")
        await(what = "the OTP") { login.state.value.isOTPSent }
        assertEquals(true to 60L, login.state.value.isCoolOffActive to login.state.value.coolOffRemainingSeconds)

        // Ending the send's cool-off first shows that the 60 seconds checked next come from the
        // failed verify.
        login.coolOffPeriodFinished()
        // One more than the real code, wrapped to stay within six digits (999999 becomes 000000)
        // and zero-padded, so it always differs from the OTP.
        val wrong = "%06d".format((backend.lastOtp("9000000031").toInt() + 1) % 1_000_000)
        login.verifyOTP(context, wrong, "")
        await(what = "the refusal") { login.state.value.error != null }
        assertEquals(true to 60L, login.state.value.isCoolOffActive to login.state.value.coolOffRemainingSeconds)

        val returned = viewModel()
        returned.checkCoolOffState()
        await(what = "the restored cool-off") { returned.state.value.isCoolOffActive }
        // The range allows for the seconds that have passed since the failure.
        assertTrue(returned.state.value.coolOffRemainingSeconds in 50..60)
    }

    @Test
    fun `a referral code that the server rejects is shown, and nobody is logged in`() {
        val login = viewModel()
        login.sendOTP("+919000000032")
        await(what = "the OTP") { login.state.value.isOTPSent }
        login.verifyOTP(context, backend.lastOtp("9000000032"), "NOPE99")
        await(what = "the refusal") { login.state.value.error != null }
        assertEquals("Referral code is invalid", login.state.value.error)
        // first() reads the token stored now. The backend's login returns no user for an unknown
        // code, so none is saved.
        assertNull(runBlocking { backend.prefs.authTokenFlow.first() })
    }
}
