/*
 * Shows a swipeable onboarding screen: a pager, a dot indicator under it, and a button that
 * records onboarding as complete on the SplashViewModel and then goes to the "login" route. The
 * page count sits in one remembered int state that both the pager and the indicator read, and one
 * PagerState is shared by HorizontalPager and DotsIndicator so the dots follow the swipes.
 * PagePlaceholderItem turns a page index into an image, title and description. System back presses
 * navigate up instead of using the default handling.
 */
package com.privovio.warhammer.ui.pulse.screens.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.privovio.warhammer.R
import com.privovio.warhammer.viewmodel.SplashViewModel
import com.tbuonomo.viewpagerdotsindicator.compose.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.compose.model.DotGraphic
import com.tbuonomo.viewpagerdotsindicator.compose.type.ShiftIndicatorType

@Composable
fun OnBoarding(
    navController: NavController,
    splashViewModel: SplashViewModel
) {

    // Held in remembered state so it survives recomposition; 3 matches the indices 0 to 2 that
    // PagePlaceholderItem maps to distinct content.
    val pageCount = remember { mutableIntStateOf(3) }
    // The pager reads its page count through a lambda, so it picks up the current value of
    // pageCount on each read.
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { pageCount.intValue }
    )

    // This intercepts system back while the screen is composed, so back pops to the previous
    // destination via navigateUp.
    BackHandler {
        navController.navigateUp()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The spacer takes a fraction of the Column's height after padding; for example, 800dp
        // minus 32dp of padding is 768dp, so it takes 76.8dp.
        Spacer(modifier = Modifier.fillMaxHeight(0.1f))

        val pageSpacing = 24.dp

        // The 24dp gap separates adjacent pages while a swipe is in progress.
        HorizontalPager(
            state = pagerState,
            pageSpacing = pageSpacing,
            modifier = Modifier,
            pageContent = onboardingPage
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Giving the indicator the same PagerState as the pager keeps the highlighted dot in sync
        // with the visible page.
        OnBoardingBottomBar(pageCount.intValue, pagerState)

        Spacer(modifier = Modifier.height(30.dp))

        // The button shows on every page, so the user can leave from any page. The completion flag
        // is set before navigating away. The button is half the width of the padded Column.
        Button(
            onClick = {
                splashViewModel.setOnboardingComplete()
                navController.navigate("login")
            },
            modifier = Modifier
                .fillMaxWidth(0.5f),
            content = nextLabel
        )
    }
}

@Composable
private fun OnBoardingBottomBar(
    pageCount: Int,
    pagerState: PagerState
) {
    // Each dot is 8dp, drawn in the theme's primary colour, with a 2dp border that is transparent.
    val dotGraphic = DotGraphic(
        size = 8.dp,
        color = MaterialTheme.colorScheme.primary,
        borderWidth = 2.dp,
        borderColor = Color.Transparent
    )

    DotsIndicator(
        pageCount,
        type = ShiftIndicatorType(dotGraphic),
        pagerState = pagerState
    )
}

@Preview(showBackground = true)
@Composable
private fun OnBoardingPrev() {

}

/**
 * Each of the three values comes from its own when on pageNumber, so an index maps to an image, a
 * title and a description independently.
 */
@Composable
fun PagePlaceholderItem(pageNumber: Int,) {

    // This is a bare Modifier with no size, so the Box wraps its content.
    val modifier        = Modifier

    // Pages beyond the known ones fall back to the first page's content
    val pageImage         = when (pageNumber) {
        0 -> R.drawable.onboarding_1
        1 -> R.drawable.onboarding_2
        2 -> R.drawable.onborading_3
        else -> R.drawable.onboarding_1
    }
    val pageTitle         = when (pageNumber) {
        0 -> stringResource(R.string.play_smarter_win_bigger_hit11)
        1 -> stringResource(R.string.your_predictions_your_profits)
        2 -> stringResource(R.string.think_trade_earn)
        else -> stringResource(R.string.play_smarter_win_bigger_hit11)
    }
    val pageDescription   = when (pageNumber) {
        0 -> stringResource(R.string.outsmart_the_game_claim_the_prize)
        1 -> stringResource(R.string.turn_your_instincts_into_income)
        2 -> stringResource(R.string.analyze_trade_smart)
        else -> stringResource(R.string.outsmart_the_game_claim_the_prize)
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ){

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The image fills the width at a fixed 400dp height, and Fit scales it to fit inside
            // that box while keeping its aspect ratio.
            Image(
                painter = painterResource(pageImage),
                contentDescription = "Onboarding graphics",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp)
            )

            // The title starts from bodyMedium and overrides colour, weight and size; a 36sp line
            // height on 30sp text spaces wrapped lines at 1.2 times the font size.
            Text(
                text = pageTitle,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
                    .copy(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 30.sp,
                        lineHeight = 36.sp
                    )
            )

            Spacer(modifier = Modifier.height(4.dp))

            // The description starts from labelSmall at 14sp in onSurfaceVariant, and 10dp of
            // padding on each side keeps wrapped text off the edges.
            Text(
                text = pageDescription,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(horizontal = 10.dp),
                style = MaterialTheme.typography.labelSmall
                    .copy(
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.W500,
                        fontSize = 14.sp
                    )
            )

        }
    }
}
