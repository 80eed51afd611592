package com.privovio.warhammer.testing

import android.content.Intent
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.privovio.warhammer.MainActivity
import com.privovio.warhammer.stub.Seed
import com.privovio.warhammer.util.Constants
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * The app as Android starts it (WarhammerApplication, then MainActivity, with the launch intent if
 * one is given) against the backend stand-in. Given a phone, that phone is logged in first, as the
 * login screen leaves it; then given runs on the backend.
 */
class AppUnderTest(
    private val phone: String? = null,
    seed: Seed = Seed.default(),
    launch: Intent? = null,
    private val given: TestBackend.() -> Unit = {},
) : TestRule {
    val backend = TestBackend(seed)
    val compose = if (launch == null) createAndroidComposeRule<MainActivity>() else AndroidComposeTestRule(ActivityScenarioRule<MainActivity>(launch)) { rule ->
        lateinit var activity: MainActivity
        rule.scenario.onActivity { activity = it }
        activity
    }
    var userId = 0

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(backend).around(object : ExternalResource() {
            override fun before() {
                // What a new process starts with: the daily reward not yet seen.
                Constants.showDailyRewardUi = true
                if (phone != null) {
                    userId = backend.login(phone)
                    runBlocking {
                        backend.prefs.setOnboardingStatus(true)
                        backend.prefs.setUserPhone(phone)
                    }
                }
                backend.given()
            }
        }).around(compose).apply(base, description)

    fun waitForText(text: String, timeoutMs: Long = 10_000) = try { compose.waitUntil(timeoutMs) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    } } catch (e: Throwable) { val roots = compose.onAllNodes(androidx.compose.ui.test.isRoot()); roots.fetchSemanticsNodes().indices.forEach { println(roots[it].printToString()) }; throw e }

    /** Scrolls the screen's list to the item showing text, once it has loaded. */
    fun scrollTo(text: String) = compose.waitUntil(10_000) {
        runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = true)) }.isSuccess
    }

    /** Lets the app run (its network calls, then the frames they cause) until the condition holds. */
    fun until(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            compose.waitForIdle()
        }
    }

    /** From home, opens the Profile tab and taps one of its links. */
    fun openProfile(item: String) {
        waitForText("Upcoming Matches")
        compose.onNodeWithText("Profile").performClick()
        waitForText(item)
        compose.onAllNodesWithText(item).onFirst().performScrollTo().performClick()
    }
}
