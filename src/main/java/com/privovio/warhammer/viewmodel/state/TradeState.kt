/*
 * Holds immutable trade screen data for two tabs, live and completed, each with its own list,
 * grouped list, page counter, more-pages flag and loading flag, sharing one error message.
 */
package com.privovio.warhammer.viewmodel.state

import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.domain.model.TradeGroup

/**
 * Page counters default to -1 and hasMore flags to true, so a fresh state has no page recorded yet
 * and does not stop a first load.
 */
data class TradeState(
    val liveTrades : List<Trade> = emptyList(),
    val completedTrades: List<Trade> = emptyList(),
    val liveCurrentPage : Int = -1,
    val completedCurrentPage: Int = -1,
    val hasMoreLiveTrades : Boolean = true,
    val hasMoreCompletedTrades: Boolean = true,
    val isLiveTradesLoading: Boolean = false,
    val isCompletedTradesLoading: Boolean = false,
    val error : String? = null,
    val liveTradeGroup: List<TradeGroup> = emptyList(),
    val completedTradeGroup: List<TradeGroup> = emptyList()
)
