/*
 * Builds the home screen's banner carousel from a fixed list of five banners. Three banners carry
 * click handler objects, which open the WhatsApp channel, open the Telegram channel or share a
 * referral link. The other two set no onClick. The list is built once for this item's place in
 * composition and handed to BannerCarousel with vertical padding.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.warhammer.R
import com.privovio.warhammer.ui.theme.brandBlue

/**
 * Holds the context and user code that the click handlers need; both are captured into the banner
 * list when it is first built.
 */
internal class HomeScreenBanners(
    private val context: Context,
    private val userCode: String,
) {
    /**
     * The LazyItemScope is taken only so this can serve as a list item body; the scope itself is
     * not read here.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // remember has no keys, so if a new context or userCode arrives later, the handlers
        // already in the list keep the old values until this item leaves composition.
        val banners = remember {
            listOf(
                BannerItem(
                    imageRes = R.drawable.banner_whatsapp,
                    title = "Whatsapp",
                    description = "Stay ahead of the GAME ON",
                    shortTag = "Channel name official Acme",
                    buttonText = "Join now",
                    gradientColors = listOf(Color(0xFF25D366), Color.White),
                    onClick = HomeScreenBannerWhatsAppClick(context),
                ),
                BannerItem(
                    imageRes = R.drawable.banner_telegram,
                    title = "Telegram",
                    description = "Join our exclusive community",
                    shortTag = "Official updates channel",
                    buttonText = "Join now",
                    gradientColors = listOf(Color(0xFF0088CC), Color.White),
                    onClick = HomeScreenBannerTelegramClick(context),
                ),
                BannerItem(
                    imageRes = R.drawable.banner_refer,
                    title = "Referral",
                    description = "Invite friends & win ₹50 each",
                    shortTag = "No limits on earnings",
                    buttonText = "Refer now",
                    gradientColors = listOf(brandBlue, Color.White),
                    onClick = HomeScreenBannerReferralClick(context, userCode),
                ),
                BannerItem(
                    imageRes = R.drawable.banner_not_tds,
                    title = "No TDS/GST",
                    description = "Lowest commission guarantee",
                    shortTag = "Zero hidden charges",
                    buttonText = "Know more",
                    gradientColors = listOf(Color(0xFF4CAF50), Color.White),
                ),
                BannerItem(
                    imageRes = R.drawable.banner_winner,
                    title = "WIN BIG",
                    description = "Alex wins ₹4.5L this week!",
                    shortTag = "Could be you next",
                    buttonText = "Check now",
                    gradientColors = listOf(Color(0xFFFF5722), Color.White),
                ),
            )
        }

        // The order of the list is the order in which the banners are given to the carousel.
        BannerCarousel(
            banners = banners,
            modifier = Modifier.padding(vertical = 8.dp),
        )
    }
}
