package com.privovio.warhammer.ui.hitscore

// No-op handler used by the preview.
private object ShortCountdownPreviewClick : () -> Unit {
    /**
     * Empty body, so the short-countdown preview performs no action on tap.
     */
    override fun invoke() {}
}
