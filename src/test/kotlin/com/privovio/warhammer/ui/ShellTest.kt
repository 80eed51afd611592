/*
 * Checks the app shell for a logged-in user. No update prompt appears when the server's version
 * matches, and a notification pushed through control reaches the drawer over the socket. The
 * notify control call names the user's id. Its title then appears both in the drawer's list and
 * under the Unread filter.
 */
package com.privovio.warhammer.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.privovio.warhammer.testing.AppUnderTest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule
    val app = AppUnderTest("9000000041")
    private val compose get() = app.compose

    @Test
    fun `a logged-in start opens home with no update offered for the same version, and the server's notifications reach the drawer over the socket`() {
        app.waitForText("Upcoming Matches")
        compose.onAllNodesWithText("Update available").assertCountEquals(0)
        app.backend.control("notify/${app.userId}", """{"title":"Match starts soon","message":"Big match at 7 pm"}""")
        compose.onNodeWithContentDescription("Notifications").performClick()
        app.waitForText("Match starts soon")
        compose.onNodeWithText("Unread").performClick()
        compose.onNodeWithText("Match starts soon").assertExists()
    }
}
