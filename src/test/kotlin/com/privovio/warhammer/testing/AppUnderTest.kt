package com.privovio.warhammer.testing

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.privovio.warhammer.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * The app as Android starts it (WarhammerApplication, then MainActivity) against the backend
 * stand-in. Given a phone, that phone is logged in first, as the login screen leaves it.
 */
class AppUnderTest(private val phone: String? = null) : TestRule {
    val backend = TestBackend()
    val compose = createAndroidComposeRule<MainActivity>()
    var userId = 0

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(backend).around(object : ExternalResource() {
            override fun before() {
                phone ?: return
                userId = backend.login(phone)
                runBlocking {
                    backend.prefs.setOnboardingStatus(true)
                    backend.prefs.setUserPhone(phone)
                }
            }
        }).around(compose).apply(base, description)

    fun waitForText(text: String, timeoutMs: Long = 10_000) = compose.waitUntil(timeoutMs) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }
}
