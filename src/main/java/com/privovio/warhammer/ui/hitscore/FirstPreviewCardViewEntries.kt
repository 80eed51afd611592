package com.privovio.warhammer.ui.hitscore

/**
 * Empty connect-and-send-dice handler for the first preview card; does nothing.
 */
internal object NoOpLiveCardAction2 : () -> Unit {
    override fun invoke() {
    }
}
