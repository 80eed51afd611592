package com.privovio.warhammer.ui.hitscore

/**
 * Empty contest-click handler for the second preview card; does nothing.
 */
internal object SecondPreviewCardContestClick : () -> Unit {
    override fun invoke() {
    }
}
