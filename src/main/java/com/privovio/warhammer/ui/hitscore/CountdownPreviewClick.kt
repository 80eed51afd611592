package com.privovio.warhammer.ui.hitscore

// No-op handler used by the preview.
private object CountdownPreviewClick : () -> Unit {
    /**
     * Empty body, so the countdown preview performs no action on tap.
     */
    override fun invoke() {}
}
