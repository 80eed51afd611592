package com.privovio.warhammer.ui.hitscore

/**
 * Empty contest-click handler for the first preview card; does nothing.
 */
internal object FirstPreviewCardContestClick : () -> Unit {
    override fun invoke() {
    }
}
