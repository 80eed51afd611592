package com.privovio.warhammer.ui.hitscore

// No-op handler used by the preview.
private object JustStartedPreviewClick : () -> Unit {
    /**
     * Empty body, so tapping in the preview triggers no action.
     */
    override fun invoke() {}
}
