package com.privovio.warhammer.ui.hitscore

// No-op handler used by the preview.
private object PremiumPreviewClick : () -> Unit {
    /**
     * Empty body, so the premium preview ignores taps on the card.
     */
    override fun invoke() {}
}
