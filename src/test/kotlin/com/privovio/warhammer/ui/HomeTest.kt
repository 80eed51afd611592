/*
 * Checks what home shows a logged-in user, with one class per starting state of the test server,
 * since the setup block given to AppUnderTest shapes the server for its tests. HomeTest uses the
 * seeded data, including the daily reward and its wallet effect. HomeMatchListTest ends every
 * match first, and HomeOfflineTest closes the server, so each of these reports its own empty or
 * failed match list.
 */
package com.privovio.warhammer.ui

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.privovio.warhammer.testing.AppUnderTest
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val app = AppUnderTest("9000000091")
    private val compose get() = app.compose

    @Test
    fun `home shows the matches, banners, featured contests and trending pulses, and Show All opens the contests`() {
        app.waitForText("DEL vs KOL")
        app.waitForText("Whatsapp")
        // The trending pulses and contest sections sit below the fold, so the test scrolls to them
        // rather than only waiting for them.
        app.scrollTo("Will Delhi Dynamos win the toss?")
        app.scrollTo("Jackpot Contests")
        compose.onNodeWithText("Show All").performClick()
        app.waitForText("Mega Match Contest")
    }

    @Test
    fun `the day's reward is shown once with the wallet refreshed, and a returning user sees no signup bonus`() {
        app.waitForText("Your Daily Reward")
        // The next one is 24 hours after this run's login: under a day from now.
        app.waitForText("Next reward in 23:")
        compose.onNodeWithText("Confirm").performClick()
        // The ₹100 signup bonus and the ₹10 of today's reward.
        app.waitForText("110.00")
        // The wallet's balance values are summed, so the total is checked however the balance is
        // split into entries.
        assertEquals(BigDecimal("110.00"), app.backend.wallet(app.userId).balance.values.reduce(BigDecimal::add))
        compose.onNodeWithText("Welcome bonus!").assertDoesNotExist()
        // Recreating the activity and coming back to home shows that the reward is not offered a
        // second time.
        compose.activityRule.scenario.recreate()
        app.waitForText("Upcoming Matches")
        compose.onNodeWithText("Your Daily Reward").assertDoesNotExist()
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeMatchListTest {
    @get:Rule
    val app = AppUnderTest("9000000092") {
        // Each of the three matches is started and then ended, leaving none upcoming.
        listOf(1, 2, 3).forEach { control("matches/$it/start"); control("matches/$it/end") }
    }

    @Test
    fun `with every match over, home says there are no upcoming matches`() {
        app.waitForText("No upcoming matches")
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeOfflineTest {
    @get:Rule
    val app = AppUnderTest("9000000093") { server.close() }

    @Test
    fun `with the backend unreachable, home says the matches could not load`() {
        app.waitForText("Error loading matches")
    }
}
