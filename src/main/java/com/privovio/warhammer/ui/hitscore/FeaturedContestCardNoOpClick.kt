package com.privovio.warhammer.ui.hitscore

// No-op click handler.
private object FeaturedContestCardNoOpClick : () -> Unit {
    /**
     * Empty body on purpose: invoking it has no effect and returns Unit.
     */
    override fun invoke() {}
}
