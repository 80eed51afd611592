/*
 * Walks the wallet screens end to end under Robolectric: adding money, withdrawing, KYC, the
 * transaction history and the payment web view. Each class has its own phone number and seeded
 * state. Each test drives the Compose UI through AppUnderTest and then checks either what reached
 * the backend (a recharge, a ticket, the user's KYC) or what Android was asked to do (the checkout
 * intent, the file picker's result, the web view's URL). Intents, activity results, dialogs and
 * toasts are read or injected through Robolectric shadows, since no real browser, picker or dialog
 * runs.
 */
package com.privovio.warhammer.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.privovio.warhammer.testing.AppUnderTest
import java.io.File
import java.io.RandomAccessFile
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddMoneyTest {
    @get:Rule
    val app = AppUnderTest("9000000101")
    private val compose get() = app.compose

    @Test
    fun `add money shows an offer's bonus, takes 5 or more, and opens the checkout of the order it creates`() {
        app.openProfile("Add Money")
        app.waitForText("Enter amount")
        // onNode fails when more than one node matches, so this also asserts that the amount is
        // the only field on the screen that accepts text.
        val amount = compose.onNode(hasSetTextAction())
        amount.performTextInput("3")
        // ₹3 is under the ₹5 minimum, so the button must stay disabled.
        compose.onNodeWithText("Add ₹3").assertIsNotEnabled()
        amount.performTextReplacement("500")
        app.waitForText("Add ₹500 and get ₹75 bonus")
        compose.onNodeWithText("Add ₹500").assertIsEnabled().performScrollTo().performClick()
        lateinit var checkout: Uri
        // Each pass takes the next started activity from the shadow, which consumes it. An intent
        // without data is therefore dropped, and the loop waits for a later one that carries the
        // checkout link.
        app.until("the checkout page") {
            var started: android.content.Intent? = null
            compose.activityRule.scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            started?.data?.also { checkout = it } != null
        }
        assertEquals("payments.example", checkout.host)
        // The checkout's amount is a hundred times the rupees entered: 500 becomes 50000.
        assertEquals("50000", checkout.getQueryParameter("amount"))
        // The backend's recharge throws when no order has that id, so this also proves the link
        // names an order the backend created. The amount is compared with its scale, as 500.00.
        assertEquals(BigDecimal("500.00"), app.backend.server.backend.recharge(checkout.getQueryParameter("orderId")!!).amount)
    }
}

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    @get:Rule
    val app = AppUnderTest("9000000111") {
        // Ten Yes on pulse 3 fill against another trader's No; the pulse closes Yes: ₹100 won.
        book(pulseId = 3, matchId = 1, answer = "No", price = 6.5, quantity = 10, phone = "9000000112")
        book(pulseId = 3, matchId = 1, answer = "Yes", price = 3.5, quantity = 10)
        control("pulses/3/close", """{"answer":"Yes"}""")
    }
    private val compose get() = app.compose

    @Test
    fun `a withdrawal is checked against the limits, the balance and the UPI id, then sent as a request`() {
        app.openProfile("Withdraw")
        app.waitForText("Enter Amount to Withdraw")
        // The two fields are taken by their order in the semantics tree: the amount first, then
        // the UPI id.
        val amount = compose.onAllNodes(hasSetTextAction())[0]
        val upi = compose.onAllNodes(hasSetTextAction())[1]
        amount.performTextInput("40")
        // Each limit is shown for its own value: 40 is under the minimum, 6000 is over the
        // maximum, and 96 is one more than the ₹95 allowed, which is ₹5 less than the ₹100 won.
        compose.onNodeWithText("Minimum withdrawal is ₹50").assertExists()
        amount.performTextReplacement("6000")
        compose.onNodeWithText("Maximum withdrawal per transaction is ₹5,000").assertExists()
        amount.performTextReplacement("96")
        compose.onNodeWithText("Insufficient balance (Max: ₹95)").assertExists()
        upi.performTextInput("not-an-id")
        compose.onNodeWithText("Invalid UPI ID format").assertExists()
        amount.performTextReplacement("60")
        upi.performTextReplacement("player@okbank")
        compose.onNode(hasText("Confirm Withdrawal")).performScrollTo().performClick()
        app.waitForText("Withdrawal Request Submitted")
        // single throws if the user has no ticket or more than one, so exactly one request must
        // have been sent.
        val ticket = app.backend.server.backend.tickets.single { it.userId == app.userId }
        // The backend's resolveTicket later reads the payout back from the "₹" amount in these
        // details, so the amount must appear in them in that form.
        assertTrue(ticket.details.contains("₹60") && ticket.details.contains("player@okbank"))
    }
}

@RunWith(RobolectricTestRunner::class)
class KycTest {
    @get:Rule
    val app = AppUnderTest("9000000121")
    private val compose get() = app.compose

    /** A document of that size in the Download folder, as the app's file provider shares it. */
    private fun document(name: String, bytes: Long): Uri {
        val context = RuntimeEnvironment.getApplication()
        val file = File(File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }, name)
        RandomAccessFile(file, "rw").use { it.setLength(bytes) }
        return FileProvider.getUriForFile(context, "com.privovio.warhammer.provider", file)
    }

    /** Picks the document in the file picker that the last tap opened. */
    private fun pick(button: String, uri: Uri) {
        compose.onNodeWithText(button).performScrollTo().performClick()
        compose.activityRule.scenario.onActivity {
            // The picker that the tap started is taken from the shadow. receiveResult then returns
            // the uri to the screen as if the user had chosen it, and waitForIdle lets Compose
            // redraw with the file before the next check.
            val picker = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        compose.waitForIdle()
    }

    @Test
    fun `KYC checks the name, the PAN and the documents' size, then sends the details for review`() {
        app.openProfile("Verify")
        app.waitForText("Submit KYC Details")
        val name = compose.onAllNodes(hasSetTextAction())[0]
        val pan = compose.onAllNodes(hasSetTextAction())[1]
        // The name is typed and then cleared, so the field has been edited and is empty, which is
        // the state the empty-name message is checked in.
        name.performTextInput("A")
        name.performTextReplacement("")
        compose.onNodeWithText("Name cannot be empty").assertExists()
        name.performTextInput("Asha Rao")
        pan.performTextInput("ABC12")
        compose.onNodeWithText("Invalid PAN number").assertExists()
        // A lowercase PAN is accepted on screen. The backend only takes uppercase, and it stores
        // ABCDE1234F, so the value is uppercased before it is sent.
        pan.performTextReplacement("abcde1234f")
        compose.onNodeWithText("Select Date of Birth").performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from zero, so 0 is January, shown as 05/01/2000 in the
            // dd/MM/yyyy form that the backend requires.
            updateDate(2000, 0, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        app.waitForText("05/01/2000")
        // A file of exactly 10 MB (10 × 1024 × 1024 bytes) is refused, so the limit is strictly
        // below 10 MB.
        pick("Select ID Proof", document("huge.pdf", 10L * 1024 * 1024))
        assertEquals("ID Proof must be less than 10 MB", ShadowToast.getTextOfLatestToast())
        pick("Select ID Proof", document("pan.jpg", 2048))
        pick("Select Address Proof", document("address.png", 4096))
        compose.onNodeWithText("Submit KYC Details").performScrollTo().performClick()
        app.waitForText("KYC Submitted")
        val user = app.backend.server.backend.user(app.userId)
        // Comparing pairs checks the status and the stored PAN in one assertion.
        assertEquals("PENDING" to "ABCDE1234F", user.kycStatus to user.kyc["pan"])
    }
}

@RunWith(RobolectricTestRunner::class)
class TransactionsTest {
    @get:Rule
    val app = AppUnderTest("9000000131") {
        // Twenty-one orders of ₹0.50: with the signup bonus, more than the first page of 20.
        repeat(21) { book(pulseId = 2, matchId = 1, answer = "No", price = 0.5, quantity = 1) }
    }
    private val compose get() = app.compose

    @Test
    fun `the account history pages in as it scrolls, and Credit and Debit filter it`() {
        app.openProfile("Transactions")
        // The backend lists the ledger newest first, so the order rows come first. The signup
        // bonus is the oldest of the 22 rows, past the first 20, and appears only after the scroll
        // loads the next page.
        app.waitForText("Order on")
        app.scrollTo("Signup bonus")
        // Every order's reserve is recorded as a DEBIT row, so the Credit filter must drop all
        // "Order on" rows and keep the bonus.
        compose.onNodeWithText("Credit").performClick()
        app.waitForText("Signup bonus")
        compose.onAllNodesWithText("Order on", substring = true).assertCountEquals(0)
        compose.onNodeWithText("Debit").performClick()
        app.waitForText("Order on")
        compose.onAllNodesWithText("Signup bonus", substring = true).assertCountEquals(0)
    }
}

@RunWith(RobolectricTestRunner::class)
class RazorpayWebViewTest {
    @get:Rule
    val app = AppUnderTest("9000000141")

    /**
     * Searches the view tree depth first for the first WebView, and gives null when none is
     * attached.
     */
    private fun webView(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun `the payment web view loads the order's checkout, and the provider's return leads home`() {
        app.waitForText("Upcoming Matches")
        // Goes straight to the route with the order id and the amount as path segments, without
        // going through Add Money.
        app.compose.activityRule.scenario.onActivity { it.navController.navigate("razorpay-webview/order_9/50000") }
        app.waitForText("Payment")
        lateinit var page: WebView
        // The !! fails the test if the screen attached no WebView.
        app.compose.activityRule.scenario.onActivity { page = webView(it.window.decorView)!! }
        // The checkout URL carries the route's order id and amount as query parameters.
        assertEquals("https://payments.example/checkout?orderId=order_9&amount=50000&key=YOUR_PAYMENT_KEY_ID", shadowOf(page).lastLoadedUrl)
        val back = Uri.parse("zeus://payment-callback?status=success&orderId=order_9")
        // A request is built by hand because no page load happens here to produce one: a
        // main-frame GET with no redirect, no gesture and no headers.
        val request = object : WebResourceRequest {
            override fun getUrl() = back
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the client handles the callback link itself and does not load it. The app
        // then returns to the home screen, which the next line waits for.
        app.compose.activityRule.scenario.onActivity { assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, request)) }
        app.waitForText("Upcoming Matches")
    }
}
