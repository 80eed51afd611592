/*
 * Click handler for the Telegram banner that, on each invocation, starts an ACTION_VIEW intent for
 * a fixed channel URL from the held context.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class HomeScreenBannerTelegramClick(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/acme_channel"))
        context.startActivity(intent)
    }
}
