/*
 * Forwards each value's liveScoreData, possibly null, to the wrapped collector, turning a flow of
 * screen states into a flow of scorecards.
 */
package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.viewmodel.state.MatchScreenState
import kotlinx.coroutines.flow.FlowCollector

internal class LiveScoreFlowCollector<T>(
    private val collector: FlowCollector<Hit11Scorecard?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a MatchScreenState throws ClassCastException here.
        val state = value as MatchScreenState
        collector.emit(state.liveScoreData)
    }
}
