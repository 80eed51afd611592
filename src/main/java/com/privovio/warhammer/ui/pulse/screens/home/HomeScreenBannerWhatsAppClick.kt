/*
 * Click handler for the WhatsApp banner that, on each invocation, builds an ACTION_VIEW intent for
 * a fixed channel URL and starts it from the held context.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class HomeScreenBannerWhatsAppClick(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://whatsapp.com/channel/EXAMPLE_CHANNEL_ID"),
        )
        context.startActivity(intent)
    }
}
