/*
 * Body of the home screen's pull-to-refresh box. It reads the current value of each state holder
 * and passes those values to HomeScreenContent. Alongside them it passes callback objects built
 * from the view models, the nav controller and the context. The navigation callbacks all wrap the
 * same navController. Order submission goes through both the order and user view models, and the
 * updateBalance callback is built from the user view model and context.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
 * States are held as State objects and unwrapped only inside invoke, so the reads happen during
 * composition, and a change to any of them triggers recomposition.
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
    private val showTimer: MutableState<Boolean>,
) {
    /**
     * The BoxScope argument is not read; it lets this object be called as the box's content.
     */
    @Composable
    @Suppress("CyclomaticComplexMethod")
    operator fun invoke(pullToRefreshBox: BoxScope) {

        // New callback objects are created on every recomposition because none is remembered; only
        // orderSubmissionState is taken from the order state, not the whole state.
        HomeScreenContent(
            navController = navController,
            matchState = matchState.value,
            userState = userState.value,
            listState = listState,
            contestState = contestState.value,
            pulseState = pulseState.value,
            submissionState = orderState.value.orderSubmissionState,
            onSubmitOrder = SubmitOrder(
                orderViewModel = orderViewModel,
                userViewModel = userViewModel,
            ),
            onSelectMatch = NavigateToMatch(navController),
            onSelectContest = NavigateToContest(navController),
            onAddMoney = NavigateToAddMoney(navController),
            onDismissOrderStatus = ResetOrderState(orderViewModel),
            updateBalance = PulseSubmittedToast(userViewModel, context),
            onPulseClick = NavigateToPulse(navController),
            onViewTrades = NavigateToMyTrades(navController),
            showDailyReward = showTimer,
        )
    }
}
