package com.privovio.warhammer.ui.pulse.screens.home

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.privovio.warhammer.viewmodel.OrderViewModel
import com.privovio.warhammer.viewmodel.UserViewModel
import com.privovio.warhammer.viewmodel.hitscore.ContestState
import com.privovio.warhammer.viewmodel.state.MatchScreenState
import com.privovio.warhammer.viewmodel.state.OrderState
import com.privovio.warhammer.viewmodel.state.PulseState
import com.privovio.warhammer.viewmodel.state.UserState

/**
 * Holds State objects rather than values, so each `.value` read happens inside composition and
 * triggers recomposition when that state changes.
 */
internal class HomeScreenPullToRefreshContent(
    private val navController: NavHostController,
    private val listState: LazyListState,
    private val matchState: State<MatchScreenState>,
    private val pulseState: State<PulseState>,
    private val orderState: State<OrderState>,
    private val userState: State<UserState>,
    private val contestState: State<ContestState>,
    private val orderViewModel: OrderViewModel,
    private val userViewModel: UserViewModel,
    private val context: Context,
) : @Composable BoxScope.() -> Unit {
    @Composable
    @Suppress("CyclomaticComplexMethod")
    override fun invoke(pullToRefreshBox: BoxScope) {

        // Only orderSubmissionState from OrderState is passed on. The callback objects are built
        // anew on every recomposition and capture the view models, controller and context given at
        // construction.
        HomeScreenContent(
            navController = navController,
            matchState = matchState.value,
            userState = userState.value,
            listState = listState,
            creatorListUiState = contestState.value,
            pulseState = pulseState.value,
            submissionState = orderState.value.orderSubmissionState,
            onNavigateToQuickPlay = HomeScreenLambda1(
                orderViewModel = orderViewModel,
                userViewModel = userViewModel,
            ),
            onNavigateToReferral = HomeScreenLambda2(navController),
            onOpenDepositBound = HomeScreenLambda3(navController),
            onOpenPhonepe = HomeScreenLambda4(navController),
            onNavigateToOrder = HomeScreenLambda5(orderViewModel),
            onLoadPhonePePayment = HomeScreenLambda6(userViewModel, context),
            onNavigateToHowToPlay = HomeScreenLambda7(navController),
            onNavigateToFantasy = HomeScreenLambda8(navController),
        )
    }
}
