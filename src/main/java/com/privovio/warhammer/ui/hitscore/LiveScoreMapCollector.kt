package com.privovio.warhammer.ui.hitscore

import com.privovio.warhammer.domain.backend.Hit11Scorecard
import com.privovio.warhammer.viewmodel.state.MatchScreenState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted screen state to its live score data and forwards it.
 *
 * @param T The element type of the upstream flow (MatchScreenState).
 * @param collector The FlowCollector that emits the extracted Hit11Scorecard.
 */
class LiveScoreMapCollector<T>(
    private val collector: FlowCollector<Hit11Scorecard?>
) : FlowCollector<T> {

    /**
     * The cast is checked at runtime: an element that is not a MatchScreenState makes emit throw
     * ClassCastException before anything is forwarded.
     */
    override suspend fun emit(value: T) {
        // T is always MatchScreenState.
        collector.emit((value as MatchScreenState).liveScoreData)
    }
}
