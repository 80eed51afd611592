package com.privovio.warhammer.ui.hitscore

/**
 * Empty view-entries handler for the second preview card; does nothing.
 */
internal object SecondPreviewCardViewEntries : () -> Unit {
    override fun invoke() {
    }
}
