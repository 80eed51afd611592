package com.privovio.warhammer.ui.hitscore

/**
 * Empty add-prediction handler for the first preview card; does nothing.
 */
internal object NoOpLiveCardAction1 : () -> Unit {
    override fun invoke() {
    }
}
