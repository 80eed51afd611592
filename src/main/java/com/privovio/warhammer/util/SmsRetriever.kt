/*
 * Callers compose rememberSmsRetriever for a client and launcher, compose
 * SmsRetrieverBroadcastReceiver with that launcher so a receiver is registered, then call
 * startSmsRetriever; the receiver must be in place while the retriever waits, or its broadcast has
 * no listener here.
 */
package com.privovio.warhammer.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

// The OTP SMS through Play services' SMS User Consent API: once started, the retriever hands an
// arriving SMS to SmsRetrieverBroadcastReceiver, which asks the user to share it; the shared text
// comes back to the launcher of rememberSmsRetriever, which takes the six-digit code out of it.

private const val TAG = "SmsRetriever"

@Composable
fun rememberSmsRetriever(onOtpReceived: (String) -> Unit): Pair<SmsRetrieverClient, ActivityResultLauncher<Intent>> {
    val context = LocalContext.current
    // Remembered per context, so recomposition reuses the client.
    val client = remember(context) { SmsRetriever.getClient(context) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
            // Takes the first standalone run of exactly six digits: "Code 482913 expires" gives
            // "482913", while "1234567" matches nothing because \b needs a boundary on each side,
            // so no callback happens.
            Regex("\\b(\\d{6})\\b").find(message)?.groupValues?.get(1)?.let(onOtpReceived)
        }
    }
    return client to launcher
}

/** Listens, while composed, for the retriever's SMS and asks the user's consent to read it. */
@Composable
fun SmsRetrieverBroadcastReceiver(launcher: ActivityResultLauncher<Intent>) {
    val context = LocalContext.current
    DisposableEffect(context) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                // A missing status reads as null and fails the success check below, as does a
                // non-success code such as a timeout.
                val status = intent.extras?.let { IntentCompat.getParcelableExtra(intent, SmsRetriever.EXTRA_STATUS, Status::class.java) }
                if (status?.statusCode != CommonStatusCodes.SUCCESS) return
                val consent = IntentCompat.getParcelableExtra(intent, SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java) ?: return
                try {
                    // launch opens the consent prompt; its answer returns to the launcher's
                    // callback in rememberSmsRetriever.
                    launcher.launch(consent)
                } catch (e: ActivityNotFoundException) {
                    Log.w(TAG, "No screen to ask for the SMS", e)
                }
            }
        }
        // The broadcast comes from Play services in another process, so the receiver is exported,
        // and the SEND_PERMISSION argument limits delivery to senders holding that permission.
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null,
            ContextCompat.RECEIVER_EXPORTED,
        )
        // Unregistered when the effect leaves composition or the context changes, so no receiver
        // outlives the screen.
        onDispose { context.unregisterReceiver(receiver) }
    }
}

/** Starts waiting for the next SMS (about five minutes); where Play services is missing, nothing comes. */
fun startSmsRetriever(client: SmsRetrieverClient) {
    try {
        // A null sender accepts an SMS from any number; a failure is logged whether it comes back
        // through the task or is thrown at once.
        client.startSmsUserConsent(null).addOnFailureListener { Log.w(TAG, "SMS consent not started: ${it.message}") }
    } catch (e: RuntimeException) {
        Log.w(TAG, "SMS consent not started", e)
    }
}
