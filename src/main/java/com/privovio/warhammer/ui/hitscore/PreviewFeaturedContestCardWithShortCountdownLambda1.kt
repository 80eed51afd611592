package com.privovio.warhammer.ui.hitscore

// No-op handler used by the preview.
private object PreviewFeaturedContestCardWithShortCountdownLambda1 : () -> Unit {
    /**
     * Empty body, so the short-countdown preview performs no action on tap.
     */
    override fun invoke() {}
}
