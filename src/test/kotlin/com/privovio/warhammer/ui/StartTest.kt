/*
 * Covers how the app starts and what it does with intents handed to it. This includes login
 * without a session, payment returns, notification taps on cold and warm starts, push-token
 * syncing and update offers. pulseNotification gives the extras that the notification tests share.
 * deliver passes an intent to the running activity through onNewIntent. Each class shapes its
 * start through AppUnderTest's arguments: a setup block, a custom launch intent or an edited seed.
 * Outcomes are read from toasts, the NotificationManager and DownloadManager shadows, and the
 * server's user record.
 */
package com.privovio.warhammer.ui

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.privovio.warhammer.MainActivity
import com.privovio.warhammer.stub.Seed
import com.privovio.warhammer.testing.AppUnderTest
import com.privovio.warhammer.util.Hit11FirebaseMessagingService
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A tap on a notification for pulse 4 of match 2, its parameters numbered out of order. */
private fun pulseNotification() = mapOf("action_screen" to "pulse_screen", "action_param_2" to "2", "action_param_1" to "4")

/** Hands an intent to the running activity; its launch intent is put back, by which ActivityScenario finds it to close it. */
private fun AppUnderTest.deliver(intent: Intent) = compose.activityRule.scenario.onActivity {
    val launched = it.intent
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent)
    it.intent = launched
}

@RunWith(RobolectricTestRunner::class)
class StartAtLoginTest {
    @get:Rule
    val app = AppUnderTest { runBlocking { prefs.setOnboardingStatus(true) } }

    @Test
    fun `a start after onboarding with no session opens login`() {
        app.waitForText("Mobile number")
    }
}

@RunWith(RobolectricTestRunner::class)
class PaymentReturnTest {
    @get:Rule
    val app = AppUnderTest("9000000221")

    private fun returnFrom(link: String) = app.deliver(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    @Test
    fun `the provider's return with invalid data, an unpaid order cancelled, then paid with its offer's bonus`() {
        app.waitForText("Upcoming Matches")
        val server = app.backend.server
        // A ₹500 recharge order is created straight on the server, so its order id is known
        // without going through the app's payment screens.
        val order = server.backend.createRecharge(server.backend.user(app.userId), 500).orderId
        // A success status with nothing else in the link is rejected as invalid.
        returnFrom("zeus://payment-callback?status=success")
        assertEquals("Invalid payment data received", ShadowToast.getTextOfLatestToast())

        // The checkout page is fetched over HTTP. Its first href is delivered back to the app,
        // which treats the order as cancelled.
        val page = OkHttpClient().newCall(Request.Builder().url(server.url + "checkout?orderId=$order").build()).execute().body!!.string()
        returnFrom(Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1])
        assertEquals("Payment Cancelled", ShadowToast.getTextOfLatestToast())

        val paid = app.backend.control("payments/$order/paid")
        returnFrom(Regex("\"callback\":\"([^\"]+)\"").find(paid)!!.groupValues[1].replace("\\u0026", "&").replace("\\u003d", "="))
        assertEquals("Payment Successful", ShadowToast.getTextOfLatestToast())
        app.waitForText("Payment Successful!")
        // + 75 is the bonus from the order's offer.
        app.waitForText("+ 75")
        // 685.00 = 500 paid + 75 bonus + 110, the balance HomeTest shows after the signup bonus
        // and the day's reward.
        assertEquals(BigDecimal("685.00"), server.backend.user(app.userId).balance.values.reduce(BigDecimal::add))
        app.compose.onNodeWithText("Copy Referral Code").performClick()
        // Tapping Copy Referral Code closes the success dialog.
        app.compose.onAllNodesWithText("Payment Successful!").assertCountEquals(0)
    }
}

@RunWith(RobolectricTestRunner::class)
class NotificationStartTest {
    @get:Rule
    val app = AppUnderTest(
        "9000000231",
        launch = Intent(Intent.ACTION_MAIN).setClassName("com.privovio.warhammer", MainActivity::class.java.name).apply {
            // The notification's extras ride on the launch intent, so the app reads them on a cold
            // start.
            pulseNotification().forEach { (key, value) -> putExtra(key, value) }
        },
    )

    @Test
    fun `a cold start from a notification opens its route with the parameters in their numbered order`() {
        // The toss question belongs to pulse 4 of match 2. Seeing it means action_param_1 was
        // taken before action_param_2, whatever their order in the map.
        app.waitForText("Will Delhi Dynamos win the toss?")
    }
}

@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    @get:Rule
    val app = AppUnderTest("9000000241")

    @Test
    fun `the token is synced, a new one too, and a message's notification opens its route in the running app`() {
        app.waitForText("Upcoming Matches")
        val user = { app.backend.server.backend.user(app.userId) }
        // At start, the server's fcmToken must be set and must match the one stored in prefs.
        app.until("the token at start") { user().fcmToken != null && user().fcmToken == runBlocking { app.backend.prefs.fcmTokenFlow.first() } }

        // The messaging service is built directly, so its callbacks can be called by hand.
        val service = Robolectric.buildService(Hit11FirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-2")
        app.until("the new token") { user().fcmToken == "token-2" }

        service.onMessageReceived(RemoteMessage(pulseNotification() + mapOf("title" to "Toss time", "message" to "Who wins the toss?")))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() requires exactly one posted notification.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Toss time", shadowOf(notification).contentTitle)
        // The notification's saved content intent goes to the running activity, as a tap would
        // deliver it.
        app.deliver(shadowOf(notification.contentIntent).savedIntent)
        app.waitForText("Will Delhi Dynamos win the toss?")
    }
}

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule
    val app = AppUnderTest(
        "9000000251",
        seed = Seed.read(Seed::class.java.getResourceAsStream("/seed.json")!!.reader().readText()
            .replace("\"1.0.443\"", "\"1.0.444\"").replace("\"downloadLink\": \"\"", "\"downloadLink\": \"https://downloads.example/app.apk\"").reader()),
    )

    @Test
    fun `a newer version on the server offers an update, which asks for install permission and then downloads`() {
        app.waitForText("Update available")
        app.compose.onNodeWithText("Update").performClick()
        app.compose.activityRule.scenario.onActivity {
            // Without install permission, the app first opens the unknown-sources settings. The
            // test grants the permission and answers with RESULT_OK, which lets the download
            // proceed.
            val settings = shadowOf(it).nextStartedActivityForResult
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
            shadowOf(it.packageManager).setCanRequestPackageInstalls(true)
            shadowOf(it).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null)
        }
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.DownloadManager::class.java))
        // Exactly one download is enqueued.
        assertEquals(1, downloads.requestCount)
        app.waitForText("Starting download...")
    }
}
