package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.ui.pulse.SampleData
import com.privovio.warhammer.viewmodel.state.OrderSubmissionState
import com.privovio.warhammer.viewmodel.state.PulseState

/**
 * Holds composable lambdas as mutable vars, so each is built once and any reassignment changes it
 * for every caller. contentPreview draws QuestionScreenContent from fixed sample data: "Yes"/"No"
 * options with index 0 selected, no trades, an idle order submission, and empty callbacks, so taps
 * and refreshes do nothing.
 */
internal object QuestionScreenSingletons {
    var emptyItem: @Composable LazyItemScope.() -> Unit = { }

    var emptyContent: @Composable () -> Unit = { }

    var contentPreview: @Composable () -> Unit = {
        QuestionScreenContent(
            paddingValues = PaddingValues(16.dp),
            orderBookState = SampleData.sampleOrderBookState,
            pulseState = PulseState(selectedPulse = SampleData.samplePulse),
            displayedTrades = emptyList<Trade>(),
            matchState = SampleData.sampleMatchState,
            userState = SampleData.sampleUserState,
            orderSubmissionState = OrderSubmissionState.Idle,
            tabs = listOf("Yes", "No"),
            selectedTab = 0,
            onTabSelected = {},
            onPulseClick = {},
            onSubmitOrder = {},
            onDismissOrderStatus = {},
            onViewTrades = {},
            onAddMoney = {}
        )
    }

}
