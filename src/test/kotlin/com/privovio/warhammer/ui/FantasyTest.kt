/*
 * Drives the fantasy flow on the contest_screen/2 route through the app's UI under Robolectric,
 * and checks both the screens and the teams the test server stores. Every test starts from a
 * logged-in home. open waits for the home list, then navigates through the activity's
 * navController. createTeam builds on open: it opens the contest, taps Create Team and hands the
 * picks to pick, which walks the player tabs. A saved team is confirmed through backend.teams on
 * the server; a refused one is confirmed through the view model's log and an empty My Teams tab.
 */
package com.privovio.warhammer.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.privovio.warhammer.testing.AppUnderTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FantasyTest {
    @get:Rule
    val app = AppUnderTest("9000000201")
    private val compose get() = app.compose

    /**
     * Waiting for the home text first means the activity and its navController are up before
     * navigate is called. The route is then reached directly rather than by tapping through the
     * screens.
     */
    private fun open(route: String) {
        app.waitForText("Upcoming Matches")
        compose.activityRule.scenario.onActivity { it.navController.navigate(route) }
    }

    /**
     * Tabs are visited in the map's insertion order. Each name is awaited, scrolled into view and
     * tapped, so a player below the fold is still reached. Tapping a name that is already picked
     * deselects it, as the 10/11 step in the second test shows.
     */
    private fun pick(players: Map<String, List<String>>) = players.forEach { (tab, names) ->
        compose.onNodeWithText(tab).performClick()
        names.forEach { app.waitForText(it); compose.onNodeWithText(it).performScrollTo().performClick() }
    }

    /**
     * A getter, so the RadioButton nodes are collected afresh on each access and the indexes
     * always refer to the tree on screen at that moment.
     */
    private val radios get() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))

    /**
     * Waiting for A Mehra makes sure the player list has loaded before pick starts tapping.
     */
    private fun createTeam(players: Map<String, List<String>>) {
        open("contest_screen/2")
        app.waitForText("Mega Fantasy League")
        compose.onNodeWithText("Create Team").performClick()
        app.waitForText("A Mehra")
        pick(players)
    }

    /**
     * One wicket-keeper, two batters, three all-rounders and five bowlers: eleven players that
     * leave the credit counter at 13.
     */
    private val cheapTeam = mapOf(
        "WK" to listOf("A Mehra"), "BAT" to listOf("K Sethi", "P Sen"), "AR" to listOf("P Rana", "D Joshi", "K Roy"),
        "BOWL" to listOf("N Saini", "T Dutta", "H Grewal", "L Nandi", "F Sarkar"),
    )

    @Test
    fun `a match's contests, one's winnings and leaderboard, and no contest of mine before a team`() {
        open("contest_screen/2")
        app.waitForText("Head to Head")
        // Before any team is created, the My Contest tab is empty.
        compose.onNodeWithText("My Contest").performClick()
        app.waitForText("No contests available")
        compose.onNodeWithText("All Contests").performClick()
        compose.onNodeWithText("Mega Fantasy League").performClick()
        app.waitForText("Entry Fee: ₹49")
        compose.onNodeWithText("Leaderboard").performClick()
        app.waitForText("Player101 (T1)")
    }

    @Test
    fun `a team of eleven is previewed, gets a distinct captain and vice-captain, is saved and listed in My Teams`() {
        createTeam(cheapTeam)
        app.waitForText("Players 11/11")
        app.waitForText("Credits 13")
        compose.onNodeWithText("BAT").performClick()
        // A twelfth pick on a full team leaves the count at 11/11.
        compose.onNodeWithText("S Bedi").performClick()
        app.waitForText("Players 11/11")
        compose.onNodeWithText("Next").assertIsEnabled()
        // Deselecting K Sethi drops the count to 10/11 and disables Next. Tapping him again
        // restores the eleven before the preview.
        compose.onNodeWithText("K Sethi").performClick()
        app.waitForText("Players 10/11")
        compose.onNodeWithText("Next").assertIsNotEnabled()
        compose.onNodeWithText("K Sethi").performClick()

        compose.onNodeWithText("Preview Team").performClick()
        app.waitForText("Team Preview")
        app.waitForText("F Sarkar")
        // Back returns from the preview with the picks intact.
        compose.onNodeWithContentDescription("Back").performClick()
        app.waitForText("Players 11/11")

        compose.onNodeWithText("Next").performClick()
        app.waitForText("Captain gets 2x points")
        // Join Contest stays disabled until both roles are chosen.
        compose.onNodeWithText("Join Contest").assertIsNotEnabled()
        // The checks after joining show that radios[0] made A Mehra captain and radios[3] made K
        // Sethi vice-captain. radios[1] must be disabled once radios[0] is chosen, which the test
        // title ties to the two roles going to different players.
        radios[0].performClick()
        radios[1].assertIsNotEnabled()
        radios[3].performClick()
        compose.onNodeWithText("Join Contest").performClick()
        app.waitForText("Mega Fantasy League")
        compose.onNodeWithText("My Teams").performClick()
        app.waitForText("Captain: A Mehra")
        app.waitForText("Vice-captain: K Sethi")
        // Exactly one team is stored for this user under 2, the same argument the contest route
        // carried.
        assertEquals(1, app.backend.server.backend.teams(app.userId.toString(), 2).size)
    }

    @Test
    fun `a team above 100 credits is refused and not listed`() {
        // Two wicket-keepers, five batters, two all-rounders and two bowlers: again eleven, but
        // costly enough to push the counter to -2.
        createTeam(mapOf(
            "WK" to listOf("A Mehra", "S Banerjee"), "BAT" to listOf("R Khanna", "A Ghosh", "S Bedi", "R Dey", "K Sethi"),
            "AR" to listOf("V Anand", "B Mitra"), "BOWL" to listOf("M Qureshi", "D Bose"),
        ))
        app.waitForText("Credits -2")
        compose.onNodeWithText("Next").performClick()
        // The overspend does not block Next; the refusal comes only when the team is saved.
        app.waitForText("Captain gets 2x points")
        radios[0].performClick()
        radios[3].performClick()
        compose.onNodeWithText("Join Contest").performClick()
        // No screen text is checked for the refusal. The TeamViewModel log line starting with
        // saveTeam: Error is what marks it, so the server check below runs only after the save has
        // failed.
        app.until("the refusal") { ShadowLog.getLogsForTag("TeamViewModel").any { it.msg.startsWith("saveTeam: Error") } }
        assertTrue(app.backend.server.backend.teams(app.userId.toString(), 2).isEmpty())
        compose.onNodeWithText("My Teams").performClick()
        app.waitForText("You have no team for this match yet")
    }

    @Test
    fun `my matches by state`() {
        // my_matches starts on the Upcoming state. This user has joined nothing, so both Upcoming
        // and Completed are empty.
        open("my_matches")
        app.waitForText("You have no match in Upcoming state")
        compose.onNodeWithText("Completed").performClick()
        app.waitForText("You have no match in Completed state")
    }
}
