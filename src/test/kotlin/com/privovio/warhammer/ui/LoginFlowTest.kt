/*
 * Walks a brand-new phone from onboarding through OTP login, with a friend's referral code, to
 * home. It then checks the stored session and both wallets. No phone is given to AppUnderTest, so
 * the app starts at onboarding. The setup block instead registers a friend through api and keeps
 * that user's id in friend, whose wallet later supplies the code to type. The second test has the
 * server issue an OTP before the app asks, so the app's own request meets the server's refusal.
 */
package com.privovio.warhammer.ui

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.privovio.warhammer.testing.AppUnderTest
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    /**
     * Set by the setup block to the friend's user id; it is 0 until then.
     */
    private var friend = 0

    @get:Rule
    val app = AppUnderTest { friend = api("9000000008").second }
    private val compose get() = app.compose

    @Test
    fun `a first start shows onboarding, then signs a phone up with its OTP and a friend's code and opens home`() {
        app.waitForText("Next")
        compose.onNodeWithText("Next").performClick()
        app.waitForText("Mobile number")
        // Text fields are found by index: 0 is the phone field, and on the OTP sheet 1 is the OTP
        // and 2 is the referral code.
        val phone = compose.onAllNodes(hasSetTextAction())[0]
        // Five digits trip the validation message and keep Login disabled.
        phone.performTextInput("90000")
        compose.onNodeWithText("Enter a valid 10-digit mobile number").assertExists()
        compose.onNodeWithText("Login").assertIsNotEnabled()
        phone.performTextReplacement("9000000007")
        compose.onNodeWithText("Login").performClick()
        app.waitForText("Verify OTP")
        val otp = app.backend.lastOtp("9000000007")
        val otpField = compose.onAllNodes(hasSetTextAction())[1]
        val friendCode = app.backend.wallet(friend).userCode
        // The friend's code goes in before the OTP. No Verify tap follows, and the completed OTP
        // alone carries the app on to home, so the code must already be in its field by then.
        compose.onAllNodes(hasSetTextAction())[2].performTextInput(friendCode)
        // Holding back all but the first five characters leaves Verify disabled.
        otpField.performTextInput(otp.take(5))
        compose.onNodeWithText("Verify").assertIsNotEnabled()
        otpField.performTextInput(otp.drop(5))
        app.waitForText("Upcoming Matches")
        // A new user's signup bonus greets them.
        app.waitForText("₹100.00 has been added to your wallet as a signup bonus.")
        // After login, a token is stored and onboarding is marked done.
        assertNotNull(runBlocking { app.backend.prefs.authTokenFlow.first() })
        assertTrue(runBlocking { app.backend.prefs.onboardingStatus.first() })
        // Both get the ₹50 referral reward: the friend on their ₹100 signup bonus, the new user on
        // theirs and the ₹10 daily reward.
        app.waitForText("Your Daily Reward")
        // api() gives the new user's id as its second element, as it did for the friend; the
        // referralCode check below confirms it is the new account.
        val newUser = app.backend.wallet(app.backend.api().second)
        assertEquals(friendCode, newUser.referralCode)
        assertEquals(BigDecimal("150.00"), app.backend.wallet(friend).balance.values.reduce(BigDecimal::add))
        assertEquals(BigDecimal("160.00"), newUser.balance.values.reduce(BigDecimal::add))
    }

    @Test
    fun `a phone whose OTP was just sent is told on the login screen how long to wait`() {
        // The OTP is generated on the server directly, so the app's Login request arrives while
        // the phone still has to wait.
        app.backend.server.backend.generateOtp("9000000009")
        app.waitForText("Next")
        compose.onNodeWithText("Next").performClick()
        app.waitForText("Mobile number")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("9000000009")
        compose.onNodeWithText("Login").performClick()
        // The server's refusal, "Please wait 60 seconds", in a snackbar; the sheet stays closed.
        app.waitForText("seconds")
        compose.onNodeWithText("Verify OTP").assertDoesNotExist()
    }
}
