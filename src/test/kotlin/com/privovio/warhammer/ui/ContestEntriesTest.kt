package com.privovio.warhammer.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.privovio.warhammer.testing.AppUnderTest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContestEntriesTest {
    private var entry = 0

    @get:Rule
    val app = AppUnderTest("9000000081") {
        entry = enter(2, mapOf(21 to "DEL", 22 to "14"))
        enter(2, mapOf(21 to "KOL", 22 to "9"), phone = "9000000082")
    }
    private val compose get() = app.compose

    private fun openContests(tab: String) {
        app.waitForText("Upcoming Matches")
        compose.onNodeWithText("Contests").performClick()
        app.waitForText("Upcoming")
        compose.onNodeWithText(tab).performClick()
    }

    /** Match 2 starts and its first question is answered: the contest is live and scored. */
    private fun goLive() {
        app.backend.control("matches/2/start")
        app.backend.control("matches/2/ball", """{"runs":6}""")
        app.backend.control("contests/2/answers", """{"21":"KOL"}""")
    }

    @Test
    fun `my entries in a contest open for editing, and the changed answer is saved`() {
        openContests("Upcoming")
        app.waitForText("View My Entries")
        compose.onNodeWithText("View My Entries").performClick()
        app.waitForText("Entry #$entry")
        compose.onNodeWithText("Entry #$entry").performClick()
        app.waitForText("Edit")
        compose.onNodeWithText("Edit").performClick()
        compose.onAllNodesWithContentDescription("Edit answer").onFirst().performClick()
        app.waitForText("Submit")
        compose.onNodeWithText("KOL").performClick()
        compose.onNodeWithText("Submit").performClick()
        app.waitForText("Your answer: KOL")
        compose.onNodeWithText("Save Predictions").performClick()
        app.waitForText("You've made changes to your predictions.")
        compose.onNode(hasText("Yes, Save") and hasAnyAncestor(isDialog())).performClick()
        app.waitForText("Changes Saved!")
        org.junit.Assert.assertEquals("KOL", app.backend.server.backend.entry(entry).answers[21])
    }

    @Test
    fun `a live contest's leaderboard shows the score and opens another player's predictions`() {
        goLive()
        openContests("Live")
        app.waitForText("Mega Match Contest")
        compose.onAllNodesWithText("Mega Match Contest").onFirst().performClick()
        app.waitForText("6/0")
        app.waitForText("player")
        compose.onNodeWithText("player2").performScrollTo().performClick()
        app.waitForText("player2's predictions")
        app.waitForText("Who wins the match?")
    }

    @Test
    fun `a completed contest shows the user's results and opens its final leaderboard`() {
        goLive()
        app.backend.control("contests/2/complete")
        openContests("Completed")
        app.waitForText("View Results")
        compose.onNodeWithText("rank 2", substring = true).assertExists()
        compose.onNodeWithText("View Results").performClick()
        app.waitForText("#1")
    }
}
