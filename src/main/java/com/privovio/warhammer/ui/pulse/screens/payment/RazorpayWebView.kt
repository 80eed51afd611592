/*
 * Shows a payment checkout page in a WebView under a top bar whose close icon pops the back stack.
 * A WebViewClient inspects each navigation: the callback address ends the flow through
 * onPaymentComplete. A load error on the main page sets a remembered failed flag, which swaps the
 * web view for a message and a Go Back button. The order id and amount travel to the page in its
 * query string.
 */
package com.privovio.warhammer.ui.pulse.screens.payment

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController

/**
 * The checkout page of an order in a web view. When the page hands back to the app's
 * zeus://payment-callback address, the payment is over and onPaymentComplete runs.
 */
@SuppressLint("SetJavaScriptEnabled")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RazorpayWebViewScreen(navController: NavHostController, orderId: String, amount: Long, onPaymentComplete: () -> Unit) {
    // Nothing here resets failed, so once it is true the screen stays on the error view.
    var failed by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Payment") },
                navigationIcon = { IconButton(onClick = { navController.popBackStack() }, content = RazorpayWebViewSlots.closeIcon) },
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            if (failed) {
                Column(Modifier.align(Alignment.Center), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("The payment page could not be loaded.")
                    Button(onClick = { navController.popBackStack() }, content = RazorpayWebViewSlots.goBackLabel)
                }
            } else {
                // factory runs once, when the view is first created, so the page loads only then.
                // Later changes to orderId or amount do not reload it.
                AndroidView(factory = { context ->
                    WebView(context).apply {
                        // JavaScript is enabled for the loaded page; the matching lint warning is
                        // suppressed on the function.
                        settings.javaScriptEnabled = true
                        webViewClient = object : WebViewClient() {
                            // Returning true stops the WebView from loading the callback address
                            // itself. Returning false lets every other address load normally in
                            // this view.
                            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                                val url = request.url
                                // Both scheme and host must match; the path and query are not
                                // checked.
                                if (url.scheme == "zeus" && url.host == "payment-callback") {
                                    onPaymentComplete()
                                    return true
                                }
                                return false
                            }

                            // Only main-frame errors count, so a failed image or script leaves the
                            // page up.
                            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: android.webkit.WebResourceError) {
                                // The enclosing composable reads failed, so setting it recomposes
                                // and removes the AndroidView.
                                if (request.isForMainFrame) failed = true
                            }
                        }
                        // orderId and amount are placed into the query string as they are, so
                        // orderId must already be valid in a URL.
                        loadUrl("https://payments.example/checkout?orderId=$orderId&amount=$amount&key=YOUR_PAYMENT_KEY_ID")
                    }
                })
            }
        }
    }
}
