package com.privovio.warhammer.ui.hitscore

/**
 * Empty add-prediction handler for the second preview card; does nothing.
 */
internal object NoOpLiveCardAction3 : () -> Unit {
    override fun invoke() {
    }
}
