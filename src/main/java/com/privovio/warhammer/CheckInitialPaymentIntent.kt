/*
 * Sends the launch intent to handleDeepLink only when no initial target route is set and the
 * intent is a VIEW action with the zeus scheme; otherwise it only logs.
 */
package com.privovio.warhammer

import android.content.Intent
import android.util.Log

internal fun MainActivity.checkInitialPaymentIntent() {
    if (initialTargetRoute == null && intent != null &&
        (intent.action == Intent.ACTION_VIEW &&
                intent.data?.scheme == "zeus")
    ) {
        Log.d("MainActivity", "[NAV_DEBUG] onCreate LaunchedEffect: Initial intent is payment, processing with handleDeepLink.")
        handleDeepLink(intent)
    } else {
        Log.d("MainActivity", "[NAV_DEBUG] onCreate LaunchedEffect: Initial intent not payment or initialTargetRoute is set.")
    }
}
