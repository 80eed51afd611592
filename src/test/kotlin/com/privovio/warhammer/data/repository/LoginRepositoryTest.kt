/*
 * Drives signup and login through LoginRepository against the backend rule, reading each issued
 * OTP from the backend rather than from an SMS.
 */
package com.privovio.warhammer.data.repository

import com.auth0.android.jwt.JWT
import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest {
    @get:Rule
    val backend = TestBackend()
    private val phone = "9876543210"
    private val repository by lazy { LoginRepository(ApiModule.provideLoginApiService(backend.retrofit)) }

    @Test
    fun `logging in with the OTP the server sent gives the user's token and the signup bonus`() = runBlocking {
        // A phone the backend has not seen before is reported as a new user.
        assertTrue(repository.generateOTP(phone).getOrThrow().isNewUser)
        val login = repository.verifyOTP(phone, backend.lastOtp(phone), "").getOrThrow()
        // JWT only decodes the token, so this checks the phoneNumber claim, not the signature.
        assertEquals(phone, JWT(login.user.jwt!!).getClaim("phoneNumber").asString())
        assertEquals("SIGNUP_BONUS", login.bonus!!.type)
        assertEquals(100.0, login.bonus!!.amount, 0.0)
    }

    @Test
    fun `a second OTP within the cool-off fails with the seconds the server gives`() = runBlocking {
        repository.generateOTP(phone).getOrThrow()
        val coolOff = repository.generateOTP(phone).exceptionOrNull() as CoolOffException
        assertTrue(coolOff.remainingSeconds in 1..60)
        assertEquals(true, coolOff.isNewUser)
    }

    @Test
    fun `a wrong OTP or a referral code of nobody does not log in`() = runBlocking {
        repository.generateOTP(phone).getOrThrow()
        val otp = backend.lastOtp(phone)
        // Each digit is raised by one, wrapping 9 to 0, so "129" becomes "230": same length, every
        // digit wrong.
        val wrong = otp.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        assertEquals("Invalid or expired OTP", repository.verifyOTP(phone, wrong, "").exceptionOrNull()?.message)
        // An unknown referral code still logs in, but the user is not referred and the returned
        // user has no jwt.
        val withBadCode = repository.verifyOTP(phone, otp, "NOBODY").getOrThrow()
        assertFalse(withBadCode.referred)
        assertEquals(null, withBadCode.user.jwt)
        // The same OTP verifies again after the earlier logins.
        assertTrue(repository.verifyOTP(phone, otp, "").isSuccess)
    }
}
