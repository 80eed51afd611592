/*
 * Exercises the profile area for a logged-in user: its pages, logout, profile editing, referral
 * codes, and a referral carried in from the first launch. ProfileTest steps between pages with
 * back(). It checks outgoing intents and picker results through Robolectric's activity shadow.
 * ReferAndEarnTest and FirstLaunchReferralTest each register a friend in setup and keep that
 * friend's userCode in friendCode. Results are checked on the test server's user record and the
 * stored auth token, not only on screen.
 */
package com.privovio.warhammer.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.privovio.warhammer.WarhammerApplication
import com.privovio.warhammer.testing.AppUnderTest
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val app = AppUnderTest("9000000151")
    private val compose get() = app.compose

    /**
     * Presses back through the activity's dispatcher, as the system back would.
     */
    private fun back() = compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun `the profile shows the wallet and opens its pages, and logging out asks first`() {
        app.openProfile("Privacy Policy")
        app.waitForText("1. Information We Collect")
        back()
        app.waitForText("Terms & Conditions")
        // Rows lower down the profile are scrolled into view before they are tapped.
        compose.onNodeWithText("Terms & Conditions").performScrollTo().performClick()
        app.waitForText("Last updated")
        back()
        app.waitForText("Help & Support")
        compose.onNodeWithText("Help & Support").performScrollTo().performClick()
        compose.onNodeWithText("Email us").performClick()
        // The email link is checked by the intent it starts, an ACTION_SENDTO, read from the
        // shadow's next started activity.
        compose.activityRule.scenario.onActivity { assertEquals(Intent.ACTION_SENDTO, shadowOf(it).nextStartedActivity.action) }
        back()
        app.waitForText("Log out")
        compose.onNodeWithText("Log out").performScrollTo().performClick()
        // The dialog's Cancel is matched through its dialog ancestor. Cancelling leaves the token
        // in place.
        compose.onNode(hasText("Cancel") and hasAnyAncestor(isDialog())).performClick()
        assertNotNull(runBlocking { app.backend.prefs.authTokenFlow.first() })
        compose.onNodeWithText("Log out").performClick()
        // Both the profile row and the dialog's confirm button read Log out, so the confirm button
        // is matched as the one under a dialog.
        compose.onNode(hasText("Log out") and hasAnyAncestor(isDialog())).performClick()
        app.waitForText("Mobile number")
        assertNull(runBlocking { app.backend.prefs.authTokenFlow.first() })
    }

    @Test
    fun `edit profile saves changed details and a new picture, and Update waits for a change`() {
        app.openProfile("Edit")
        app.waitForText("Update profile")
        // Update stays disabled until a detail differs from what was loaded.
        compose.onNodeWithText("Update profile").assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Asha Rao")
        compose.onNodeWithText("Update profile").assertIsEnabled().performClick()
        app.waitForText("Profile Updated!")
        assertEquals("Asha Rao", app.backend.server.backend.user(app.userId).name)

        // A 512-byte file in the Download folder of external storage is what the picker hands back
        // below.
        val photo = File(File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }, "me.jpg").apply { writeBytes(ByteArray(512)) }
        compose.onNodeWithContentDescription("Profile Picture").performClick()
        compose.activityRule.scenario.onActivity {
            // The picker launch is caught as the next activity started for a result. It is
            // answered with RESULT_OK and the file's Uri.
            val picker = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        // The upload counts as done once the server's user record has an imageUrl.
        app.until("the upload") { app.backend.server.backend.user(app.userId).imageUrl != null }
    }
}

@RunWith(RobolectricTestRunner::class)
class ReferAndEarnTest {
    /**
     * Filled by the setup block from the friend's record; it stays empty until that block runs.
     */
    private var friendCode = ""

    @get:Rule
    val app = AppUnderTest("9000000161") {
        val (_, friend) = api("9000000162")
        friendCode = server.backend.user(friend).userCode
    }
    private val compose get() = app.compose

    @Test
    fun `refer and earn copies the code, and a friend's code is refused blank or unknown and applied once valid`() {
        app.openProfile("Refer & Earn")
        val mine = app.backend.server.backend.user(app.userId).userCode
        app.waitForText(mine)
        compose.onNodeWithText("Copy").performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first item must be the user's own code.
        assertEquals(mine, clipboard.primaryClip!!.getItemAt(0).text)

        val submit = compose.onNodeWithText("Submit")
        // Submitting with nothing typed gets the blank-code message.
        submit.performScrollTo().performClick()
        app.waitForText("Please enter a referral code")
        compose.onNode(hasSetTextAction()).performTextInput("zzzz0000")
        submit.performClick()
        app.waitForText("Referral code is invalid")
        // Replacement clears the unknown code before the friend's code is typed.
        compose.onNode(hasSetTextAction()).performTextReplacement(friendCode)
        submit.performClick()
        app.waitForText("Referral code applied!")
        // The ₹100 signup bonus, the ₹10 daily reward and the ₹50 for joining with a code.
        assertEquals(BigDecimal("160.00"), app.backend.server.backend.user(app.userId).balance.values.reduce(BigDecimal::add))
    }
}

@RunWith(RobolectricTestRunner::class)
class FirstLaunchReferralTest {
    private var friendCode = ""

    @get:Rule
    val app = AppUnderTest("9000000171") {
        val (_, friend) = api("9000000172")
        friendCode = server.backend.user(friend).userCode
        // What AppsFlyer hands the app on a first launch from a friend's link.
        WarhammerApplication.pendingReferralCode = friendCode
    }

    @Test
    fun `a code from the install link is applied once, at start`() {
        app.waitForText("Upcoming Matches")
        app.until("the referral") { app.backend.server.backend.user(app.userId).referralCode == friendCode }
        // The pending code is cleared once it has been applied, so a later start does not apply it
        // again.
        assertNull(WarhammerApplication.pendingReferralCode)
    }
}
