/*
 * Loads a user's live and completed trades from the repository page by page, summarises them per
 * pulse and publishes everything through one state flow. Each fetch sets its loading flag, runs
 * the repository calls and grouping on the IO dispatcher, then writes the merged list, page number
 * and groups back on the main thread. On failure it clears the flag and stores the error message
 * instead. Group cost comes from each trade's own price, and profit comes from one batch of latest
 * prices. filterTradesByAnswer reads whatever lists are held at the moment it is called, and
 * clearState resets all of it.
 */
package com.privovio.warhammer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.warhammer.data.repository.TradeRepository
import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.domain.model.TradeGroup
import com.privovio.warhammer.util.logThis
import com.privovio.warhammer.viewmodel.state.TradeState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class TradeViewModel @Inject constructor(
    private val tradeRepository: TradeRepository,
    private val webSocketManager: WebSocketManager
) : ViewModel() {
    /**
     * Only this class writes the state, and every change goes through update on a copy; observers
     * get the read-only view below.
     */
    private val _state = MutableStateFlow(TradeState())
    val state: StateFlow<TradeState> = _state.asStateFlow()

    private val pageSize = 20

    /**
     * Returns without doing anything for a non-positive user id or while a live load is already
     * flagged.
     */
    fun fetchLiveTrades(userId: Int) {
        if (userId <= 0 || _state.value.isLiveTradesLoading) return
        viewModelScope.launch {
            _state.update { it.copy(isLiveTradesLoading = true) }
            withContext(Dispatchers.IO) {
                try {
                    // With fewer than 100 trades held it restarts at page 0; otherwise it asks for
                    // the next page. For example, 100 held trades at page 0 request page 1.
                    val page = if (_state.value.liveTrades.size < 100) 0 else _state.value.liveCurrentPage + 1
                    val result = tradeRepository.getLiveTrades(userId, page, 100)
                    // A failed result is thrown to the catch below, which keeps the held trades
                    // and shows the error.
                    val newTrades = result.getOrThrow()
                    // Page 0 replaces the held list, and later pages append to it before sorting.
                    val updatedTrades = if (page == 0) newTrades else _state.value.liveTrades + newTrades

                    // Sort trades by creation date descending
                    val sortedTrades = updatedTrades.sortedByDescending { it.createdAt }
                    // Deduplicate trades by pulseId
                    val uniqueTrades = sortedTrades
                        .distinctBy { it.pulseId }

                    // Fetch latest LiveTradePrice for all trades in batch
                    val pulseIds = uniqueTrades.map { it.pulseId }
                    // A failed price call is tolerated: the list becomes empty, so every group
                    // gets a profit of 0.0, but the trades are still published.
                    val priceResult = tradeRepository.getLatestTradePrice(pulseIds)
                    val livePrices = priceResult.getOrNull() ?: emptyList()

                    // Group and calculate
                    val tradesByPulse = sortedTrades.groupBy { it.pulseId }
                    // Walking the deduplicated ids keeps the groups ordered by each pulse's newest
                    // trade. Since every id comes from sortedTrades, the lookup always finds a
                    // list and no group is dropped.
                    val tradeGroups = pulseIds.mapNotNull { pulseId ->
                        tradesByPulse[pulseId]?.let { trades ->
                            val representativeTrade = trades.first()
                            // Two trades at price 0.4 × 10 and 0.6 × 5 give a cost of 4.0 + 3.0 =
                            // 7.0.
                            val totalCost = trades.sumOf { it.price * it.userTradeQuantity }
                            val livePrice = livePrices.find { it.id == pulseId }
                            // An answer of "yes", in any case, is valued at optionAWager and any
                            // other answer at optionBWager. A "yes" trade at 0.4 × 10 with
                            // optionAWager 0.55 adds (0.55 − 0.4) × 10 = 1.5.
                            val totalProfit = if (livePrice != null) {
                                trades.sumOf { trade ->
                                    val currentPrice = when (trade.userAnswer.lowercase()) {
                                        "yes" -> livePrice.optionAWager
                                        else -> livePrice.optionBWager
                                    }
                                    (currentPrice - trade.price) * trade.userTradeQuantity
                                }
                            } else 0.0
                            // Because groupBy keeps the descending order, the representative trade
                            // is the newest one for that pulse.
                            TradeGroup(pulseId, representativeTrade, totalCost, totalProfit)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        // The stored list is the sorted one, not the deduplicated one, so every
                        // trade is kept. More pages are assumed whenever the last page returned
                        // anything.
                        _state.update {
                            it.copy(
                                liveTrades = sortedTrades,
                                liveCurrentPage = page,
                                hasMoreLiveTrades = newTrades.isNotEmpty(),
                                isLiveTradesLoading = false,
                                liveTradeGroup = tradeGroups
                            )
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        // Earlier lists and groups stay as they were; only the flag and the shared
                        // error field change.
                        _state.update { it.copy(isLiveTradesLoading = false, error = e.message) }
                        logThis(TAG, "fetchLiveTrades error: ${e.localizedMessage}")
                    }
                }
            }
        }
    }

    /**
     * Same flow as fetchLiveTrades, but it uses the completed-trade flag, list, page and group
     * fields. The error field is shared between the two.
     */
    fun fetchCompletedTrades(userId: Int) {
        if (userId <= 0 || _state.value.isCompletedTradesLoading) return
        viewModelScope.launch {
            _state.update { it.copy(isCompletedTradesLoading = true) }
            withContext(Dispatchers.IO) {
                try {
                    // The 100-trade threshold and page step work exactly as for live trades.
                    val page = if (_state.value.completedTrades.size < 100) 0 else _state.value.completedCurrentPage + 1
                    val result = tradeRepository.getCompletedTrades(userId, page, 100)
                    val newTrades = result.getOrThrow()
                    val updatedTrades = if (page == 0) newTrades else _state.value.completedTrades + newTrades

                    // Sort trades by creation date descending
                    val sortedTrades = updatedTrades.sortedByDescending { it.createdAt }
                    // Deduplicate trades by pulseId
                    val uniqueTrades = sortedTrades
                        .distinctBy { it.pulseId }

                    // Fetch latest LiveTradePrice for all trades in batch
                    val pulseIds = uniqueTrades.map { it.pulseId }
                    val priceResult = tradeRepository.getLatestTradePrice(pulseIds)
                    // A price failure here also yields zero profit for every completed group
                    // rather than an error.
                    val livePrices = priceResult.getOrNull() ?: emptyList()

                    // Group and calculate
                    val tradesByPulse = sortedTrades.groupBy { it.pulseId }
                    // Groups follow the order of each pulse's newest completed trade.
                    val tradeGroups = pulseIds.mapNotNull { pulseId ->
                        tradesByPulse[pulseId]?.let { trades ->
                            val representativeTrade = trades.first()
                            val totalCost = trades.sumOf { it.price * it.userTradeQuantity }
                            val livePrice = livePrices.find { it.id == pulseId }
                            val totalProfit = if (livePrice != null) {
                                trades.sumOf { trade ->
                                    val currentPrice = when (trade.userAnswer.lowercase()) {
                                        "yes" -> livePrice.optionAWager
                                        else -> livePrice.optionBWager
                                    }
                                    (currentPrice - trade.price) * trade.userTradeQuantity
                                }
                            } else 0.0
                            TradeGroup(pulseId, representativeTrade, totalCost, totalProfit)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        _state.update {
                            it.copy(
                                completedTrades = sortedTrades,
                                completedCurrentPage = page,
                                hasMoreCompletedTrades = newTrades.isNotEmpty(),
                                isCompletedTradesLoading = false,
                                completedTradeGroup = tradeGroups
                            )
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _state.update { it.copy(isCompletedTradesLoading = false, error = e.message) }
                        logThis(TAG, "fetchCompletedTrades error: ${e.localizedMessage}")
                    }
                }
            }
        }
    }

    /**
     * Searches live trades first and then completed ones, matching the answer case-insensitively
     * and the pulse exactly. The result is empty when nothing is loaded.
     */
    fun filterTradesByAnswer(answer: String, pulseId: Int): List<Trade> {
        return (_state.value.liveTrades + _state.value.completedTrades).filter {
            it.userAnswer.equals(answer, ignoreCase = true) && it.pulseId == pulseId
        }
    }

    /**
     * Replaces the whole state with defaults, dropping lists, pages, groups, loading flags and any
     * error.
     */
    fun clearState() {
        viewModelScope.launch {
            _state.update { TradeState() }
        }
    }

    companion object {
        private const val TAG = "TradeViewModel"
    }
}
