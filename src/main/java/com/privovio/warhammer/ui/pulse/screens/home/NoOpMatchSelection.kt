/*
 * Provides a (Match) -> Unit that discards every match, for callers that need a handler with no
 * action.
 */
package com.privovio.warhammer.ui.pulse.screens.home

import com.privovio.warhammer.domain.model.Match

/**
 * Match selection handler that does nothing.
 */
internal class NoOpMatchSelection : Function1<Match, Unit> {
    /**
     * Ignores the selected match, so passing this handler makes taps on matches do nothing.
     */
    override fun invoke(it: Match) {
    }

    /**
     * Stateless, so one shared instance serves all callers.
     */
    companion object {
        /**
         * JvmField makes INSTANCE a plain static field for Java callers.
         */
        @JvmField
        val INSTANCE = NoOpMatchSelection()
    }
}
