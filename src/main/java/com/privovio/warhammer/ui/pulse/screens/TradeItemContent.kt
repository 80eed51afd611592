package com.privovio.warhammer.ui.pulse.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.privovio.warhammer.domain.model.Trade
import com.privovio.warhammer.ui.pulse.screens.mytrade.TradeTile

/**
 * Item body for a lazy list of trades, written against the composer's explicit calling convention.
 */
class TradeItemContent(
    private val items: List<Trade>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // Compose change-tracking flags for scope and index
        var dirty: Int = changed
        // When changed leaves the scope bits unset, ask the composer: 0b100 marks changed, 0b010
        // unchanged.
        if (changed and 0b0110 == 0) {
            dirty = dirty or if (composer.changed(scope)) 0b00000100 else 0b00000010
        }
        if (changed and 0b00110000 == 0) {
            dirty = dirty or if (composer.changed(index)) 0b00100000 else 0b00010000
        }
        // The body is skipped only while the composer is skipping and the flags match the
        // unchanged pattern.
        if (dirty and 0b10010011 != 0b10010010 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(
                -632812321,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
            )
            // The index comes from the lazy list, so it must lie within items.
            val trade: Trade = items[index]
            composer.startReplaceGroup(1661480759)
            TradeTile(trade, composer, 0b00001000, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
