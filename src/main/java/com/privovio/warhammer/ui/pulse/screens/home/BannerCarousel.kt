/*
 * Shows a horizontally paged strip of promotional banner cards that moves to the next card on a
 * timer. BannerCarousel creates the PagerState, runs the timed advance loop, makes the state
 * available through LocalPagerState and draws each page with BannerCard. Each card gets its own
 * page index and the page count, so it draws its own row of indicator dots. BannerCarouselPreview
 * builds four sample banners, one of which shares a referral link when tapped, and hands them to
 * the carousel.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.warhammer.R
import com.privovio.warhammer.util.shareReferralLinkOneLink
import kotlinx.coroutines.delay

/**
 * Holds null by default, so any reader outside a BannerCarousel gets null; only content inside the
 * carousel's provider sees the pager's state.
 */
val LocalPagerState = compositionLocalOf<PagerState?> { null }
@Composable
fun BannerCarousel(
    banners: List<BannerItem>,
    modifier: Modifier = Modifier,
    autoScrollDuration: Long = 3000L
) {
    // Returns before any state is remembered or any effect is launched, so an empty list draws
    // nothing and never starts the timer.
    if (banners.isEmpty()) return

    // The page count is a lambda that reads the list each time the pager asks, so the pager
    // follows the current list size.
    val pagerState = rememberPagerState(
        pageCount = { banners.size }
    )

    //  Auto scroll logic
    // Restarted when the number of banners changes, so the loop wraps at the current count.
    LaunchedEffect(banners.size) {
        // Runs until the effect is cancelled, which happens when the carousel leaves composition
        // or when banners.size changes and the effect restarts.
        while (true) {
            // The wait comes before the first scroll, so the first banner stays on screen for a
            // full interval. The loop keeps the autoScrollDuration it had when the effect started,
            // because only the list size restarts it.
            delay(autoScrollDuration)
            // With a single banner there is nowhere to move, so the loop only keeps sleeping.
            if (banners.size > 1) {
                // Wraps around to the first page. For example, with 4 banners on page 3: (3 + 1) %
                // 4 = 0, so the next scroll goes back to the first banner.
                val nextPage = (pagerState.currentPage + 1) % banners.size
                // Suspends until the 800 ms animation ends, so the next delay starts only after
                // it. With the default value, one cycle takes about 3.8 seconds.
                pagerState.animateScrollToPage(
                    page = nextPage,
                    animationSpec = tween(
                        durationMillis = 800,
                        easing = FastOutSlowInEasing
                    )
                )
            }
        }
    }
    // Makes pagerState available to everything composed inside; BannerCard itself does not read
    // it.
    CompositionLocalProvider(LocalPagerState provides pagerState) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The page value here is the index of the page being composed, not the pager's settled
            // page. Each card therefore lights up the dot for its own position.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
            ) { page ->
                BannerCard(
                    banner = banners[page],
                    currentPage = page,
                    totalPages = banners.size,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                )
            }
        }
    }
}

@Composable
fun BannerCard(
    banner: BannerItem,
    currentPage: Int,
    totalPages: Int,
    modifier: Modifier = Modifier
) {
    // A tap anywhere on the card calls onClick when it is set; when onClick is null the tap does
    // nothing.
    Card(
        modifier = modifier
            .clickable { banner.onClick?.invoke() },
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFF0E2A47)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Reads gradientColors at indexes 0 and 1, so the list must hold at least two colours or
        // the lookup throws. The second colour is drawn at alpha 0.1. The gradient runs from x =
        // 10 to x = 1000 pixels, and each end colour carries on past those points.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            banner.gradientColors[0],
                            banner.gradientColors[1].copy(alpha = 0.1f) // controls blend
                        ),
                        startX = 10f,
                        endX = 1000f
                    )
                )
        ) {
            // Left side - Image
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp ,
                        top = 8.dp ,  end = 8.dp ,   bottom = 3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // imageRes must name a drawable resource. The image is cropped to fill a 35 dp
                // circle, and the title is used as its accessibility description.
                Image(
                    painter = painterResource(id = banner.imageRes),
                    contentDescription = banner.title,
                    modifier = Modifier
                        .size(35.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )

                // Middle - Text content
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp)
                ) {
                    // The description sits above the title in small type, working as a lead-in
                    // line for it.
                    Text(
                        text = banner.description,
                        color = Color.White,
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 10.sp
                        )
                    )

                    Text(
                        text = banner.title,
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 12.sp
                        )
                    )

                    Text(
                        text = banner.shortTag,
                        style = MaterialTheme.typography.bodySmall,
                        color = Color.White,
                        fontSize = 7.sp,
                        lineHeight = 10.sp
                    )
                }

                // Right side - CTA Button
                Text(
                    text = banner.buttonText,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .clip(RoundedCornerShape(12))
                        .background(Color.White)
                        .clickable { banner.onClick?.invoke() }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color(0xFF0E2A47),
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 10.sp
                    )
                )
            }



            // Page indicators
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Draws one dot per page. The dot whose index equals currentPage is solid white
                // and the rest are 30% white. For example, with totalPages 4 and currentPage 2,
                // the third dot is solid.
                repeat(totalPages) { index ->
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 2.dp)
                            .size(4.dp)
                            .clip(CircleShape)
                            .background(
                                if (index == currentPage) Color.White
                                else Color.White.copy(alpha = 0.3f)
                            )
                    )
                }
            }

        }
    }
}


/**
 * Reads the Context during composition so the referral banner's click lambda can capture it and
 * use it later.
 */
@Composable
fun BannerCarouselPreview() {
    val context = LocalContext.current

    // Of the four items, only the third passes an onClick. None of them passes gradientColors, so
    // the others' taps and every card's gradient come from BannerItem's defaults.
    val sampleBanners = listOf(
        BannerItem(
            imageRes = R.drawable.banner_whatsapp,
            title = "Telegram",
            description = "BEST GAMING COMMUNITY ON",
            shortTag = "@ExampleCommunity",
            buttonText = "Join Now"
        ),
        BannerItem(
            imageRes = R.drawable.banner_winner,
            title = "EXCLUSIVE OFFERS",
            description = "Discord",
            shortTag = "@ExampleGaming",
            buttonText = "Join Now"
        ),
        BannerItem(
            imageRes = R.drawable.refer_and_earn,
            title = "Refer & Earn",
            description = "Earn ₹50 for every friend you invite!",
            shortTag = "Instant bonus on signup",
            buttonText = "Refer Now",
            onClick = {
                context.shareReferralLinkOneLink("SAMPLE123")
            }
        ),

        BannerItem(
            imageRes = R.drawable.banner_whatsapp,
            title = "Whatsapp",
            description = "Stay ahead of the GAME ON",
            shortTag = "@exampleofficial",
            buttonText = "Follow"
        )
    )

    // Runs the carousel with its default 3000 ms interval and adds vertical padding around it.
    BannerCarousel(
        banners = sampleBanners,
        modifier = Modifier.padding(vertical = 16.dp)
    )
}
