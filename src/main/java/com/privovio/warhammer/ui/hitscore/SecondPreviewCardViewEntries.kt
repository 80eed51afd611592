package com.privovio.warhammer.ui.hitscore

/**
 * Empty connect-and-send-dice handler for the second preview card; does nothing.
 */
internal object NoOpLiveCardAction4 : () -> Unit {
    override fun invoke() {
    }
}
