package com.privovio.warhammer.ui.hitscore

/**
 * Empty view-entries handler for the first preview card; does nothing.
 */
internal object FirstPreviewCardViewEntries : () -> Unit {
    override fun invoke() {
    }
}
