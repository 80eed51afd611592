package com.privovio.warhammer.ui

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.privovio.warhammer.testing.AppUnderTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    @get:Rule
    val app = AppUnderTest()
    private val compose get() = app.compose

    @Test
    fun `a first start shows onboarding, then logs a phone in with its OTP and opens home`() {
        app.waitForText("Next")
        compose.onNodeWithText("Next").performClick()
        app.waitForText("Mobile number")
        val phone = compose.onAllNodes(hasSetTextAction())[0]
        phone.performTextInput("90000")
        compose.onNodeWithText("Enter a valid 10-digit mobile number").assertExists()
        compose.onNodeWithText("Login").assertIsNotEnabled()
        phone.performTextReplacement("9000000007")
        compose.onNodeWithText("Login").performClick()
        app.waitForText("Verify OTP")
        val otp = app.backend.lastOtp("9000000007")
        val otpField = compose.onAllNodes(hasSetTextAction())[1]
        otpField.performTextInput(otp.take(5))
        compose.onNodeWithText("Verify").assertIsNotEnabled()
        otpField.performTextInput(otp.drop(5))
        app.waitForText("Upcoming Matches")
        // A new user's signup bonus greets them.
        app.waitForText("₹100.00 has been added to your wallet as a signup bonus.")
        assertNotNull(runBlocking { app.backend.prefs.authTokenFlow.first() })
        assertTrue(runBlocking { app.backend.prefs.onboardingStatus.first() })
    }
}
